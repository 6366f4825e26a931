/*
 * Client side of a bound upload service. Callers start or stop uploads, and the service's replies
 * come back as Messages that are handled on the main thread and turned into UploadCallback events.
 * Uploads requested before the service connects wait in stateManager.pendingBeans, and the first
 * such request binds the service. onServiceConnected registers the reply messenger, sends cached
 * records and settings, then starts each waiting bean. Methods here change stateManager while
 * holding lock, and doUpload expects its caller to hold it. A disconnect fails every unfinished
 * upload that was not already cancelled.
 */
package app.upload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtuploader.GlobalConfig;
import com.renvozo.mtuploader.MtUploadService;
import com.renvozo.mtuploader.bean.MtUploadBean;

import app.upload.util.MtLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UploadManager {
    /**
     * Guards stateManager, messenger, cachedBeans and serverStarting between caller threads and
     * the main-thread handler.
     */
    public static final Object lock = new Object();
    public static final UploadStateManager stateManager = new UploadStateManager();
    /**
     * Service endpoint; null until onServiceConnected and again after a disconnect. While it is
     * null, startUpload keeps beans pending and queueUploadRecord caches records.
     */
    public static Messenger messenger = null;
    /**
     * Records queued while disconnected; they are sent under "clearRecord" in the connect message
     * and then cleared.
     */
    public static final ArrayList<MtUploadBean> cachedBeans = new ArrayList<>();
    /**
     * When set, a flush message follows the connect message.
     */
    public static volatile boolean clearRequested = false;
    /**
     * Used for beans that arrive without an upload key; startUpload fails a bean when both are
     * empty.
     */
    public static volatile String defaultUploadKey = null;
    /**
     * When true, the connect message includes keyCode 1.
     */
    public static volatile boolean enableKeyCode = false;
    public static GlobalConfig globalConfig = new GlobalConfig(null);
    public static UploadConfig uploadConfig = new UploadConfig(new UploadConfig.UploadConfigBuilder("main"));
    /**
     * Reply codes the service sends back to replyMessenger.
     */
    private static final int ACTION_GET_UPLOAD_TOKEN_ERROR = 101;
    private static final int ACTION_UPLOAD_BEGIN = 102;
    private static final int ACTION_UPLOAD_PROGRESS = 103;
    private static final int ACTION_UPLOAD_SUCCESS = 104;
    private static final int ACTION_UPLOAD_FAILED = 105;
    private static final int ACTION_UPLOAD_RETRY = 106;
    /**
     * Reply endpoint attached to each outgoing message; its handler runs on the main looper, so
     * the callbacks it triggers run on the main thread.
     */
    public static final Messenger replyMessenger = new Messenger(new UploadHandler(Looper.getMainLooper()));

    public static class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            MtLog.logDebug("MtUpload", "msg:" + msg.what);
            MtUploadBean bean = null;
            // Terminal replies (token error, success, failure) go through completeUploadByFile,
            // which removes the bean. Begin, progress and retry only look the bean up. A cancelled
            // or unknown upload yields null, so no callback fires.
            switch (msg.what) {
                case ACTION_GET_UPLOAD_TOKEN_ERROR: {
                    Bundle data = msg.getData();
                    String uploadKey = data.getString("uploadKey");
                    String uploadId = data.getString("uploadId");
                    // The error code travels under "keyCode"; "message" is optional for this
                    // reply.
                    int code = data.getInt("keyCode");
                    String message = null;
                    if (data.containsKey("message")) {
                        message = data.getString("message");
                    }
                    bean = completeUploadByFile(uploadKey, uploadId);
                    if (bean != null) {
                        bean.getCallback().onGetTokenError(uploadId, code, message);
                        String apmInfo = data.getString("apmuploadinfo");
                    }
                    break;
                }
                case ACTION_UPLOAD_BEGIN: {
                    Bundle data = msg.getData();
                    String uploadKey = data.getString("uploadKey");
                    String uploadId = data.getString("uploadId");
                    bean = getUploadingBean(uploadKey, uploadId);
                    if (bean != null) {
                        bean.getCallback().onStart(uploadId);
                    }
                    break;
                }
                case ACTION_UPLOAD_PROGRESS: {
                    Bundle data = msg.getData();
                    String uploadId = data.getString("uploadId");
                    int progress = data.getInt("progress");
                    bean = getUploadingBean(data.getString("uploadKey"), uploadId);
                    if (bean != null) {
                        bean.getCallback().onProgress(uploadId, progress);
                    }
                    break;
                }
                case ACTION_UPLOAD_SUCCESS: {
                    Bundle data = msg.getData();
                    String uploadId = data.getString("uploadId");
                    String message = data.getString("message");
                    bean = completeUploadByFile(data.getString("uploadKey"), uploadId);
                    if (bean != null) {
                        bean.getCallback().onSuccess(uploadId, message);
                        String apmInfo = data.getString("apmuploadinfo");
                    }
                    break;
                }
                case ACTION_UPLOAD_FAILED: {
                    Bundle data = msg.getData();
                    String uploadId = data.getString("uploadId");
                    int code = data.getInt("keyCode");
                    String message = data.getString("message");
                    bean = completeUploadByFile(data.getString("uploadKey"), uploadId);
                    if (bean != null) {
                        bean.getCallback().onFail(uploadId, code, message);
                        String apmInfo = data.getString("apmuploadinfo");
                    }
                    break;
                }
                case ACTION_UPLOAD_RETRY: {
                    Bundle data = msg.getData();
                    String uploadId = data.getString("uploadId");
                    // The retry count also travels under "keyCode".
                    int retryCount = data.getInt("keyCode");
                    bean = getUploadingBean(data.getString("uploadKey"), uploadId);
                    if (bean != null) {
                        bean.getCallback().onRetry(uploadId, retryCount);
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }


    /**
     * Handles an upload end reported by the service and returns the bean to notify, or null. An
     * uploading bean is removed and returned. A waiting bean is one that doUpload parked behind a
     * cancel; removeByState clears all three maps, so the following doUpload sees IDLE and sends
     * it again. A cancelling bean is removed silently, because stopUpload already reported the
     * cancellation.
     */
    public static MtUploadBean completeUploadByFile(String uploadKey, String uploadId) {
        MtLog.logDebug("MtUpload", "onUploadEndThroughFile");
        // Lookup key only; stored beans are found through it only if MtUploadBean equality ignores
        // fields this bean lacks, such as the callback.
        MtUploadBean bean = buildBean(uploadKey, uploadId);
        MtUploadBean uploadBean = null;
        synchronized (lock) {
            int state = stateManager.getStateOf(bean);
            MtLog.logDebug("MtUpload", "upload state " + state);
            switch (state) {
                case UploadStateManager.BEAN_STATE_UPLOADING:
                    uploadBean = stateManager.removeByState(bean, state);
                    break;
                case UploadStateManager.BEAN_STATE_WAITING: {
                    // a waiting bean is started now and not reported back to the caller
                    MtUploadBean pendingBean = stateManager.removeByState(bean, state);
                    if (pendingBean == null) {
                        MtLog.logError("MtUpload", "get state but update error!");
                    } else {
                        doUpload(pendingBean);
                    }
                    break;
                }
                case UploadStateManager.BEAN_STATE_CANCELLING:
                    stateManager.removeByState(bean, state);
                    break;
                default:
                    break;
            }
            return uploadBean;
        }
    }

    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder iBinder) {
            MtLog.logDebug("MtUpload", "onServiceConnected");
            synchronized (lock) {
                messenger = new Messenger(iBinder);
                try {
                    // The first message registers replyMessenger and hands over the default upload
                    // key, the client id, the optional keyCode flag and any cached records, so the
                    // service has them before any upload request follows.
                    Message msg = Message.obtain(null, 1);
                    msg.replyTo = replyMessenger;
                    Bundle data = new Bundle();
                    data.putString("message", defaultUploadKey);
                    data.putString("uploadClientId", uploadConfig.clientId);
                    if (enableKeyCode) {
                        data.putInt("keyCode", 1);
                    }
                    if (!cachedBeans.isEmpty()) {
                        data.putParcelableArrayList("clearRecord", cachedBeans);
                    }
                    msg.setData(data);
                    messenger.send(msg);
                    // Cleared only after a successful send; if send throws, the records stay
                    // cached and the rest of this block is skipped.
                    if (!cachedBeans.isEmpty()) {
                        cachedBeans.clear();
                    }
                    if (uploadCount > 0) {
                        sendUploadCount();
                    }
                    if (clearRequested) {
                        sendFlushMessage();
                    }
                    HashMap<MtUploadBean, MtUploadBean> uploads = stateManager.pendingBeans;
                    {
                        MtLog.logDebug("MtUpload", "mPendingUpload size:" + uploads.size());
                        // Each waiting bean is removed before doUpload, so its state reads IDLE
                        // and it moves to uploadingBeans and is sent.
                        Iterator<Map.Entry<MtUploadBean, MtUploadBean>> iterator = uploads.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<MtUploadBean, MtUploadBean> next = iterator.next();
                            MtUploadBean bean = next.getValue();
                            iterator.remove();
                            doUpload(bean);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Cleared once connected, whatever the outcome of the sends.
                serverStarting = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            List<MtUploadBean> needNotifyFailed;
            synchronized (lock) {
                messenger = null;
                serverStarting = false;
                MtLog.logDebug("MtUpload", "onServiceDisconnected threadName:"
                        + Thread.currentThread().getName());
                // Collected before the maps are cleared, since clearing discards them.
                needNotifyFailed = collectUnfinishedBeans();
                stateManager.uploadingBeans.clear();
                stateManager.cancelledBeans.clear();
                stateManager.pendingBeans.clear();
                if (needNotifyFailed.isEmpty()) {
                    MtLog.logDebug("MtUpload", "needNotifyFailed is empty");
                    return;
                }
            }
            Iterator<MtUploadBean> it = needNotifyFailed.iterator();
            while (it.hasNext()) {
                MtUploadBean callbackMsgBean = (MtUploadBean) it.next();
                if (callbackMsgBean != null) {
                    UploadCallback callback = callbackMsgBean.getCallback();
                    if (callback != null) {
                        callback.onFail(callbackMsgBean.getId(), -20001, "upload server was disconnected!");
                    }
                }
            }
        }
    };
    public static volatile int uploadCount = 0;
    public static volatile boolean serverStarting = false;

    /**
     * The caller holds lock. Returns waiting beans plus uploading beans that are not in
     * cancelledBeans. Cancelled ones were already failed with -2 by stopUpload, so skipping them
     * avoids a second failure callback.
     */
    public static List<MtUploadBean> collectUnfinishedBeans() {
        List<MtUploadBean> needNotifyFailed = new LinkedList<>();
        HashMap<MtUploadBean, MtUploadBean> uploads = stateManager.pendingBeans;
        if (uploads.isEmpty() == false) {
            for (Map.Entry<MtUploadBean, MtUploadBean> next : uploads.entrySet()) {
                MtLog.logDebug("MtUpload", "mPendingUpload is not empty");
                needNotifyFailed.add(next.getValue());
            }
        }
        uploads = stateManager.uploadingBeans;
        if (uploads.isEmpty() == false) {
            MtLog.logDebug("MtUpload", "mUploadingList is not empty");
            Iterator<Map.Entry<MtUploadBean, MtUploadBean>> iterator2 = uploads.entrySet().iterator();
            while (iterator2.hasNext()) {
                MtUploadBean needCallbackFailed = (MtUploadBean) ((Map.Entry<?, ?>) iterator2.next()).getValue();

                if (!stateManager.cancelledBeans.containsKey(needCallbackFailed)) {
                    needNotifyFailed.add(needCallbackFailed);
                }
            }
        }
        return needNotifyFailed;
    }

    /**
     * Returns null for a cancelled upload even though it stays in uploadingBeans until the service
     * reports its end, so begin, progress and retry replies for it are dropped.
     */
    public static MtUploadBean getUploadingBean(String uploadKey, String uploadId) {
        MtUploadBean bean = buildBean(uploadKey, uploadId);
        synchronized (lock) {
            if (stateManager.cancelledBeans.containsKey(bean)) {
                return null;
            }
            return stateManager.uploadingBeans.get(bean);
        }
    }

    /**
     * Mutates bean: an empty upload key takes defaultUploadKey, and the client id is always
     * overwritten with uploadConfig.clientId. An empty id falls back to the file value, so id ""
     * with file "/a.jpg" gives id "/a.jpg".
     */
    public static void fillBeanDefaults(MtUploadBean bean) {
        if (TextUtils.isEmpty(bean.getUploadKey())) {
            MtLog.logDebug("MtUpload", "Use the global default upload key");
            bean.setUploadKey(defaultUploadKey);
        }
        bean.setClientId(uploadConfig.clientId);
        if (TextUtils.isEmpty(bean.getId())) {
            String file = bean.getFile();
            MtLog.logDebug("MtUpload", "id is empty, set file id:" + file);
            bean.setId(file);
        }
    }

    /**
     * Empty ids are ignored. With a messenger the record is sent at once with code 6; otherwise it
     * is cached for the connect message.
     */
    public static void queueUploadRecord(String uploadKey, String uploadId) {
        if (TextUtils.isEmpty(uploadId)) {
            return;
        }
        MtUploadBean bean = buildBean(uploadKey, uploadId);
        synchronized (lock) {
            if (messenger != null) {
                try {
                    Message msg = Message.obtain(null, 6);
                    msg.replyTo = replyMessenger;
                    Bundle data = new Bundle();
                    data.putParcelable("uploadBean", bean);
                    msg.setData(data);
                    messenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                cachedBeans.add(bean);
            }
        }
    }

    /**
     * Builds a bean holding only key and id, used to look up or address an upload. An empty
     * uploadKey takes the default here, as fillBeanDefaults would also do.
     */
    public static MtUploadBean buildBean(String uploadKey, String uploadId) {
        MtUploadBean bean = new MtUploadBean();
        if (TextUtils.isEmpty(uploadKey)) {
            bean.setUploadKey(defaultUploadKey);
        } else {
            bean.setUploadKey(uploadKey);
        }
        bean.setId(uploadId);
        fillBeanDefaults(bean);
        return bean;
    }

    /**
     * The caller must hold lock. WAITING or UPLOADING fails the new request with -101, and IDLE
     * records the bean as uploading and sends it with code 4. CANCELLING parks the bean in
     * pendingBeans, and completeUploadByFile starts it once the service reports the end of the
     * cancelled run.
     */
    public static void doUpload(MtUploadBean bean) {
        int state = stateManager.getStateOf(bean);
        boolean isNeedCallbackDefaultError = false;
        MtLog.logDebug("MtUpload", "doUpload state " + state);
        switch (state) {
            case UploadStateManager.BEAN_STATE_WAITING:
            case UploadStateManager.BEAN_STATE_UPLOADING:
                isNeedCallbackDefaultError = true;
                break;
            case UploadStateManager.BEAN_STATE_IDLE:
                stateManager.uploadingBeans.put(bean, bean);
                break;
            case UploadStateManager.BEAN_STATE_CANCELLING:
                // wait until the cancel has finished before uploading again
                stateManager.pendingBeans.put(bean, bean);
                return;
            default:
                break;
        }
        if (isNeedCallbackDefaultError) {
            bean.getCallback().onFail(bean.getId(), -101, "file " + bean.getId() + " is already uploading");
        } else if (messenger != null) {
            try {
                MtLog.logDebug("MtUpload", "send doUpload Message " + bean.getFile());
                Message msg = Message.obtain(null, 4);
                msg.replyTo = replyMessenger;
                Bundle data = new Bundle();
                data.putParcelable("uploadBean", bean);
                msg.setData(data);
                messenger.send(msg);
            } catch (RemoteException e) {
                MtLog.logThrowable("MtUpload", e);
            }
        }
    }

    /**
     * Sends code 8 with no data; does nothing while disconnected.
     */
    public static void sendFlushMessage() {
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 8);
                msg.replyTo = replyMessenger;
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void sendUploadCount() {
        if (messenger != null) {
            try {
                // The count goes in both arg1 and arg2.
                Message msg = Message.obtain(null, 3, uploadCount, uploadCount);
                msg.replyTo = replyMessenger;
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the bean so the service receives the same key defaults; nothing is sent while
     * disconnected.
     */
    public static void sendStopUpload(String uploadKey, String uploadId) {
        MtUploadBean bean = buildBean(uploadKey, uploadId);
        MtLog.logDebug("MtUpload", "sendStopUpload:" + bean.getId());
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 5);
                msg.replyTo = replyMessenger;
                Bundle data = new Bundle();
                data.putParcelable("uploadBean", bean);
                msg.setData(data);
                messenger.send(msg);
            } catch (RemoteException e) {
                MtLog.logThrowable("MtUpload", e);
            }
        }
    }


    /**
     * Entry point for callers. Without a callback the request is dropped silently, and a missing
     * file, or a missing key with no default, fails at once with a null id. While disconnected,
     * the bean waits in pendingBeans and a duplicate fails with -101. The service is bound only
     * once, guarded by serverStarting until a connect or disconnect resets it.
     */
    public static void startUpload(MtUploadBean bean) {
        MtLog.logDebug("MtUpload", "startUpload");
        if (bean.getCallback() == null) {
            MtLog.logDebug("MtUpload", "MtUploadCallback is null");
            return;
        }
        if (TextUtils.isEmpty(bean.getFile())) {
            bean.getCallback().onFail(null, -20002, "file path is null");
            return;
        }
        if (TextUtils.isEmpty(bean.getUploadKey())) {
            MtLog.logDebug("MtUpload", "Use the global default upload key");
            if (TextUtils.isEmpty(defaultUploadKey)) {
                bean.getCallback().onFail(null, -20002, "default uploadKey is null");
                return;
            }
            bean.setUploadKey(defaultUploadKey);
        }
        // Fills the client id and id before the bean is used as a map key, matching what buildBean
        // produces for later replies.
        fillBeanDefaults(bean);
        synchronized (lock) {
            if (messenger == null) {
                MtLog.logDebug("MtUpload", "mMessenger is null mStartingServer:" + serverStarting);
                UploadCallback callback;
                if (!stateManager.pendingBeans.containsKey(bean)) {
                    MtLog.logDebug("MtUpload", "add pending upload");
                    stateManager.pendingBeans.put(bean, bean);
                } else {
                    MtLog.logDebug("MtUpload", "upload is in cache");
                    callback = bean.getCallback();
                    if (callback != null) {
                        callback.onFail(bean.getId(), -101, "file " + bean.getId() + " is already uploading");
                    }
                }
                if (!serverStarting) {
                    serverStarting = true;
                    // The intent carries the global parameters and the log switch;
                    // BIND_AUTO_CREATE creates the service if it is not running.
                    Intent intent = new Intent(BaseApplication.getApplication(), MtUploadService.class);
                    intent.putExtra("apply_global_params", globalConfig);
                    intent.putExtra("logger_enable", MtLog.debugEnabled);
                    BaseApplication.getApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                MtLog.logDebug("MtUpload", "do upload");
                doUpload(bean);
            }
        }
    }

    /**
     * Reports the cancellation to the caller at once with -2. A waiting bean is simply removed. An
     * uploading bean is added to cancelledBeans, which makes getStateOf read CANCELLING and
     * silences its further replies. The service is then told to stop if connected.
     */
    public static void stopUpload(String uploadKey, String uploadId) {
        MtLog.logDebug("MtUpload", "stopUpload");
        synchronized (lock) {
            MtUploadBean bean = buildBean(uploadKey, uploadId);
            int state = stateManager.getStateOf(bean);
            MtUploadBean uploadingBean = null;
            MtLog.logDebug("MtUpload", "state: " + state);
            switch (state) {
                case UploadStateManager.BEAN_STATE_WAITING:
                    MtLog.logDebug("UploadBeanStateManager",
                            "removePendingUploadIgnoreState PendingUpload count " + stateManager.pendingBeans.size());
                    uploadingBean = stateManager.pendingBeans.remove(bean);
                    if (uploadingBean != null && uploadingBean.getCallback() != null) {
                        uploadingBean.getCallback().onFail(uploadingBean.getId(), -2, "user cancel upload");
                    }
                    break;
                case UploadStateManager.BEAN_STATE_UPLOADING:
                    uploadingBean = stateManager.uploadingBeans.get(bean);
                    if (uploadingBean != null && uploadingBean.getCallback() != null) {
                        uploadingBean.getCallback().onFail(uploadingBean.getId(), -2, "user cancel upload");
                    }
                    // mark the running upload as cancelling
                    MtLog.logDebug("UploadBeanStateManager", "addCancelUploadBean " + uploadingBean.getId());
                    stateManager.pendingBeans.remove(uploadingBean);
                    // The bean stays in uploadingBeans as well; the CANCELLING branch of
                    // completeUploadByFile removes both entries when the service reports the end.
                    stateManager.cancelledBeans.put(uploadingBean, uploadingBean);
                    break;
                case UploadStateManager.BEAN_STATE_CANCELLING:
                    break;
                default:
                    break;
            }
            if (messenger != null) {
                // Checks the key after defaults are applied, so a call that relies on the default
                // upload key still sends a stop message.
                if (!TextUtils.isEmpty(uploadId) && !TextUtils.isEmpty(bean.getUploadKey())) {
                    sendStopUpload(uploadKey, uploadId);
                }
            }
        }
    }

}
