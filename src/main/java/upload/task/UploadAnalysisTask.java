/*
 * UploadTask that serializes an analysis result list to JSON and hands it to PictureUtils.apm for
 * an asynchronous upload. An UploadReportListener, built from the current lab picture info,
 * receives the outcome.
 */
package upload.task;

import app.common.util.JsonUtils;
import app.common.util.PictureLog;
import camera.sdk.device.PictureUtils;
import collection.lab.LabAnalysisUtils;
import collection.upload.UploadReportListener;

import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionResultListInfo;

public class UploadAnalysisTask extends UploadTask {

    public final CollectionResultListInfo resultInfo;

    public UploadAnalysisTask(String tag, String logTag, CollectionResultListInfo resultInfo) {
        // No CollectionMarker is used; the outcome goes to the UploadReportListener created in
        // doExecute.
        super(tag, logTag, null);
        this.resultInfo = resultInfo;
    }

    @Override
    public void doExecute() throws Exception {
        CollectionResultListInfo resultInfo = this.resultInfo;
        String tag = this.tag;
        String logTag = this.logTag;
        String json = JsonUtils.toJson(resultInfo);
        if (PictureLog.enabled) {
            PictureLog.printLong(logTag, "---上报算法分析结果数据:\n" + json);
        }
        CollectionPictureInfo pictureInfo = LabAnalysisUtils.getPictureInfo();
        UploadReportListener listener = new UploadReportListener(logTag, pictureInfo);
        // uploadAsync returns before the upload finishes, so doExecute completing says nothing
        // about success; getBytes uses the platform default charset.
        PictureUtils.apm.uploadAsync(tag, json.getBytes(), null, listener);
    }
}
