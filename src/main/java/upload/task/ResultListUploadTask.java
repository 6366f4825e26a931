/*
 * UploadTask that sends a batch of collection results in one synchronous upload and keeps the
 * preferences cache in step with the outcome. With no network or fewer than ten results, the list
 * is written back through CollectionResultStore.saveResultList and a CollectFailedException is
 * thrown, so CacheResultUploadTask can pick it up on a later run. The cached entry is removed only
 * after uploadSync returns.
 */
package upload.task;

import android.content.SharedPreferences;

import app.analysis.cache.CollectionResultStore;
import app.common.util.PictureLog;
import camera.sdk.device.PictureUtils;
import collection.CollectionManager;
import collection.listener.CollectionMarker;

import com.renvozo.library.mtpicturecollection.core.entity.CollectionResultInfo;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionResultListInfo;
import com.renvozo.library.mtpicturecollection.core.exception.CollectFailedException;
import com.renvozo.library.mtpicturecollection.core.listener.ErrorCode;

import java.util.List;

/*
 * 上传结果任务
 */
public class ResultListUploadTask extends UploadTask {

    public final List<CollectionResultInfo> results;

    public ResultListUploadTask(String tag, String logTag,
                                List<CollectionResultInfo> results, CollectionMarker listener) {
        super(tag, logTag, listener);
        this.results = results;
    }

    @Override
    public void doExecute() throws Exception {
        List<CollectionResultInfo> resultInfos = this.results;

        CollectionManager manager = CollectionManager.getInstance();
        if (!manager.isNetworkAvailable()) {
            //当前无可用网络,保存结果列表，等待重试
            CollectionResultStore.saveResultList(resultInfos);
            PictureLog.debug(logTag, "无wifi，任务失败");
            // The network check comes before the count check, so a short list with no network is
            // reported as a connection error.
            throw new CollectFailedException(ErrorCode.WIFI_NOT_CONNECTION);
        }

        int resultCount = resultInfos.size();
        if (resultCount < 10) {
            //不合格结果列表，等待重试
            CollectionResultStore.saveResultList(resultInfos);
            PictureLog.debug(logTag, "结果数量未满，最少数量[%d],当前结果数[%d]，任务失败",
                    10, resultCount);
            ErrorCode errorCode = ErrorCode.RESULT_UPLOAD_FAILED_TOO_LESS;
            // With 7 results the message reads 结果上传失败:要求结果数[10],当前结果数[7].
            errorCode.setMessage(
                    String.format("结果上传失败:要求结果数[%d],当前结果数[%d]",
                            10, resultCount));
            throw new CollectFailedException(errorCode);
        }

        CollectionResultListInfo resultListInfo = new CollectionResultListInfo();
        resultListInfo.data.addAll(resultInfos);

        // Blocking call; if it throws, the lines below are skipped and the cached results stay in
        // place.
        PictureUtils.uploadSync(logTag, resultListInfo, listener);

        PictureLog.debug(logTag, "上传结果成功");
        //结果上传成功，立即清除原始结果缓存
        SharedPreferences.Editor editor = CollectionResultStore.preferences.edit();
        editor.remove("CollectResultList");
        // apply writes the removal to disk asynchronously, while the in-memory preferences drop
        // the key at once.
        editor.apply();
    }
}
