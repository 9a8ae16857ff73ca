/*
 * Room data access for the SearchHistory table, which stores search content with a time: it
 * inserts entries, deletes all of them or those with matching content, and lists every entry
 * newest first. Each write acquires a prepared statement, runs it in a transaction that commits
 * only once setTransactionSuccessful is reached, and releases the statement in finally. getAll
 * acquires a pooled query, maps each cursor row to a new entity, and closes the cursor and
 * releases the query whether or not mapping succeeds.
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

import app.database.entity.SearchHistory;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter<SearchHistory> insertionAdapter;
   public final SharedSQLiteStatement deleteAllStatement;
   public final SharedSQLiteStatement deleteByContentStatement;

   public SearchHistoryDaoImpl(RoomDatabase database) {
      this.database = database;
      // An id of 0 is written as NULL through nullif, so a new entry is stored without an explicit
      // id; OR REPLACE overwrites a row that clashes on a unique key instead of failing.
      this.insertionAdapter = new EntityInsertionAdapter<SearchHistory>(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `SearchHistory` (`id`,`content`,`time`) VALUES (nullif(?, 0),?,?)";
         }

         // Binds id, content and time to parameters 1 to 3; null content is bound as SQL NULL.
         public void bind(SupportSQLiteStatement statement, SearchHistory searchHistory) {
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
      // Nothing to bind; a failure before setTransactionSuccessful makes endTransaction roll the
      // delete back, leaving all rows.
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
   public void insert(SearchHistory... searchHistories) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // Every entry is inserted in one transaction, so one failing row discards the whole
         // batch.
         this.insertionAdapter.insert(searchHistories);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public void deleteByContent(String content) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.deleteByContentStatement.acquire();
      // With null content, content = NULL never matches in SQL, so nothing is deleted.
      if (content == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, content);
      }
      this.database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // Released after endTransaction, so the statement is free for the next call only once
         // this delete has finished.
         this.deleteByContentStatement.release(statement);
      }

   }

   @Override
   public List<SearchHistory> getAll() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SearchHistory ORDER BY time DESC", 0);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         // Indexes are found by column name once; a missing column throws instead of yielding
         // misread fields.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
         int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
         // Presized to the cursor's row count, so the list does not grow while filling.
         List<SearchHistory> result = new ArrayList<>(cursor.getCount());
         // Rows come newest search first; a NULL content is read back as null.
         while (cursor.moveToNext()) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.id = cursor.getLong(idIndex);
            if (cursor.isNull(contentIndex)) {
               searchHistory.content = null;
            } else {
               searchHistory.content = cursor.getString(contentIndex);
            }

            searchHistory.time = cursor.getLong(timeIndex);
            result.add(searchHistory);
         }

         return result;
      } finally {
         cursor.close();
         query.release();
      }
   }
}
