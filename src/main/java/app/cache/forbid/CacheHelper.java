/*
 * Stores and reads string values in a Room cache table, keyed by a key and an owner uid, through
 * CacheDatabaseHolder.sInstance. The short fetchCache and putCache entry points delegate to
 * $default variants, whose bitmask chooses either the empty owner or the passed mtUid. A read
 * returns the stored value, or an empty string when there is nothing to return. A write inserts
 * one row inside a transaction. Failures are logged and swallowed, so callers never receive an
 * exception.
 */
package app.cache.forbid;

import android.text.TextUtils;

import com.renvozo.rensarix.common.room.database.CacheDataBase;

import app.cache.CacheDatabaseHolder;
import app.cache.dao.CacheDaoImpl;
import app.cache.entity.CacheTable;

import com.blankj.utilcode.util.LogUtils;

public final class CacheHelper {
    public static final CacheHelper INSTANCE = new CacheHelper();

    /**
     * Mask 2 forces the empty owner, so the null mtUid passed here is never used.
     */
    public static String fetchCache(String key) {
        return fetchCache$default(INSTANCE, key, null, 2);
    }

    // Bit 2 of defaults stands for the default owner "".
    public static String fetchCache$default(CacheHelper cacheHelper, String key, String mtUid, int defaults) {
        String uid;
        // Example: defaults 2 gives 2 & 2 = 2, so uid is ""; defaults 0 keeps mtUid, which may be
        // null.
        if ((defaults & 2) != 0) {
            uid = "";
        } else {
            uid = mtUid;
        }
        LogUtils.d("fetchCache.key = " + key + ", mtUid = " + uid);
        try {
            // A null or empty key skips the lookup and yields "", the same result as a missing
            // row.
            if (!TextUtils.isEmpty(key)) {
                CacheTable fetchCached = ((CacheDaoImpl) CacheDatabaseHolder.sInstance.cacheDao()).findByKeyAndOwner(key, uid);
                LogUtils.d("fetchCached = " + fetchCached);
                if (fetchCached != null) {
                    return fetchCached.value;
                }
            }
            return "";
        } catch (Exception exception) {
            LogUtils.e("fetchCache.exception = " + exception);
            return "";
        }
    }

    public static void putCache(String key, String value) {
        // Mask 4 gives the empty owner, the same owner that fetchCache(key) reads from.
        putCache$default(INSTANCE, key, value, null, 4);
    }

    // Same rule as fetch, but using bit 4 for the default owner "".
    public static void putCache$default(CacheHelper cacheHelper, String key, String value, String mtUid, int defaults) {
        String uid;
        if ((defaults & 4) != 0) {
            uid = "";
        } else {
            uid = mtUid;
        }
        LogUtils.d("putCache.key = " + key + ", value = " + value + ", mtUid = " + uid);
        try {
            // Nothing is written when the key or value is empty, so storing "" does nothing.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                CacheTable cacheTable = new CacheTable(key, value, uid);
                CacheDataBase cacheDb = CacheDatabaseHolder.sInstance;
                CacheDaoImpl cacheDao = (CacheDaoImpl) cacheDb.cacheDao();
                // Room throws here if a suspending transaction is active, because this insert
                // blocks the calling thread.
                cacheDao.__db.assertNotSuspendingTransaction();
                cacheDao.__db.beginTransaction();
                long index;
                try {
                    index = cacheDao.__insertionAdapterOfCacheTable.insertAndReturnId(cacheTable);
                    cacheDao.__db.setTransactionSuccessful();
                } finally {
                    cacheDao.__db.endTransaction();
                }
                LogUtils.d("putCached.index = " + index);
            }
        } catch (Exception exception) {
            LogUtils.e("putCache.exception = " + exception);
        }
    }
}
