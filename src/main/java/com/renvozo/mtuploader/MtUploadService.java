/*
 * Runs file uploads on behalf of other processes that talk to it through a Messenger, and reports
 * each upload's start, progress and outcome back to the client that asked for it. Clients register
 * under an id with their reply messenger, and start requests add the bean to that client's pending
 * list before prepareUpload attaches a callback and either fetches a token on ThreadPools.EXECUTOR
 * or calls performUpload directly. performUpload picks a provider from the token's order and hands
 * the file to the upload manager, whose outcomes come back through the callback to the send
 * methods, which message the client; terminal outcomes drop the bean from the pending list. Stop
 * requests only add beans to the shared UploadUtils.pendingBeans set, guarded by UploadUtils.lock,
 * which performUpload checks before starting. The retry settings, the backup flag and the static
 * globalConfig are shared by every upload this service runs.
 */
package com.renvozo.mtuploader;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;

import app.common.util.CommonUtils;
import app.upload.MeituUploadManager;
import app.upload.QiniuUploadManager;
import app.upload.RecorderCache;
import app.upload.TokenUtil;
import app.upload.UploadBase;
import app.upload.UploadCallback;
import app.upload.UploadCompleteListener;
import app.upload.UploadProgressListener;
import app.upload.UploadUtils;
import app.upload.client.ClientRegistry;
import app.upload.client.UploadClient;
import app.upload.model.StatisticUploadBean;
import app.upload.util.MtLog;
import app.upload.util.ThreadPools;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.List;

public class MtUploadService extends Service {

    private static final String TAG = "MtUploadService";

    /**
     * Quantity of retry
     */
    public int retryCount = 0;
    /**
     * Set by message 8 and never cleared here; while true, onFail allows retryCount times the
     * number of providers in the token's order (at least 1) instead of just retryCount.
     */
    public boolean enableBackupUpload = false;

    /**
     * Receives messages from clients.
     */
    public final Messenger serviceMessenger = new Messenger(new IncomingHandler());
    /**
     * Global configuration applied by clients.
     */
    public static GlobalConfig globalConfig = new GlobalConfig();
    /**
     * Registered clients and their uploads.
     */
    public final ClientRegistry clientManager = new ClientRegistry();

    /**
     * Overwritten by every performUpload whose provider type is qiniu or mtyun, so it holds the
     * manager of the most recently started upload rather than one tied to a particular bean.
     */
    public UploadBase uploader;

