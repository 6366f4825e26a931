/*
 * Caches upload tokens in SQLite and removes each cached group once it has been handed out.
 * saveTokens gives every token bean after the first a fresh group id above the current maximum and
 * writes one row per provider item, with the sequence column ordering the providers. loadToken
 * reads the rows for one upload key, file type and suffix in group-then-sequence order, rebuilds
 * the earliest unexpired group into a bean, and deletes every group it touched when it releases
 * the cursor. buildValues and readGroupId convert between items and rows, and isComplete decides
 * when a collected bean can be returned.
 */
package app.upload.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.common.util.CommonUtils;
import app.upload.util.MtLog;

import com.renvozo.mtuploader.bean.MtBusinessBean;
import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TokenDbCacher {

    public TokenDbCacher() {
    }

    /**
     * Maps one provider item plus the business bean's upload key, file type and suffix onto the
     * token table's columns. order names the provider, and updateTime is stored as starttime,
     * which loadToken later measures the ttl from.
     */
    public final ContentValues buildValues(MtTokenItem item, String order, long updateTime, int groupId, int sequence, MtBusinessBean bean) {
        String backup = item.getBackupUrl();
        String key = item.getKey();
        String token = item.getToken();
        String url = item.getUrl();
        int chunk = item.getChunkSize();
        int connect = item.getConnectTimeout();
        int socket = item.getSocketTimeout();
        int ttl = item.getTtl();
        String uploadKey = bean.getUploadKey();
        String fileType = bean.getFileType();
        String suffix = bean.getSuffix();

        ContentValues values = new ContentValues();
        values.put("orders", order);
        values.put("groupid", groupId);
        values.put("sequence", sequence);
        values.put("starttime", updateTime);
        values.put("backup_url", backup);
        values.put("key", key);
        values.put("token", token);
        values.put("url", url);
        values.put("chunk_size", chunk);
        values.put("connect_timeout", connect);
        values.put("socket_timeout", socket);
        values.put("ttl", ttl);
        values.put("uploadkey", uploadKey);
        values.put("filetype", fileType);
        values.put("suffix", suffix);
        return values;
    }

    /**
     * Reads the current row's group and sequence; the returned GroupId keeps only the group, which
     * is all releaseCursor deletes by.
     */
    public final GroupId readGroupId(Cursor cursor) {
        int currentGroupId = cursor.getInt(cursor.getColumnIndex("groupid"));
        int seq = cursor.getInt(cursor.getColumnIndex("sequence"));
        return new GroupId(currentGroupId, seq);
    }

    public void saveTokens(Context context, List<MtTokenBean> tokenBeans, MtBusinessBean bean) {
        // A list of zero or one bean writes nothing, since only beans after the first are stored.
        if (tokenBeans.size() > 1) {
            long updateTime = System.currentTimeMillis();
            // Asks for the groupid column ordered descending with a limit of 1, so new groups
            // start above every stored id; an empty table leaves the maximum at 0.
            Cursor cursor = CommonUtils.queryDatabase(context, "token", new String[]{"groupid"}, null, null, "groupid DESC", "1");
            int maxGroupId = 0;
            if (cursor.moveToFirst()) {
                int groupIdFromDb = cursor.getInt(0);
                MtLog.logDebug("MTUploadTokenDBCacher", "groupid:" + groupIdFromDb);
                maxGroupId = groupIdFromDb;
            }
            cursor.close();

            // Example: a largest stored groupid of 5 and three beans store beans 1 and 2 under
            // groups 6 and 7.
            int groupId = maxGroupId + 1;
            ArrayList<ContentValues> valuesList = new ArrayList();

            // the first bean is not cached; every further bean gets its own group
            for (int k = 1; k < tokenBeans.size(); ++k) {
                MtTokenBean token = tokenBeans.get(k);
                List<String> order = token.getOrder();
                // The provider named first in the bean's order gets sequence 0 and the other gets
                // 1; a first entry matching neither gives both 1. The order list must be
                // non-empty, or get(0) throws.
                int mSequence = 0;
                int qSequence = 0;
                if (!"qiniu".equals(order.get(0))) {
                    qSequence += 1;
                }

                if (!"mtyun".equals(order.get(0))) {
                    mSequence += 1;
                }

                MtTokenItem mItem = token.getMtyun();
                // A bean lacking one provider item stores only the other, so a group holds one or
                // two rows.
                if (mItem != null) {
                    valuesList.add(this.buildValues(mItem, "mtyun", updateTime, groupId, mSequence, bean));
                }

                MtTokenItem mQiniu = token.getQiniu();
                if (mQiniu != null) {
                    valuesList.add(this.buildValues(mQiniu, "qiniu", updateTime, groupId, qSequence, bean));
                }
                groupId++;
            }

            // All rows are built before the database is opened; if it is null, the built rows are
            // dropped and nothing is written.
            SQLiteDatabase database = CommonUtils.getUploadDatabase(context, true);
            if (database != null && !valuesList.isEmpty()) {
                Iterator v = valuesList.iterator();
                while (v.hasNext()) {
                    ContentValues value = (ContentValues) v.next();
                    // SQLiteDatabase.insert returns -1 instead of throwing when a not-null column
                    // receives null, so such a row is skipped without notice and the rest are
                    // still inserted.
                    database.insert("token", (String) null, value);
                }
            }
        }
    }

    /**
     * Returns the earliest unexpired group matching the bean's upload key, file type and suffix,
     * or null. Null bean fields are matched as empty strings. Rows arrive ordered by group, then
     * sequence, so providers are added to the order list in their stored order.
     */
    public MtTokenBean loadToken(Context context, String tableName, MtUploadBean bean) {
        MtTokenBean tokenBean = null;
        ArrayList<GroupId> deletedGroupIdsOfExpire = new ArrayList();
        String selection = "uploadkey=? AND filetype=? AND suffix=?";
        String[] selectionArgs = new String[]{bean.getUploadKey() == null ? "" : bean.getUploadKey(),
                bean.getFileType() == null ? "" : bean.getFileType(),
                bean.getSuffix() == null ? "" : bean.getSuffix()};
        Cursor cursor = CommonUtils.queryDatabase(context, tableName, (String[]) null, selection, selectionArgs,
                "groupid ASC, sequence ASC", (String) null);

        MtLog.logDebug("MTUploadTokenDBCacher", "token amount before get:" + cursor.getCount());
        if (cursor.moveToFirst()) {
            int token;
            boolean mtyun;
            int count = cursor.getCount();
            // token holds the group id being collected, starting with the lowest matching group.
            token = cursor.getInt(cursor.getColumnIndex("groupid"));
            tokenBean = new MtTokenBean();
            if (tokenBean.getOrder() == null) {
                tokenBean.setOrder(new ArrayList());
            }

            // i counts passes rather than rows: the retry branch undoes its increment so the same
            // row is read again.
            for (int i = 0; i < count; ++i) {
                if (cursor.getInt(cursor.getColumnIndex("groupid")) == token) {
                    int item = cursor.getInt(cursor.getColumnIndex("ttl"));
                    long expire = cursor.getLong(cursor.getColumnIndex("starttime"));
                    MtTokenItem mProfile = new MtTokenItem();
                    mProfile.setBackupUrl(cursor.getString(cursor.getColumnIndex("backup_url")));
                    mProfile.setKey(cursor.getString(cursor.getColumnIndex("key")));
                    mProfile.setToken(cursor.getString(cursor.getColumnIndex("token")));
                    mProfile.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    mProfile.setChunkSize(cursor.getInt(cursor.getColumnIndex("chunk_size")));
                    mProfile.setConnectTimeout(cursor.getInt(cursor.getColumnIndex("connect_timeout")));
                    mProfile.setSocketTimeout(cursor.getInt(cursor.getColumnIndex("socket_timeout")));
                    mProfile.setTtl(item);
                    // ttl is given in seconds
                    if (System.currentTimeMillis() - expire < (long) (item * 1000)) {
                        mtyun = false;
                    } else {
                        mtyun = true;
                    }

                    // An expired row discards what was gathered so far. If it is the last row,
                    // every row in tableName for the matched key, file type and suffix is deleted.
                    if (mtyun) {
                        MtLog.logDebug("MTUploadTokenDBCacher", "token expire:" + mProfile.toString());
                        // The expired row's group is recorded, so releaseCursor deletes its rows.
                        deletedGroupIdsOfExpire.add(this.readGroupId(cursor));
                        if (cursor.moveToNext()) {
                            tokenBean.clearBean();
                        } else {
                            SQLiteDatabase db = CommonUtils.getUploadDatabase(context, true);
                            db.delete(tableName, selection, selectionArgs);
                            releaseCursor(context, cursor, deletedGroupIdsOfExpire);
                            return null;
                        }
                    } else {
                        // The orders column picks the bean slot the item fills; any value other
                        // than the first tag fills the second slot.
                        if ("mtyun".equals(cursor.getString(cursor.getColumnIndex("orders")))) {
                            tokenBean.setMtyun(mProfile);
                            tokenBean.getOrder().add("mtyun");
                        } else {
                            tokenBean.setQiniu(mProfile);
                            tokenBean.getOrder().add("qiniu");
                        }

                        // Fresh rows are recorded too, so a group that is handed out is removed
                        // from the cache when the cursor is released.
                        deletedGroupIdsOfExpire.add(this.readGroupId(cursor));
                        // With another row ahead, the loop goes on, and that row either joins this
                        // group or, coming from a later group, triggers the return below. On the
                        // last row, the bean is returned as soon as isComplete holds.
                        if (cursor.moveToNext() || !isComplete(tokenBean)) {
                            continue;
                        }

                        releaseCursor(context, cursor, deletedGroupIdsOfExpire);
                        MtLog.logDebug("MTUploadTokenDBCacher", "get token from db:" + tokenBean.toString());
                        return tokenBean;
                    }
                } else if (isComplete(tokenBean)) {
                    releaseCursor(context, cursor, deletedGroupIdsOfExpire);
                    MtLog.logDebug("MTUploadTokenDBCacher", "get token from db:" + tokenBean.toString());
                    return tokenBean;
                } else {
                    // retry the same row against the next group
                    ++token;
                    // Example: group 6 expired and was cleared, and the next row is in group 7;
                    // token steps from 6 to 7 and that row is read again as part of group 7. Each
                    // gap in group ids costs one extra pass.
                    --i;
                }
            }
        }

        // Reached when nothing matched or when the passes ran out without a return.
        releaseCursor(context, cursor, deletedGroupIdsOfExpire);
        return null;
    }

    /**
     * True once the order list is non-empty and at least one provider item is set.
     */
    public boolean isComplete(MtTokenBean token) {
        if (token.getOrder() != null && !token.getOrder().isEmpty()) {
            return token.getMtyun() != null || token.getQiniu() != null;
        }

        return false;
    }

    /**
     * Closes the cursor first, then deletes every row of each recorded group from the token table,
     * whatever table loadToken queried. A group recorded once per row is deleted more than once;
     * later deletes match nothing.
     */
    public final void releaseCursor(Context context, Cursor cursor, List<GroupId> deletedList) {
        if (!cursor.isClosed()) {
            cursor.close();
        }

        if (!deletedList.isEmpty()) {
            for (GroupId tgc : deletedList) {
                String[] args = new String[]{String.valueOf(tgc.groupId)};
                SQLiteDatabase database = CommonUtils.getUploadDatabase(context, true);
                database.delete("token", "groupid=?", args);
            }
        }
    }

    /**
     * As an inner class, each instance keeps a reference to its TokenDbCacher; the sequence
     * argument is accepted but not stored.
     */
    public class GroupId {
        public int groupId;

        public GroupId(int groupId, int sequence) {
            this.groupId = groupId;
        }
    }
}
