package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.HistoryRecord;

/**
 * DAO for HistoryRecord rows. deleteAll clears every row in a single transaction.
 */
public final class HistoryRecordDaoImpl implements HistoryRecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<HistoryRecord> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByUrlStatement;

    public HistoryRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so the row gets a generated key. OR
                // REPLACE overwrites a row that clashes on a unique key.
                return "INSERT OR REPLACE INTO `HistoryRecord` (`id`,`title`,`url`,`time`) VALUES (nullif(?, 0),?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, Object entity) {
                HistoryRecord historyRecord = (HistoryRecord) entity;
                statement.bindLong(1, historyRecord.id);
                // A null title or url is bound as SQL NULL instead of reaching bindString.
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
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            // If the delete fails, setTransactionSuccessful is skipped, so endTransaction rolls
            // back. The statement is released in finally either way.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }

    }

}
