/*
 * Upload state listener for detect-failure reports. It ignores start and progress callbacks; on
 * completion, when logging is enabled, it logs the success flag and the server response under the
 * given tag.
 */
package collection.upload;

import com.renvozo.library.optimus.apm.Apm;
import com.renvozo.library.optimus.apm.ApmResponse;
import com.renvozo.library.optimus.apm.File.ApmFile;

import app.common.util.PictureLog;

import java.util.List;

public final class DetectFailReportListener implements Apm.ApmStateListener {
    public final String tag;

    public DetectFailReportListener(String tag) {
        this.tag = tag;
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
            PictureLog.debug(tag, "---上报检测失败结果数据：" + b + "，返回信息：" + apmResponse.getResponse());
        }
    }
}
