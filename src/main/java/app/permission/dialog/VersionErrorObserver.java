package app.permission.dialog;

import android.content.Context;

import com.renvozo.youyanapp.utils.versionUtil.DownloadProgressListener;
import com.renvozo.youyanapp.utils.versionUtil.VersionManager;

import androidx.lifecycle.Observer;

import app.log.Logger;

public final class VersionErrorObserver implements Observer<Integer> {

    public static final VersionErrorObserver instance = new VersionErrorObserver();

    @Override
    public void onChanged(Integer progress) {
        // Download progress (-1: the download failed) is handed on only while VersionManager.context is set. Any exception on the way is
        // logged and dropped.
        try {
            Context context = VersionManager.context;
            if (context != null) {
                // on the main thread already (a LiveData observer), where anko's runOnUiThread runs it at once
                new DownloadProgressListener(progress).invoke(context);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
