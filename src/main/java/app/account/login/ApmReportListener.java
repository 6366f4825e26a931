/*
 * Apm state listener that only writes debug logs: one when a report starts and one with the
 * success flag and response when it completes; the file upload callbacks do nothing.
 */
package app.account.login;

import com.renvozo.library.optimus.apm.Apm;
import com.renvozo.library.optimus.apm.ApmResponse;
import com.renvozo.library.optimus.apm.File.ApmFile;


import java.util.List;

import app.log.Logger;

public final class ApmReportListener implements Apm.ApmStateListener {
    @Override
    public void onStart() {
        Logger.debug("start report app consume");
    }

    @Override
    public void onComplete(boolean success, ApmResponse response) {
        Logger.debug("report app consume result=" + success + " response:\n" + response);
    }

    @Override
    public void onPreUploadFile(List<ApmFile> fileList) {
    }

    @Override
    public void onUploadFileComplete(int i, int i1) {

    }
}
