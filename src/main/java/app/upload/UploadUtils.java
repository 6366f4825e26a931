/*
 * Static helpers for Qiniu upload bookkeeping. They lazily create a file recorder under the app
 * files directory and delete a bean's records for both key prefixes. They also keep a shared list
 * of pending beans that cancellation checks consume.
 */
package app.upload;

import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.persistent.FileRecorder;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtuploader.bean.MtUploadBean;

import app.upload.util.MtLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadUtils {
    public static final Object lock = new Object();
    public static final List<MtUploadBean> pendingBeans = new ArrayList();
    public static volatile Recorder recorder;
    public static final Object recorderLock = new Object();

    /**
     * True only for HTTP 401.
     */
    public static boolean isUnauthorized(int responseCode) {
        return responseCode == 401;
    }

    /**
     * Null or empty lists do nothing.
     */
    public static void dispatchBeans(List<MtUploadBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            Iterator<MtUploadBean> iterator = beans.iterator();
            while (iterator.hasNext()) {
                dispatchBean((MtUploadBean) iterator.next());
            }
        }
    }

    // removes the stored records of both upload channels for this bean
    public static void dispatchBean(MtUploadBean bean) {
        // Creates the recorder on first use; if creation fails, recorder stays null and no record
        // is deleted.
        if (recorder == null) {
            getRecorder ();
        }
        if (recorder != null) {
            recorder.del(UploadKeyGenerator.buildKey("qiniu", bean));
            recorder.del(UploadKeyGenerator.buildKey("meitu", bean));
        }
    }

    public static Recorder getRecorder() {
        // Double-checked creation: the volatile field lets the unlocked check see a finished
        // recorder, and the second check under recorderLock stops two threads from both creating
        // one. An IOException is logged and null is returned, so the next call tries again.
        if (recorder == null) {
            synchronized (recorderLock) {
                if (recorder == null) {
                    try {
                        Context context = BaseApplication.getBaseApplication();
                        String recorderDirName = context.getFilesDir() + "/QiniuAndroid";
                        MtLog.logDebug("MtUploadUtils", "recorderDir:" + recorderDirName);
                        recorder = new FileRecorder(recorderDirName);
                    } catch (IOException e) {
                        MtLog.logThrowable("MtUploadUtils", e);
                    }
                }
            }
        }
        return recorder;
    }

    public static boolean removePendingBean(MtUploadBean bean) {
        boolean remove = false;
        synchronized (lock) {
            if (!pendingBeans.isEmpty()) {
                // Returns true only when an equal bean was listed; List.remove drops only the
                // first match.
                remove = pendingBeans.remove(bean);
            }
        }
        return remove;
    }
}
