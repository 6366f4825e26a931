package com.renvozo.rensarix.im.room.database;

import android.content.Context;

import app.database.dao.ImDao;

import g1.w.e;
import g1.w.m.d;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ImUserDataBase_Impl extends ImUserDataBase {

  public volatile ImDao imUserDao;

  @Override
  public g1.y.a.c createOpenHelper(g1.w.a configuration) {
    final g1.w.g _openCallback = new g1.w.g(configuration, new g1.w.g.a(2) {
      @Override
      public void a(g1.y.a.b _db) {
        ((g1.y.a.g.a)_db).a.execSQL("CREATE TABLE IF NOT EXISTS `table_im_user` (`chat_id` TEXT NOT NULL, `org_id` TEXT NOT NULL, `head_image` TEXT NOT NULL, `user_name` TEXT NOT NULL, `auth_type` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `user_intro` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        g1.y.a.g.a frameworkDg = (g1.y.a.g.a) _db;
        frameworkDg.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        frameworkDg.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e050c98b2e6945a9a4878b9c076a3f27')");
      }

      @Override
      public void b(g1.y.a.b _db) {
        ((g1.y.a.g.a)_db).a.execSQL("DROP TABLE IF EXISTS `table_im_user`");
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
      public void c(g1.y.a.b _db) {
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
      public void d(g1.y.a.b _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(g1.y.a.b _db) {
      }

      @Override
      public void f(g1.y.a.b _db) {
        g1.w.m.b.a(_db);
      }

      @Override
      public g1.w.g.b g(g1.y.a.b _db) {
        final HashMap<String, d.a> _columnsTableImUser = new HashMap<String, d.a>(8);
        _columnsTableImUser.put("chat_id", new d.a("chat_id", "TEXT", true, 0, null, 1));
        _columnsTableImUser.put("org_id", new d.a("org_id", "TEXT", true, 0, null, 1));
        _columnsTableImUser.put("head_image", new d.a("head_image", "TEXT", true, 0, null, 1));
        _columnsTableImUser.put("user_name", new d.a("user_name", "TEXT", true, 0, null, 1));
        _columnsTableImUser.put("auth_type", new d.a("auth_type", "INTEGER", true, 0, null, 1));
        _columnsTableImUser.put("user_type", new d.a("user_type", "INTEGER", true, 0, null, 1));
        _columnsTableImUser.put("user_intro", new d.a("user_intro", "TEXT", true, 0, null, 1));
        _columnsTableImUser.put("", new d.a("", "INTEGER", true, 1, null, 1));
        final HashSet<d.b> _foreignKeysTableImUser = new HashSet<d.b>(0);
        final HashSet<d.d_2> _indicesTableImUser = new HashSet<d.d_2>(0);
        final d _infoTableImUser = new d("table_im_user", _columnsTableImUser, _foreignKeysTableImUser, _indicesTableImUser);
        final d _existingTableImUser = d.a(_db, "table_im_user");
        if (!_infoTableImUser.equals(_existingTableImUser)) {
          return new g1.w.g.b(false, "table_im_user(com.renvozo.rensarix.im.room.table.ImUserTable).\n"
                  + " Expected:\n" + _infoTableImUser + "\n"
                  + " Found:\n" + _existingTableImUser);
        }
        return new g1.w.g.b(true, null);
      }
    }, "", "");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final g1.y.a.c.b _sqliteConfig = new g1.y.a.c.b(_context, _name, _openCallback, false);
    final g1.y.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public e createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new e(this, _shadowTablesMap, _viewTables, "table_im_user");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final g1.y.a.b _db = super.getOpenHelper().x();
    try {
      super.beginTransaction();
      ((g1.y.a.g.a) _db).a.execSQL("DELETE FROM `table_im_user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      g1.y.a.g.a frameworkDb = (g1.y.a.g.a) _db;
      frameworkDb.d(new g1.y.a.a("")).close();
      if (!frameworkDb.c()) {
        frameworkDb.a.execSQL("VACUUM");
      }
    }
  }
}
