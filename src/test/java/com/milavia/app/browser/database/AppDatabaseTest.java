/*
 * Checks that the database singleton is the generated Room implementation, keeps one instance
 * across calls, opens a file named browser.db and hands out the concrete DAO classes.
 */
package com.milavia.app.browser.database;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.dao.BookMarkDaoImpl;
import app.database.dao.HistoryRecordDaoImpl;
import app.database.dao.SearchHistoryDaoImpl;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void opensBrowserDbAndHandsOutTheDaoImpls() {
        AppDatabase db = AppDatabase.Companion.getInstance();
        assertTrue(db instanceof AppDatabase_Impl);
        assertSame(db, AppDatabase.Companion.getInstance());
        assertEquals("browser.db", db.getOpenHelper().getDatabaseName());
        assertTrue(db.bookmarkDao() instanceof BookMarkDaoImpl);
        assertTrue(db.historyDao() instanceof HistoryRecordDaoImpl);
        assertTrue(db.searchDao() instanceof SearchHistoryDaoImpl);
        // Downloads and history share one DAO object, so both accessors return the same instance.
        assertSame(db.historyDao(), db.downloadDao());
    }
}
