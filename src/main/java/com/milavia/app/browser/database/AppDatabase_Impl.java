/*
 * Builds Room's open helper for schema version 1: it creates the tables on first open, checks on
 * each open that the tables on disk match the entities, and runs the registered callbacks. The DAO
 * getters create one instance each on first use, with double-checked locking on volatile fields.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.milavia.app.browser.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.dao.BookMarkDao;
import app.database.dao.BookMarkDaoImpl;
import app.database.dao.HistoryRecordDao;
import app.database.dao.HistoryRecordDaoImpl;
import app.database.dao.SearchHistoryDao;
import app.database.dao.SearchHistoryDaoImpl;

/**
 * The database Room opens for AppDatabase (Room looks up "AppDatabase_Impl" beside it): the schema of
 * the four entities and the hand-written DAO impls. historyDao() and downloadDao() share one
 * HistoryRecordDaoImpl over the HistoryRecord table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile lets the unlocked null check in the getters see a fully built DAO that another thread
  // has published.
  private volatile BookMarkDao _bookMarkDao;

  private volatile HistoryRecordDao _historyRecordDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The version passed to Delegate is compared with the version stored in the file to decide
    // between create, migrate and open. The two hash strings passed at the end are checked against
    // the value saved in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The id, title, url and time columns mirror the entity fields: long fields become INTEGER
        // NOT NULL and String fields become nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BookMark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT, `time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT, `time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewsBookMark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT, `time` INTEGER NOT NULL)");
        // Records the schema identity so that a later open can tell whether the file was made by
        // this same schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0a92c2fb9c93175b22ea1c636966fa5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `BookMark`");
        db.execSQL("DROP TABLE IF EXISTS `HistoryRecord`");
        db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
        db.execSQL("DROP TABLE IF EXISTS `NewsBookMark`");
        // The callbacks are told about a destructive migration only after every table has been
        // dropped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database and the invalidation tracker are set up before the user callbacks run, so
        // those callbacks can already query.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // No table here is a full-text table, so there are no sync triggers for this to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsBookMark = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, type, not-null flag, position in the primary key (1 for
        // id, 0 otherwise) and default value (none).
        _columnsBookMark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMark.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMark.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMark.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookMark = new TableInfo("BookMark", _columnsBookMark, _foreignKeysBookMark, _indicesBookMark);
        final TableInfo _existingBookMark = TableInfo.read(db, "BookMark");
        // Tables are checked in a fixed order, and the first mismatch returns false with the
        // expected and found layouts; opening then fails with that message.
        if (!_infoBookMark.equals(_existingBookMark)) {
          return new RoomOpenHelper.ValidationResult(false, "BookMark(app.database.entity.BookMark).\n"
                  + " Expected:\n" + _infoBookMark + "\n"
                  + " Found:\n" + _existingBookMark);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsHistoryRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryRecord = new TableInfo("HistoryRecord", _columnsHistoryRecord, _foreignKeysHistoryRecord, _indicesHistoryRecord);
        final TableInfo _existingHistoryRecord = TableInfo.read(db, "HistoryRecord");
        if (!_infoHistoryRecord.equals(_existingHistoryRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryRecord(app.database.entity.HistoryRecord).\n"
                  + " Expected:\n" + _infoHistoryRecord + "\n"
                  + " Found:\n" + _existingHistoryRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(db, "SearchHistory");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchHistory(app.database.entity.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsNewsBookMark = new HashMap<String, TableInfo.Column>(4);
        _columnsNewsBookMark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsBookMark.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsBookMark.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsBookMark.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsBookMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsBookMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsBookMark = new TableInfo("NewsBookMark", _columnsNewsBookMark, _foreignKeysNewsBookMark, _indicesNewsBookMark);
        final TableInfo _existingNewsBookMark = TableInfo.read(db, "NewsBookMark");
        if (!_infoNewsBookMark.equals(_existingNewsBookMark)) {
          return new RoomOpenHelper.ValidationResult(false, "NewsBookMark(app.database.entity.NewsBookMark).\n"
                  + " Expected:\n" + _infoNewsBookMark + "\n"
                  + " Found:\n" + _existingNewsBookMark);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c0a92c2fb9c93175b22ea1c636966fa5", "c435493f78f570df07e3d740f0c4ec61");
    // A null name in the configuration gives an in-memory database; otherwise the file is named
    // config.name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All four tables are listed, so observers hear of writes to any of them; no shadow or view
    // tables exist.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BookMark","HistoryRecord","SearchHistory","NewsBookMark");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes run in one transaction, so either all of them apply or none does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BookMark`");
      _db.execSQL("DELETE FROM `HistoryRecord`");
      _db.execSQL("DELETE FROM `SearchHistory`");
      _db.execSQL("DELETE FROM `NewsBookMark`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case; if it was not marked successful, the deletes are
      // rolled back.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits inside an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each of these DAOs needs no type converters, since their entities hold only longs and
    // Strings.
    _typeConvertersMap.put(BookMarkDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HistoryRecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SearchHistoryDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs or auto-migrations are declared, which fits schema version 1.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public BookMarkDao bookmarkDao() {
    // Once the DAO is set, calls take this fast path and never lock.
    if (_bookMarkDao != null) {
      return _bookMarkDao;
    } else {
      // The second null check inside the lock means that two threads racing here still build only
      // one instance.
      synchronized(this) {
        if(_bookMarkDao == null) {
          _bookMarkDao = new BookMarkDaoImpl(this);
        }
        return _bookMarkDao;
      }
    }
  }

  @Override
  public HistoryRecordDao historyDao() {
    if (_historyRecordDao != null) {
      return _historyRecordDao;
    } else {
      synchronized(this) {
        if(_historyRecordDao == null) {
          // This single instance is also the one that downloadDao returns.
          _historyRecordDao = new HistoryRecordDaoImpl(this);
        }
        return _historyRecordDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public HistoryRecordDao downloadDao() {
    // Reads the same table as historyDao(), so both hand out one HistoryRecordDaoImpl.
    return historyDao();
  }
}
