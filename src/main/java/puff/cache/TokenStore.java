/*
 * Caches upload tokens in the PuffToken table for reuse, keyed by a tag built from bucket and file
 * type, a suffix scope and a test flag. The constructor obtains the shared PuffDbHelper, and the
 * other methods reach it through PuffDbHelper.instance, so getInstance must run before any query.
 * getValidToken reads the newest matching row through queryToken. If any token in that row has
 * expired, it deletes every row for the tag; otherwise it deletes just that row and returns it, so
 * each stored row is handed out once. The public methods are synchronized on the single store, and
 * each database call closes the database afterwards.
 */
package puff.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.common.util.CommonUtils;
import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffFileType;
import app.lib.upload.log.PuffLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TokenStore {
    public static volatile TokenStore instance;

    public TokenStore() {
        // Passes a fresh CacheListenerImpl. If the helper already exists, this replaces that
        // helper's listener.
        PuffDbHelper.getInstance(CommonUtils.appContext, new CacheListenerImpl());
    }

    public static TokenStore getInstance() {
        if (instance == null) {
            synchronized (TokenStore.class) {
                if (instance == null) {
                    instance = new TokenStore();
                }
            }
        }
        return instance;
    }

    public synchronized void deleteTokens(String bucket, PuffFileType fileType, String scope) {
        String tag = buildTag(bucket, fileType);
        // scope is matched against the suffix column.
        PuffDbHelper.deleteRows(TokenDbMapper.TABLE_NAME, TokenDbMapper.WHERE_TOKEN, new String[]{tag, scope});
    }

    /**
     * Example: bucket "img" with a file type whose value is "photo" gives "img-photo".
     */
    public final String buildTag(String bucket, PuffFileType fileType) {
        return String.format("%s-%s", bucket, fileType.value);
    }

    /**
     * 获取有效的 token，如果已经过期返回 null.
     *
     * @return 有效的 token，过期或不存在时为 null.
     */
    public synchronized TokenItem getValidToken(String bucket, PuffFileType fileType, String scope, boolean isTest) {
        TokenItem item = queryToken(bucket, fileType, scope, isTest);
        if (item != null && item.tokens != null && item.tokens.length > 0) {
            String tag = buildTag(bucket, fileType);
            boolean expired = false;
            // One expired token marks the whole row as expired. Each token's expiry is compared
            // with the current wall-clock milliseconds.
            for (Puff.Token token : item.tokens) {
                if (token.expireTimeMillis < System.currentTimeMillis()) {
                    PuffLogger.debug("发现 token[%s] 已过期!", token);
                    expired = true;
                    break;
                }
            }
            if (expired) {
                PuffLogger.debug("[%s] 的 Token 存在过期情况，我们删除该类别的所有 token 并重新请求.", tag);
                // The delete matches the tag only, so rows with other suffixes or test flags under
                // the same bucket and file type are removed as well.
                PuffDbHelper.deleteRows(TokenDbMapper.TABLE_NAME, "tag=?", new String[]{String.valueOf(tag)});
                return null;
            }
            // 取出后删除该记录
            PuffDbHelper.deleteRows(TokenDbMapper.TABLE_NAME, "_id=?", new String[]{String.valueOf(item.rowId)});
            return item;
        }
        // Null is also returned when there is no row or when the row has an empty token array.
        return null;
    }

    /** Keeps a row of tokens (PuffClientFactory's answer) for getValidToken. */
    public synchronized void insertToken(TokenItem item) {
        ContentValues values = new ContentValues();
        TokenDbMapper.toValues(item, values);
        // db.insert reports failure through its return value rather than an exception, and the
        // database is closed either way.
        SQLiteDatabase db = PuffDbHelper.instance.getWritableDatabase();
        try {
            db.insert(TokenDbMapper.TABLE_NAME, null, values);
        } finally {
            db.close();
        }
    }

    public synchronized TokenItem queryToken(String bucket, PuffFileType fileType, String scope, boolean isTest) {
        String tag = buildTag(bucket, fileType);
        // Selects the one row for this tag, suffix and test flag that has the latest
        // expireTimemillis.
        String query = "SELECT * FROM "
                + TokenDbMapper.TABLE_NAME
                + TokenDbMapper.TAG_EQ
                + TokenDbMapper.SUFFIX_EQ
                + TokenDbMapper.IS_TEST_EQ
                + TokenDbMapper.ORDER_BY
                + TokenDbMapper.LIMIT_1;

        // The argument order must follow the placeholders: tag, then suffix, then isTest as "1" or
        // "0".
        String[] args = new String[]{tag, scope, isTest ? "1" : "0"};
        SQLiteDatabase db = PuffDbHelper.instance.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        try {
            // Because of LIMIT 1 the loop reads at most one row, and the first item is returned.
            List<TokenItem> items = new ArrayList<>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    if (PuffDbHelper.instance.listener == null) {
                        throw new NullPointerException();
                    }
                    items.add(TokenDbMapper.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            return items.size() > 0 ? items.get(0) : null;
        } finally {
            cursor.close();
            db.close();
        }
    }

    public static class TokenItem {
        public int rowId;
        public String tag;
        public String suffix;
        public long expireTime;
        public boolean isTest = false;
        public Puff.Token[] tokens;

        /**
         * The array must be non-empty, because expireTime and suffix are both taken from the first
         * token.
         */
        public TokenItem(Puff.Token[] tokens) {
            this.tokens = tokens;
            this.expireTime = this.tokens[0].expireTimeMillis;
            this.suffix = getSuffix(this.tokens[0]);
        }

        @Override
        public String toString() {
            return "TokenItem{" +
                    "_id=" + rowId +
                    ", tag='" + tag + '\'' +
                    ", suffix='" + suffix + '\'' +
                    ", expireTimemillis=" + expireTime +
                    ", isTest=" + isTest +
                    ", tokens=" + Arrays.toString(tokens) +
                    '}';
        }

        /**
         * Example: key "a/b.jpg" gives "jpg". A null or empty key, a key with no dot, or a key
         * whose only dot is at index 0, such as ".cfg", gives "".
         */
        private String getSuffix(Puff.Token token) {
            String suffix = "";
            if (token != null && !TextUtils.isEmpty(token.key)) {
                int index = token.key.lastIndexOf('.');
                if (index > 0) {
                    suffix = token.key.substring(index + 1);
                }
            }
            return suffix;
        }
    }
}
