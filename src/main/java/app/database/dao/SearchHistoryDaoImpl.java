package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.SearchHistory;

/**
 * DAO for SearchHistory rows. Its targeted delete matches on content text rather than url.
 */
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter<SearchHistory> insertionAdapter;
   public final SharedSQLiteStatement deleteAllStatement;
   public final SharedSQLiteStatement deleteByContentStatement;

   public SearchHistoryDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // An id of 0 becomes NULL through nullif, so the row gets a generated key. OR REPLACE
            // overwrites a row that clashes on a unique key.
            return "INSERT OR REPLACE INTO `SearchHistory` (`id`,`content`,`time`) VALUES (nullif(?, 0),?,?)";
         }

         public void bind(SupportSQLiteStatement statement, Object entity) {
            SearchHistory searchHistory = (SearchHistory) entity;
            statement.bindLong(1, searchHistory.id);
            if (searchHistory.content == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, searchHistory.content);
            }

            statement.bindLong(3, searchHistory.time);
         }
      };
      this.deleteAllStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM SearchHistory";
         }
      };
      this.deleteByContentStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM SearchHistory WHERE content = ?";
         }
      };
   }

   public void deleteAll() {
      this.database.assertNotSuspendingTransaction();
      // The shared statement is taken before the transaction and handed back in finally, after
      // endTransaction, so it is returned even when the delete throws.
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
}