    /**
     * Handles messages from clients.
     */
    public class IncomingHandler extends Handler {
        /**
         * Handles every client request on the looper of the thread that built the service, since
         * the handler is made with the no-argument constructor: 1 registers, 2 unregisters and
         * stops that client's uploads, 3 sets retryCount from arg1, 4 starts an upload, 5 stops
         * one, 6 passes a bean to UploadUtils.dispatchBean, 8 enables backup upload, 9 and 10
         * apply settings; any other code goes to Handler's default.
         */
        @Override
        public void handleMessage(Message msg) {
            MtLog.logDebug(TAG, "msg:" + msg.what);
            // the data as it crosses from the client's process: the service works on its own beans,
            // and the client's keep the caller's callbacks
            Parcel parcel = Parcel.obtain();
            // The parcel's read position must be reset to 0 before readBundle, and the parcel is
            // recycled only after the rebuilt bundle has been set on the message.
            parcel.writeBundle(msg.getData());
            parcel.setDataPosition(0);
            msg.setData(parcel.readBundle(IncomingHandler.class.getClassLoader()));
            parcel.recycle();
            Bundle bundle;
            MtUploadBean cloudsUploadBean;
            switch (msg.what) {
                /**
                 * 注册
                 */
                case 1:
                    // 1. register current messenger
                    Messenger clientMessenger = msg.replyTo;
                    bundle = msg.getData();
                    bundle.setClassLoader(IncomingHandler.class.getClassLoader());
                    // Only the key's presence matters, not its value; it switches TokenUtil to the
                    // test server for the whole process, and nothing in this service switches it
                    // back.
                    if (bundle.containsKey("keyCode")) {
                        TokenUtil.useTestServer = true;
                    }
                    // A clearRecord list sent with the registration is handed to
                    // UploadUtils.dispatchBeans before the client is looked up.
                    if (bundle.containsKey("clearRecord")) {
                        UploadUtils.dispatchBeans(bundle.getParcelableArrayList("clearRecord"));
                    }
                    // Runs on every registration, whether the client id is new or already known.
                    RecorderCache.clearRecorders(true);
                    String clientId = bundle.getString("uploadClientId");
                    UploadClient client = clientManager.clients.get(clientId);
                    // An already known id keeps its pending list and only gets the new reply
                    // messenger, so uploads still running report to the re-registered client.
                    if (client == null) {
                        UploadClient newClient = new UploadClient(clientMessenger);
                        clientManager.clients.put(clientId, newClient);
                        break;
                    }
                    client.messenger = clientMessenger;
                    break;
                /**
                 * 反注册
                 * 1、停止上传
                 */
                case 2:
                    // 1. find current clientId
                    MtLog.logDebug(TAG, "FROM_CLIENT_MSG_UNREGISTER_CLIENT");
                    // An unknown id yields a null list, which stopUpload treats as empty; the
                    // entry is removed either way, and afterwards getClientMessenger returns null
                    // for that client's beans, so their later outcomes send no message.
                    clientId = msg.getData().getString("uploadClientId");
                    client = clientManager.clients.get(clientId);
                    List<MtUploadBean> beans;
                    if (client == null) {
                        beans = null;
                    } else {
                        beans = client.pending;
                    }
                    // 2. stop upload
                    stopUpload(beans);
                    // 3. remove client
                    clientManager.clients.remove(clientId);
                    MtLog.logDebug(TAG, "unregister clientId:" + clientId);
                    break;
                case 3:
                    // Read by onFail to cap retries and by getCurrentType to decide when to move
                    // to the second provider.
                    MtUploadService.this.retryCount = msg.arg1;
                    MtLog.logDebug(TAG, "get retry count " + MtUploadService.this.retryCount);
                    break;
                /**
                 * 接收 start
                 */
                case 4:
                    bundle = msg.getData();
                    bundle.setClassLoader(IncomingHandler.class.getClassLoader());
                    MtUploadBean bean = bundle.getParcelable("uploadBean");
                    clientId = bean.getClientId();
                    MtLog.logDebug(TAG, "FROM_CLIENT_MSG_NEW_UPLOAD uploadId " + bean.getFile() + " clientId:" + clientId);
                    // The upload's statistics start here: fileSize stays 0 when the path does not
                    // exist, and startTime and tokenApp are set before any token is fetched.
                    StatisticUploadBean cloudsRow = new StatisticUploadBean();
                    long fileSize = 0;
                    File file = new File(bean.getFile());
                    if (file.exists()) {
                         fileSize = file.length();
                    } else {
                        MtLog.logDebug("MtStatisticUploadUtil","The file does not exist");
                    }
                    cloudsRow.fileSize = fileSize;
                    cloudsRow.startTime = System.currentTimeMillis();
                    cloudsRow.tokenApp = bean.getUploadKey();
                    bean.setStatisticUploadBean(cloudsRow);
                    //1.保存在Map中
                    String beanClientId = bean.getClientId();
                    MtLog.logDebug("ClientManager", "addClientUploadBean clientId " + beanClientId + " uploadBean id:" + bean.getId());
                    // A bean whose client never registered is not tracked, but its upload still
                    // runs; with no messenger, its progress and result go nowhere.
                    UploadClient beanClient = clientManager.clients.get(beanClientId);
                    if (beanClient == null) {
                        MtLog.logDebug("ClientManager", "addClientUploadBean error clientInfo is null");
                    } else if (!beanClient.pending.contains(bean)) {
                        beanClient.pending.add(bean);
                    }
                    //2.从取消列表中删除任务
                    synchronized (UploadUtils.lock) {
                        if (!UploadUtils.pendingBeans.isEmpty()) {
                            UploadUtils.pendingBeans.remove(bean);
                        }
                    }
                    prepareUpload(bean);
                    break;
                /**
                 * 停止
                 */
                case 5:
                    // Only records the stop in UploadUtils.pendingBeans; performUpload checks that
                    // set before starting an upload.
                    bundle = msg.getData();
                    bundle.setClassLoader(IncomingHandler.class.getClassLoader());
                    cloudsUploadBean = bundle.getParcelable("uploadBean");
                    stopUpload(cloudsUploadBean);
                    break;
                case 6:
                    bundle = msg.getData();
                    bundle.setClassLoader(IncomingHandler.class.getClassLoader());
                    MtUploadBean uploadBean = bundle.getParcelable("uploadBean");
                    UploadUtils.dispatchBean(uploadBean);
                    break;
                case 8:
                    // Stays on for the rest of the service's life; no message turns it off.
                    MtUploadService.this.enableBackupUpload = true;
                    break;
                case 9:
                    Bundle data = msg.getData();
                    // The same handling onBind applies to the bind intent's extras, so settings
                    // can also be changed after binding.
                    applyParamsFromBundle(data);
                    break;
                case 10:
                    Bundle bundle0 = msg.getData();
                    // setLoggerEnabled keeps the current logger state when the bundle has no
                    // logger_enable key.
                    if (bundle0 != null) {
                        setLoggerEnabled(bundle0);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Prepare upload data.
     */
    public void prepareUpload(final MtUploadBean bean) {
        // Each call installs a new callback bound to this bean, and every retry goes back through
        // prepareUpload, so the callback is rebuilt on each attempt. With no token, one is fetched
        // on ThreadPools.EXECUTOR and TokenCallback then calls performUpload; otherwise the upload
        // starts at once on the calling thread.
        bean.setCallback(new UploadCallback() {
            @Override
            public void onStart(String id) {
                sendStart(bean);
            }

            @Override
            public void onRetry(String id, int keyCode) {

            }

            @Override
            public void onProgress(String id, int progress) {
                sendProgressCallback(bean, progress);
                // Progress is recorded in the statistics after the client message, so the value
                // sent to the client with the final result reflects the last reported step.
                bean.getStatisticUploadBean().progress = progress;
            }

            @Override
            public void onSuccess(String id, String message) {
                // Result 0 marks success, and progress is forced to 100 even if the last progress
                // callback reported less.
                bean.getStatisticUploadBean().result = 0;
                bean.getStatisticUploadBean().endTime = System.currentTimeMillis();
                bean.getStatisticUploadBean().progress = 100;
                sendSuccess(bean, message);
            }

            @Override
            public void onFail(String id, int keyCode, String message) {
                MtLog.logDebug(TAG, "onFail:" + id + " failCode:" + keyCode + " message:" + message);
                // -2 is the code performUpload uses for a stopped upload, which is recorded as
                // result -3; any other failure is -2, and TokenCallback uses -1 for token errors.
                if (keyCode == -2){
                    bean.getStatisticUploadBean().result = -3;
                }else{
                    bean.getStatisticUploadBean().result = -2;
                }
                // For example -20001 becomes "c:-20001" and -1001 becomes "qn:-1001"; an
                // unauthorized code is overwritten with a "t:" prefix below.
                if (keyCode < -20000) {
                    bean.getStatisticUploadBean().errorCode = "c:" + keyCode;
                } else {
                    bean.getStatisticUploadBean().errorCode = "qn:" + keyCode;
                }
                // The number of providers in the token's order, or 0 when there is no token or no
                // order; it only scales the retry limit when backup upload is enabled.
                int backupUploadCount = 0;
                MtTokenBean tokenBean = bean.getTokenBean();
                if (tokenBean != null) {
                    List<String> order = tokenBean.getOrder();
                    if (order != null) {
                        backupUploadCount = order.size();
                    }
                }
                MtLog.logDebug(TAG, "mEnableBackupUpload:" + enableBackupUpload + " backupUploadCount:" + backupUploadCount);
                // The token is dropped so prepareUpload fetches a new one, and getTokenFailCount
                // allows exactly one such refetch: at count 0 it becomes 1 and the upload
                // restarts, and the next unauthorized failure is reported. Returning here leaves
                // failCount unchanged.
                if (UploadUtils.isUnauthorized(keyCode)) {
                    bean.getStatisticUploadBean().errorCode = "t:" + keyCode;
                    MtLog.logDebug(TAG, "isTokenInvalidate auto restart");
                    // token invalidate
                    bean.setTokenBean(null);
                    int getTokenFailCount = bean.getGetTokenFailCount();
                    MtLog.logDebug(TAG, "getTokenFailCount " + getTokenFailCount);
                    if (getTokenFailCount < 1) {
                        bean.setGetTokenFailCount(getTokenFailCount + 1);
                        prepareUpload(bean);
                    } else {
                        sendFailure(bean, keyCode, message);
                    }
                    return;
                }
                // should retry
                boolean shouldRetry = keyCode == -1
                        || keyCode == -1001
                        || keyCode == -1003
                        || keyCode == -1004
                        || keyCode == -1005;
                if (shouldRetry) {
                    // Example: retryCount 2, backup enabled and two providers give a limit of 4,
                    // so failCounts 0 to 3 retry and the fifth failure is reported; with backup
                    // disabled the limit is 2, and with backup enabled but an empty order it is
                    // max(1, 0) = 1.
                    if (bean.getFailCount() < (enableBackupUpload ? Math.max(1, retryCount * backupUploadCount) : retryCount)) {
                        MtLog.logDebug(TAG, "retry upload");
                        // This local shadows the field and holds the fail count before this
                        // failure; the client receives the new count in sendRetry's keyCode slot.
                        int retryCount = bean.getFailCount();
                        bean.setFailCount(retryCount + 1);
                        sendRetry(bean, retryCount + 1);
                        prepareUpload(bean);
                        return;
                    }
                }
                // The bean is passed to UploadUtils.dispatchBean, and the failure is still
                // reported to the client below.
                if (keyCode == 701) {
                    MtLog.logDebug(TAG, "failed code 701, clearUploadRecord, retry upload");
                    UploadUtils.dispatchBean(bean);
                }
                sendFailure(bean, keyCode, message);
            }

            @Override
            public void onGetTokenError(String id, int keyCode, String message) {
                // Token errors are terminal: sendGetTokenError messages the client and drops the
                // bean, with no refetch.
                sendGetTokenError(bean, keyCode, message);
            }
        });
        // no token
        if (bean.getTokenBean() == null) {
            // Passed to the task so TokenCallback can record how long the token fetch took as
            // tokenTime.
            long startTime = System.currentTimeMillis();
            TokenRequestTask requestTask = new TokenRequestTask(this, bean, startTime);
            ThreadPools.EXECUTOR.execute(requestTask);
        } else {
            performUpload(bean);
            // Logged after performUpload returns, so it reflects the token that was used for this
            // attempt.
            MtLog.logDebug(TAG, bean.getTokenBean().toString());
        }
    }

    /**
     * Sends message 101 with the key, id, error code and the statistics as JSON; message is
     * included only when non-empty. A RemoteException is printed and swallowed, and the bean is
     * removed from the client's list whether or not a message went out.
     */
    void sendGetTokenError(MtUploadBean uploadBean, int keyCode, String message) {
        String uploadKey = uploadBean.getUploadKey();
        String uploadId = uploadBean.getId();
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 101);
                Bundle bundle = new Bundle();
                bundle.putString("uploadKey", uploadKey);
                bundle.putString("uploadId", uploadId);
                bundle.putInt("keyCode", keyCode);
                bundle.putString("apmuploadinfo", CommonUtils.statisticToJson(uploadBean));
                if (!TextUtils.isEmpty(message)) {
                    bundle.putString("message", message);
                }
                msg.setData(bundle);
                messenger.send(msg);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        removeClientUpload(uploadBean);
    }

    /**
     * Sends message 102 with the key and id only; the bean stays in the client's pending list.
     */
    void sendStart(MtUploadBean uploadBean) {
        String uploadKey = uploadBean.getUploadKey();
        String uploadId = uploadBean.getId();
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 102);
                Bundle bundle = new Bundle();
                bundle.putString("uploadKey", uploadKey);
                bundle.putString("uploadId", uploadId);
                msg.setData(bundle);
                messenger.send(msg);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends message 103 with the key, id and progress for every step the uploader reports; the
     * bean stays pending.
     */
    void sendProgressCallback(MtUploadBean uploadBean, int progress) {
        MtLog.logDebug(TAG, "sendProgressCallback:" + progress);
        String uploadKey = uploadBean.getUploadKey();
        String uploadId = uploadBean.getId();
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 103);
                Bundle bundle = new Bundle();
                bundle.putString("uploadKey", uploadKey);
                bundle.putString("uploadId", uploadId);
                bundle.putInt("progress", progress);
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends message 104 with the server message and the finished statistics as JSON, then drops
     * the bean from the client's list even if sending failed.
     */
    void sendSuccess(MtUploadBean uploadBean, String message) {
        String uploadKey = uploadBean.getUploadKey();
        String uploadId = uploadBean.getId();
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 104);
                Bundle bundle = new Bundle();
                bundle.putString("uploadKey", uploadKey);
                bundle.putString("uploadId", uploadId);
                bundle.putString("message", message);
                bundle.putString("apmuploadinfo", CommonUtils.statisticToJson(uploadBean));
                msg.setData(bundle);
                messenger.send(msg);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        removeClientUpload(uploadBean);
    }

    /**
     * Sends message 105 with the failure code, the message and the statistics as JSON, then drops
     * the bean from the client's list even if sending failed.
     */
    void sendFailure(MtUploadBean uploadBean, int keyCode, String message) {
        String uploadKey = uploadBean.getUploadKey();
        String uploadId = uploadBean.getId();
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 105);
                Bundle bundle = new Bundle();
                bundle.putString("uploadKey", uploadKey);
                bundle.putString("uploadId", uploadId);
                bundle.putInt("keyCode", keyCode);
                bundle.putString("message", message);
                bundle.putString("apmuploadinfo", CommonUtils.statisticToJson(uploadBean));
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        removeClientUpload(uploadBean);
    }

