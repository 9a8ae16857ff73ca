/*
 * Declares the Room database holding bookmark, history record, search history and news bookmark
 * tables, and hands out one process-wide instance with its DAO accessors. The instance is built
 * lazily on the first getInstance call from App.instance, so that must be set before any DAO is
 * used.
 */
package com.milavia.app.browser.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.dao.BookMarkDao
import app.database.dao.HistoryRecordDao
import app.database.dao.SearchHistoryDao
import app.database.entity.BookMark
import app.database.entity.HistoryRecord
import app.database.entity.NewsBookMark
import app.database.entity.SearchHistory
import com.milavia.app.browser.App

@Database(
    entities = [BookMark::class, HistoryRecord::class, SearchHistory::class, NewsBookMark::class],
    version = 1
)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first callers share one build, and allowMainThreadQueries
         * lets DAO calls run on the UI thread.
         */
        private val database by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                App.instance, AppDatabase::class.java, "browser.db"
            ).allowMainThreadQueries().build()
        }

        fun getInstance(): AppDatabase = database
    }

    abstract fun bookmarkDao(): BookMarkDao

    abstract fun historyDao(): HistoryRecordDao

    abstract fun searchDao(): SearchHistoryDao

    abstract fun downloadDao(): HistoryRecordDao

}
