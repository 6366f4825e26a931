/*
 * Supplies the concrete Room database for the table_im_user table. It builds the open helper whose
 * delegate creates, drops, opens and validates the schema. It also sets up an invalidation tracker
 * over that one table and can empty the table on request. Room calls createOpenHelper and
 * createInvalidationTracker while it sets up the database. The delegate's callbacks then run from
 * the SQLite helper as the file is created, opened or migrated, and onOpen stores the open
 * database in the inherited mDatabase field.
 */
package com.renvozo.rensarix.im.room.database;

import android.content.Context;

import app.database.dao.ImDao;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ImUserDataBase_Impl extends ImUserDataBase {

  public volatile ImDao imUserDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Version 2 is the schema version the helper compares with the file on disk. When they differ,
    // Room runs migrations or its configured fallback before the database opens.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, so an insert must supply all seven data columns, while id is
        // assigned by AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_im_user` (`chat_id` TEXT NOT NULL, `org_id` TEXT NOT NULL, `head_image` TEXT NOT NULL, `user_name` TEXT NOT NULL, `auth_type` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `user_intro` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        androidx.sqlite.db.SupportSQLiteDatabase frameworkDg = _db;
        // Room's master table keeps the schema identity hash in row 42. Room reads it on later
        // opens to notice a schema that does not match this code.
        frameworkDg.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        frameworkDg.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e050c98b2e6945a9a4878b9c076a3f27')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_im_user`");
        // The table is already dropped before the callback list is scanned, so a null callback
        // fails only after the drop has happened.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // registered callbacks must not be null
            if (mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // registered callbacks must not be null
            if (mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The database and invalidation tracker are set up before any callback's onOpen runs, so
        // callbacks see a database that is ready to use.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Builds the expected shape of table_im_user, then reads the real table and compares the
        // two. Any difference in columns, foreign keys or indices returns an invalid result that
        // carries the Expected/Found text.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTableImUser = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
        _columnsTableImUser.put("chat_id", new androidx.room.util.TableInfo.Column("chat_id", "TEXT", true, 0, null, 1));
        _columnsTableImUser.put("org_id", new androidx.room.util.TableInfo.Column("org_id", "TEXT", true, 0, null, 1));
        _columnsTableImUser.put("head_image", new androidx.room.util.TableInfo.Column("head_image", "TEXT", true, 0, null, 1));
        _columnsTableImUser.put("user_name", new androidx.room.util.TableInfo.Column("user_name", "TEXT", true, 0, null, 1));
        _columnsTableImUser.put("auth_type", new androidx.room.util.TableInfo.Column("auth_type", "INTEGER", true, 0, null, 1));
        _columnsTableImUser.put("user_type", new androidx.room.util.TableInfo.Column("user_type", "INTEGER", true, 0, null, 1));
        _columnsTableImUser.put("user_intro", new androidx.room.util.TableInfo.Column("user_intro", "TEXT", true, 0, null, 1));
        // Only id has primary-key position 1 and every other column uses 0, which matches the
        // CREATE TABLE statement where id alone is the key.
        _columnsTableImUser.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // No foreign keys or indices are expected, so an index added to the real table elsewhere
        // would fail validation.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTableImUser = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTableImUser = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoTableImUser = new androidx.room.util.TableInfo("table_im_user", _columnsTableImUser, _foreignKeysTableImUser, _indicesTableImUser);
        final androidx.room.util.TableInfo _existingTableImUser = androidx.room.util.TableInfo.read(_db, "table_im_user");
        if (!_infoTableImUser.equals(_existingTableImUser)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "table_im_user(com.renvozo.rensarix.im.room.table.ImUserTable).\n"
                  + " Expected:\n" + _infoTableImUser + "\n"
                  + " Found:\n" + _existingTableImUser);
        }
        return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
      }
    }, "", "");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The context is checked before the helper is built, so a missing context fails here with
    // IllegalArgumentException rather than inside the SQLite factory.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The helper uses the configured file name and this delegate's callbacks, and
    // noBackupDirectory(false) keeps the file in the normal database directory.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).noBackupDirectory(false).build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public androidx.room.InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, the tracker watches only table_im_user for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_im_user");
  }

  @Override
  public void clearAllTables() {
    // The inherited assertion rejects a call made on the main thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside a transaction. endTransaction in finally closes it even when the
      // DELETE throws, and rolls it back if setTransactionSuccessful was not reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_im_user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      androidx.sqlite.db.SupportSQLiteDatabase frameworkDb = _db;
      frameworkDb.query(new androidx.sqlite.db.SimpleSQLiteQuery("")).close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when none is still open, and
      // it reclaims the space the deleted rows used.
      if (!frameworkDb.inTransaction()) {
        frameworkDb.execSQL("VACUUM");
      }
    }
  }
}
