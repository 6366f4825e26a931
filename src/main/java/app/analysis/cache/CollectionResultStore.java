/*
 * Keeps at most the 50 newest collection results as one JSON string under "CollectResultList" in
 * the private "MTPictureCollectResultList" preferences. initPreferences must run before
 * saveResultList, which writes through the static preferences field.
 */
package app.analysis.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.JsonUtils;
import app.common.util.PictureLog;

import com.renvozo.library.mtpicturecollection.core.entity.CollectionResultInfo;

import java.util.List;

public class CollectionResultStore {

    public static SharedPreferences preferences;

    public static void initPreferences(Context context) {
        preferences = context.getSharedPreferences("MTPictureCollectResultList", Context.MODE_PRIVATE);
    }


    public static void saveResultList(List<CollectionResultInfo> collectionResultInfoList) {
        if (PictureLog.enabled)
            PictureLog.debug("b","before subList cache size is " + collectionResultInfoList.size());
        // Trims the caller's list in place from the head: with 70 entries the first 20 are removed
        // and the last 50 kept, and at exactly 50 the cleared range is empty.
        if (collectionResultInfoList.size() >= 50) {
            collectionResultInfoList.subList(0, collectionResultInfoList.size() - 50).clear();
        }
        if (PictureLog.enabled)
            PictureLog.debug("b","after subList cache size is " + collectionResultInfoList.size());
        String json = JsonUtils.toJson(collectionResultInfoList);
        if (PictureLog.enabled)
            PictureLog.info("b", "setCollectionResultList....json=" + json);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CollectResultList", json);
        // apply commits the edit asynchronously, so the write may not be on disk when this method
        // returns.
        editor.apply();
    }

}
