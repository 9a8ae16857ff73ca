/*
 * Room data access for the BookMark table: it inserts bookmarks, deletes them by url, counts rows
 * that share a url and loads every row newest first. Each write acquires a prepared statement,
 * runs it inside a database transaction that commits only once setTransactionSuccessful is
 * reached, and releases the statement in finally. Each read acquires a pooled RoomSQLiteQuery,
 * walks a Cursor, and closes and releases both in finally. The constructor builds the insertion
 * adapter and the shared statements once, and the methods reuse them against the same database.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.database.entity.BookMark;

public final class BookMarkDaoImpl implements BookMarkDao {
    public final RoomDatabase database;
    /**
     * Writes rows with INSERT OR REPLACE, so a row that clashes with an existing one on a unique
     * key such as id replaces it instead of failing.
     */
    public final EntityInsertionAdapter<BookMark> insertionAdapter;
    public final SharedSQLiteStatement deleteByUrlStatement;

    public BookMarkDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BookMark>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set is
                // inserted without an explicit id; any other id is written as given.
                return "INSERT OR REPLACE INTO `BookMark` (`id`,`title`,`url`,`time`) VALUES (nullif(?, 0),?,?,?)";
            }

            // Parameters are numbered from 1 in column order id, title, url, time; a null title or
            // url is bound as SQL NULL, because bindString is never handed null here.
            public void bind(SupportSQLiteStatement statement, BookMark bookMark) {
                statement.bindLong(1, bookMark.id);
                if (bookMark.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookMark.title);
                }

                if (bookMark.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bookMark.url);
                }

                statement.bindLong(4, bookMark.time);
            }
        };
        // The delete-all statement is built but never kept.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM BookMark";
            }
        };
        // Compiled once and shared: acquire hands out the statement and release returns it, so
        // each acquire must be paired with a release.
        this.deleteByUrlStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM BookMark WHERE url = ?";
            }
        };
    }

    @Override
    public void deleteByUrl(String url) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByUrlStatement.acquire();
        acquire.bindString(1, url);
        // Binding happens before the transaction starts; if executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        this.database.beginTransaction();

        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released only after the transaction has ended, so the next call can acquire the
            // shared statement again.
            this.deleteByUrlStatement.release(acquire);
        }
    }

    @Override
    public void insert(BookMark... bookMarks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // The whole batch runs in one transaction, so if any row fails none of them is kept;
            // an empty array inserts nothing and commits an empty transaction.
            this.insertionAdapter.insert(bookMarks);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public int countByUrl(String url) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(*) from BookMark where url = ?", 1);
        query.bindString(1, url);
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is used.
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        int result;
        try {
            // count(*) returns one row, so the fallback of 0 only covers a cursor with no rows;
            // for two bookmarks sharing a url the result is 2.
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            } else {
                result = 0;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    @Override
    public List<BookMark> loadAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BookMark ORDER BY time DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            // Indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws if
            // a column is absent rather than reading a wrong index.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            List<BookMark> result = new ArrayList<>(cursor.getCount());
            // Rows come newest first; a NULL title or url is read back as null.
            while (cursor.moveToNext()) {
                BookMark bookMark = new BookMark();
                bookMark.id = cursor.getLong(idIndex);
                if (cursor.isNull(titleIndex)) {
                    bookMark.title = null;
                } else {
                    bookMark.title = cursor.getString(titleIndex);
                }

                if (cursor.isNull(urlIndex)) {
                    bookMark.url = null;
                } else {
                    bookMark.url = cursor.getString(urlIndex);
                }

                bookMark.time = cursor.getLong(timeIndex);
                result.add(bookMark);
            }

            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

}
