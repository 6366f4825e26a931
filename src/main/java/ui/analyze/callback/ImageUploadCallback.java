package ui.analyze.callback;

import android.os.SystemClock;

import com.renvozo.rensarix.core.data.UploadFileEntity;
import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity;
import com.renvozo.youyanvirtualmirror.ui.analyze.viewmodel.DetectAnalyzeViewModel;

import app.callback.UploadListener;
import app.media.SharedState;

import java.util.Random;

/**
 * 图片上传回调
 */
public final class ImageUploadCallback implements UploadListener {
    public final AnalyzeActivity activity;

    public ImageUploadCallback(AnalyzeActivity analyzeActivity) {
        this.activity = analyzeActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(String key, long bytes, double progress) {
    }

    /**
     * Continues the logged-in save after the bitmap upload. A failed upload (its url field then
     * holds the error text) or an empty URL ends the screen with the network tip. Otherwise the face
     * picture is saved with the uploaded URL.
     */
    @Override
    public void onUploaded(UploadFileEntity uploaFileEntry) {
        if (uploaFileEntry.isSucc() && uploaFileEntry.getUrl().length() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("图片上传完成--->");
            sb.append(SystemClock.uptimeMillis() - this.activity.startTimeMillis);
            com.blankj.utilcode.util.LogUtils.d(sb.toString());
            DetectAnalyzeViewModel detectAnalyzeViewModel = (DetectAnalyzeViewModel) this.activity.getViewModel();
            // Uses the same lazily generated shared text as DetectResultCallback, so both save
            // paths share one value once it exists.
            if (SharedState.text.length() == 0) {
                SharedState.text = String.valueOf(System.currentTimeMillis()) + new Random().nextInt(10) * 10000;
            }
            String str = SharedState.text;
            String url = uploaFileEntry.getUrl();
            // Set before the request is launched, so a later onResult does not start another
            // upload while this save runs.
            detectAnalyzeViewModel.setFaceSaveStarted(true);
            detectAnalyzeViewModel.saveFacePic(str, url, "original");
            return;
        }
        this.activity.finishWithTip("网络请求超时，请检查网络环境");
    }
}
