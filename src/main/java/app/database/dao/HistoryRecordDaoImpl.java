/*
 * Room data access for the HistoryRecord table: it clears the table, deletes rows by url and loads
 * every row newest first, and it holds an insertion adapter for writing records. Writes acquire a
 * shared statement, run it in a transaction that commits only when setTransactionSuccessful is
 * reached, then end the transaction and release the statement. The read acquires a pooled query
 * and closes its cursor and releases the query in finally, even when mapping throws.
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

import app.database.entity.HistoryRecord;

public final class HistoryRecordDaoImpl implements HistoryRecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<HistoryRecord> insertionAdapter;
    /**
     * Clears the whole table with a single statement that takes no parameters.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByUrlStatement;

    public HistoryRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HistoryRecord>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, and OR REPLACE overwrites a row that
                // clashes on a unique key instead of failing.
                return "INSERT OR REPLACE INTO `HistoryRecord` (`id`,`title`,`url`,`time`) VALUES (nullif(?, 0),?,?,?)";
            }

            // Binds id, title, url and time to parameters 1 to 4; a null title or url goes in as
            // SQL NULL.
            public void bind(SupportSQLiteStatement statement, HistoryRecord historyRecord) {
                statement.bindLong(1, historyRecord.id);
                if (historyRecord.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, historyRecord.title);
                }

                if (historyRecord.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, historyRecord.url);
                }

                statement.bindLong(4, historyRecord.time);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HistoryRecord";
            }
        };
        this.deleteByUrlStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HistoryRecord WHERE url = ?";
            }
        };
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Nothing to bind; because the delete runs in a transaction, a failure leaves every row in
        // place.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }

    }

    @Override
    public void deleteByUrl(String url) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByUrlStatement.acquire();
        // A null url is bound as NULL, and since url = NULL is never true in SQL, that call
        // deletes nothing.
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is released, so the shared statement is
            // reused only after its work has committed or rolled back.
            this.database.endTransaction();
            this.deleteByUrlStatement.release(statement);
        }

    }

    @Override
    public List<HistoryRecord> loadAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM HistoryRecord ORDER BY time DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            // Column indexes are resolved by name once; a missing column throws here instead of
            // producing misread fields.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            // Sized to the row count up front, so the list does not grow while it is being filled.
            List<HistoryRecord> result = new ArrayList<>(cursor.getCount());
            // Rows come newest visit first; a NULL title or url is read back as null.
            while (cursor.moveToNext()) {
                HistoryRecord historyRecord = new HistoryRecord();
                historyRecord.id = cursor.getLong(idIndex);
                if (cursor.isNull(titleIndex)) {
                    historyRecord.title = null;
                } else {
                    historyRecord.title = cursor.getString(titleIndex);
                }

                if (cursor.isNull(urlIndex)) {
                    historyRecord.url = null;
                } else {
                    historyRecord.url = cursor.getString(urlIndex);
                }

                historyRecord.time = cursor.getLong(timeIndex);
                result.add(historyRecord);
            }

            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

}
