package app.push.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

/**
 * Remembers the last maxSize ids per prefsKey, to tell whether an id was already seen.
 */
public class DiskIdStore {

    public int maxSize = 10;
    public String prefsKey;

    public DiskIdStore(String prefsKey) {
        this.prefsKey = prefsKey;
    }

    /**
     * Returns false for an empty or already stored id, and true once a new id is added.
     */
    public synchronized boolean saveUniqueId(String returnId, Context context) {
        if (!TextUtils.isEmpty(returnId)) {
            String prefName = "DISK_ID_LIST";
            String key = this.prefsKey;
            String strJule = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, "");
            List<String> storeIds = null;
            if (!TextUtils.isEmpty(strJule)) {
                // Unreadable JSON is treated as an empty list.
                try {
                    storeIds = new Gson().fromJson(strJule, new StringListTypeToken().getType());
                } catch (Exception e) {
                    //ignore
                }
            }
            if (storeIds == null) {
                storeIds = new LinkedList<>();
            }

            if (storeIds.contains(returnId)) {
                return false;
            }

            storeIds.add(returnId);
            // The oldest goes first. Example: with 10 stored, adding an 11th drops the first one.
            if (storeIds.size() > this.maxSize) {
                storeIds.remove(0);
            }

            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            String strStored = new Gson().toJson(storeIds);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(key, strStored);
            edit.apply();
            return true;
        } else {
            return false;
        }
    }

}
