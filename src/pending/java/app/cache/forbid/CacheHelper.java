package app.cache.forbid;

import android.text.TextUtils;

import com.renvozo.rensarix.common.room.database.CacheDataBase;

import app.cache.CacheDatabaseHolder;
import app.cache.dao.CacheDaoImpl;
import app.cache.entity.CacheTable;

import i.g.a.a.e;

public final class CacheHelper {
    public static final CacheHelper INSTANCE = new CacheHelper();

    // Only the default owner is used; the passed mtUid is ignored.
    public static String fetchCache$default(CacheHelper cacheHelper, String key, String mtUid, int defaults) {
        String uid;
        // When bit 2 is set the owner is ""; otherwise the lookup matches a null owner.
        if ((defaults & 2) != 0) {
            uid = "";
        } else {
            uid = null;
        }
        e.a("fetchCache.key = " + key + ", mtUid = " + uid);
        try {
            // A null or empty key, a missing row and an exception all return "", so callers cannot
            // tell them apart.
            if (!TextUtils.isEmpty(key)) {
                CacheTable fetchCached = CacheDatabaseHolder.cacheDb.cacheDao().findByKeyAndOwner(key, uid);
                e.a("fetchCached = " + fetchCached);
                if (fetchCached != null) {
                    return fetchCached.value;
                }
            }
            return "";
        } catch (Exception exception) {
            e.c("fetchCache.exception = " + exception);
            return "";
        }
    }

    // Only the default owner is used; the passed mtUid is ignored.
    public static void putCache$default(CacheHelper cacheHelper, String key, String value, String mtUid, int defaults) {
        String uid;
        // Same rule as fetch, but using bit 4: the owner is "" only when that bit is set,
        // otherwise null.
        if ((defaults & 4) != 0) {
            uid = "";
        } else {
            uid = null;
        }
        e.a("putCache.key = " + key + ", value = " + value + ", mtUid = " + uid);
        try {
            // An empty key or value writes nothing, so an empty string can never overwrite a
            // stored entry.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                CacheTable cacheTable = new CacheTable(key, value, uid);
                CacheDataBase cacheDb = CacheDatabaseHolder.cacheDb;
                // The cast reaches the DAO's database and adapter. If it fails, the exception is
                // caught and logged below.
                CacheDaoImpl cacheDao = (CacheDaoImpl) cacheDb.cacheDao();
                cacheDao.db.assertNotSuspendingTransaction();
                cacheDao.db.beginTransaction();
                long index;
                // endTransaction in finally rolls the insert back when it throws before
                // setTransactionSuccessful.
                try {
                    index = cacheDao.insertionAdapter.f(cacheTable);
                    cacheDao.db.setTransactionSuccessful();
                } finally {
                    cacheDao.db.endTransaction();
                }
                e.a("putCached.index = " + index);
            }
        } catch (Exception exception) {
            e.c("putCache.exception = " + exception);
        }
    }
}
