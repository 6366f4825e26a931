/*
 * Upload state listener that ignores start and progress callbacks and acts only on completion. It
 * logs the outcome under its tag when logging is enabled, and on failure posts an error report
 * carrying the server response and the picture info given at construction.
 */
package collection.upload;

import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;
import com.renvozo.library.optimus.apm.Apm;
import com.renvozo.library.optimus.apm.ApmResponse;
import com.renvozo.library.optimus.apm.File.ApmFile;

import app.common.util.PictureLog;

import camera.sdk.device.PictureUtils;

import java.util.List;

/**
 * 上报状态的监听器
 */
public final class UploadReportListener implements Apm.ApmStateListener {
    public final String tag;
    public final CollectionPictureInfo pictureInfo;

    public UploadReportListener(String tag, CollectionPictureInfo pictureInfo) {
        this.tag = tag;
        this.pictureInfo = pictureInfo;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPreUploadFile(List<ApmFile> list) {
    }

    @Override
    public void onUploadFileComplete(int i, int i1) {
    }

    @Override
    public void onComplete(boolean b, ApmResponse apmResponse) {
        if (PictureLog.enabled) {
            PictureLog.debug(tag, "---Apm上报数据结果成功与否：" + b + "，返回信息：" + apmResponse.getResponse());
        }
        // Successful uploads post no report.
        if (!b) {
            PictureUtils.postReport("1014", "upload failed: " + apmResponse.getResponse(), pictureInfo);
        }
    }
}
