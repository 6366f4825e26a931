/*
 * Runnable that loads the cached collection results and hands them to a ResultListUploadTask once
 * enough have piled up. The results are read as a JSON list from CollectionResultStore's
 * preferences under the key "CollectResultList". ResultListUploadTask clears that key after a
 * successful upload and refills it through saveResultList when it fails. Fewer than ten cached
 * results end the run with no upload.
 */
package upload.task;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analysis.cache.CollectionResultStore;
import app.common.util.JsonUtils;
import app.common.util.PictureLog;
import collection.listener.CollectionMarker;

import com.renvozo.library.mtpicturecollection.core.entity.CollectionResultInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 异步读取结果缓存
 */
public final class CacheResultUploadTask implements Runnable {

    /**
     * Passed through to ResultListUploadTask, which uses it for the upload callback.
     */
    public final CollectionMarker listener;

    public CacheResultUploadTask(CollectionMarker listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if (PictureLog.enabled) {
                PictureLog.info("Upload-Cache", "=============上传缓存结果开始=============");
                PictureLog.info("Upload-Cache", "-------获取缓存结果,线程:"
                        + Thread.currentThread().getName() + "-------");
            }
            SharedPreferences preferences = CollectionResultStore.preferences;
            String results = preferences.getString("CollectResultList",
                    "");
            List<CollectionResultInfo> resultInfos;
            // A missing or empty entry yields an empty list, so the size check below sees zero
            // rather than a parse failure.
            if (TextUtils.isEmpty(results)) {
                resultInfos = new ArrayList<>();
            } else {
                resultInfos = JsonUtils.fromJsonList(results, CollectionResultInfo.class);
            }
            if (PictureLog.enabled) {
                PictureLog.debug("Upload-Cache", "缓存结果数量：" + resultInfos.size());
            }
            // Ten matches the minimum ResultListUploadTask enforces, so a short list is not
            // started only to be saved back and thrown.
            if (resultInfos.size() < 10) {
                return;
            }
            new ResultListUploadTask("COLLECT_RESULT", "Upload-Cache",
                    resultInfos, listener).start();

            if (PictureLog.enabled) {
                PictureLog.info("Upload-Cache", "=============上传缓存结果结束=============");
            }
            // 默认监听的上报成功回调
            if (PictureLog.enabled) {
                PictureLog.debug("b", "【默认监听】上报成功");
            }
        } catch (Exception e) {
            // Failures from start, such as a CollectFailedException for no network, land here and
            // are only logged; nothing is rethrown.
            PictureLog.warnException("Upload-Cache", e);
        }
    }
}