    /**
     * Sends message 106; keyCode here carries the new attempt count from onFail rather than an
     * error code, and the bean stays pending.
     */
    void sendRetry(MtUploadBean uploadBean, int keyCode) {
        String uploadKey = uploadBean.getUploadKey();
        String uploadId = uploadBean.getId();
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 106);
                Bundle bundle = new Bundle();
                bundle.putString("uploadKey", uploadKey);
                bundle.putString("uploadId", uploadId);
                bundle.putInt("keyCode", keyCode);
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Settings from the bind intent's extras are applied before the binder is returned;
     * applyParamsFromBundle ignores a missing extras bundle, and every client binds to the same
     * serviceMessenger and handler.
     */
    @Override
    public IBinder onBind(Intent intent) {
        MtLog.logDebug(TAG, "onBind");
        Bundle data = intent.getExtras();
        applyParamsFromBundle(data);


        Message msg = Message.obtain(null, 1, "sdf");
        return serviceMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MtLog.logDebug(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MtLog.logDebug(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only the client map is cleared; the static globalConfig and the shared UploadUtils sets
     * remain after the service is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MtLog.logDebug(TAG, "onDestroy");
        clientManager.clients.clear();
    }

    /**
     * Perform File upload.
     *
     * @param bean bean
     */
    public final void performUpload(MtUploadBean bean) {
        // A pending stop request ends the upload before any network work: the callback gets -2,
        // which onFail records as result -3 and reports to the client.
        boolean currUploadNeedCancel = UploadUtils.removePendingBean(bean);
        if (currUploadNeedCancel) {
            MtLog.logDebug(TAG, "isCurrUploadNeedCancel");
            bean.getCallback().onFail(bean.getId(), -2, "user cancel upload");
            return;
        }
        // Provider names are compared case-insensitively; qiniu uses the token's qiniu item and
        // mtyun its mtyun item, while any other name leaves the bean's uploader as it was.
        String currentType = getCurrentType(bean);
        if (currentType.equalsIgnoreCase("qiniu")) {
            uploader = QiniuUploadManager.getOrCreate(bean, bean.getTokenBean().getQiniu());
            bean.setMtUploader(uploader);
        } else if (currentType.equalsIgnoreCase("mtyun")) {
            uploader = MeituUploadManager.getOrCreate2(bean, bean.getTokenBean().getMtyun());
            bean.setMtUploader(uploader);
        }
        // With no uploader on the bean, the method returns without starting anything or calling
        // the callback.
        if (bean.getMtUploader() != null) {
            String type = getCurrentType(bean);
            MtTokenItem currTokenItem = null;
            if (type.equalsIgnoreCase("qiniu")) {
                currTokenItem = bean.getTokenBean().getQiniu();
            } else if (type.equalsIgnoreCase("mtyun")) {
                currTokenItem = bean.getTokenBean().getMtyun();
            }
            QiniuUploadManager qiniuUploadManager = (QiniuUploadManager) uploader;
            Configuration result = qiniuUploadManager.uploadEngine;
            if (result == null) {
                if (MtLog.debugEnabled) {
                    Log.w("MtUploadSDK", "[MtUploadService] Configuration == null!!!!!!! Impossible!!!");
                }
            } else {
                bean.getStatisticUploadBean().chunkSize = result.chunkSize;
                bean.getStatisticUploadBean().domain = currTokenItem.getUrl();
                File file = new File(bean.getFile());
                // Records the upload mode in the statistics: 0 when the file length is at most
                // putThreshold, else 1; for example, a putThreshold of 4194304 and a 1000000-byte
                // file give mode 0.
                int sequence = (file.length() <= result.putThreshold) ? 0 : 1;
                bean.getStatisticUploadBean().mode = sequence;
            }
            UploadBase mtUploader = bean.getMtUploader();
            String key = currTokenItem.getKey();
            String token = currTokenItem.getToken();
            QiniuUploadManager manager = (QiniuUploadManager) mtUploader;
            MtLog.logDebug("QnUploadManager", "startUpload");
            // Maps the token item's key to the bean in the manager's keyGenerator, so later
            // lookups by that key find this upload.
            manager.keyGenerator.beansById.put(key, bean);
            UploadCallback callback = bean.getCallback();
            String id = bean.getId();
            UploadCompleteListener completeListener = new UploadCompleteListener(manager, callback, id);
            // The progress listener and a cancel checker built from this bean go in the options,
            // while the completion listener is passed to put separately; both report to the bean's
            // current callback under its id.
            UploadOptions options = new UploadOptions(null, null, false, new UploadProgressListener(manager, callback, id), manager.new UploadCancelChecker(bean), null);
            String filePath = bean.getFile();
            // onStart runs before put, so the client receives message 102 before any progress
            // message for this attempt.
            callback.onStart(id);
            manager.uploadWrapper.put(new File(filePath), key, token, completeListener, options);
        }
    }

    /**
     * @return current upload type
     */
    public final String getCurrentType(MtUploadBean bean) {
        // Needs a token with a non-empty order. The first provider is used while failCount is at
        // most retryCount, then the second, clamped to the last entry: with retryCount 3,
        // failCounts 0 to 3 use order[0] and 4 or more use order[1], and a one-entry order always
        // uses order[0].
        int failCount = bean.getFailCount();
        String back;
        int currIndex = 0;
        if (failCount > retryCount) {
            currIndex = 1;
        } else {
            currIndex = 0;
        }
        if (currIndex >= bean.getTokenBean().getOrder().size()) {
            currIndex = bean.getTokenBean().getOrder().size() - 1;
        }
        back = bean.getTokenBean().getOrder().get(currIndex);
        MtLog.logDebug(TAG, "getCurrentType " + back);
        return back;
    }


    /**
     * When upload success/failure, remove it from the client's upload list.
     *
     * @param uploadBean upload bean
     */
    public final void removeClientUpload(MtUploadBean uploadBean) {
        // Called by the three terminal send methods; a bean whose client is unknown or already
        // unregistered is only logged.
        String clientId = uploadBean.getClientId();
        MtLog.logDebug("ClientManager", "removeClientUploadBean clientId " + clientId + " uploadBean id:" + uploadBean.getId());
        UploadClient client = clientManager.clients.get(clientId);
        if (client == null) {
            MtLog.logDebug("ClientManager", "removeClientUploadBean error, clientInfo is null");
        } else {
            client.pending.remove(uploadBean);
        }
    }

    /**
     * Cancel upload
     *
     * @param uploadBeans the bean may cancel
     */
    void stopUpload(List<MtUploadBean> uploadBeans) {
        // A null or empty list is ignored; otherwise each bean not already present is added under
        // UploadUtils.lock, so repeated stops do not add duplicates.
        if (uploadBeans == null || uploadBeans.size() <= 0) {
            MtLog.logDebug(TAG, "stopUpload: is empty");
            return;
        }
        MtLog.logDebug(TAG, "stopUpload:" + uploadBeans.size());
        synchronized (UploadUtils.lock) {
            for (MtUploadBean uploadBean : uploadBeans) {
                if (!UploadUtils.pendingBeans.contains(uploadBean)) {
                    UploadUtils.pendingBeans.add(uploadBean);
                }
            }
        }
    }

    void stopUpload(MtUploadBean uploadBean) {
        // Same as the list version for a single bean, without the empty check.
        MtLog.logDebug(TAG, "stopUpload:" + uploadBean.getId());
        synchronized (UploadUtils.lock) {
            if (!UploadUtils.pendingBeans.contains(uploadBean)) {
                UploadUtils.pendingBeans.add(uploadBean);
            }
        }
    }

    /**
     * Messenger of the client that started the upload.
     */
    public final Messenger getClientMessenger(MtUploadBean uploadBean) {
        // Returns null when the client never registered or has unregistered, and every send method
        // then skips messaging.
        String clientId = uploadBean.getClientId();
        MtLog.logDebug(TAG, "getCMessenger:" + clientId);
        UploadClient client = clientManager.clients.get(clientId);
        return client == null ? null : client.messenger;
    }

    /**
     * Applies the global params and the logger switch from a bundle.
     */
    public final void applyParamsFromBundle(Bundle data) {
        // A missing apply_global_params entry keeps the current static config, and the logger flag
        // defaults to its current value, so a bundle without these keys changes nothing.
        if (data == null) {
            return;
        }
        GlobalConfig globalConfig = (GlobalConfig) data.getSerializable("apply_global_params");
        if (globalConfig != null) {
            MtUploadService.globalConfig = globalConfig;
        }
        MtLog.debugEnabled = data.getBoolean("logger_enable", MtLog.debugEnabled);
    }

    private void setLoggerEnabled(Bundle data) {
        // Same logger switch as the last step of applyParamsFromBundle, without touching
        // globalConfig.
        MtLog.debugEnabled = data.getBoolean("logger_enable", MtLog.debugEnabled);
    }


}
