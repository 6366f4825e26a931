/*
 * Shared base for camera implementations. It keeps the listener lists and sends events out to
 * them. It owns a dedicated HandlerThread that camera work is routed onto. It also tracks the
 * primary, active and backup configs, plus the configs list that findConfigByName searches by
 * camera id. Subclasses supply the device operations left abstract and call the notify methods as
 * events occur. Adding and removing preview callbacks are the only operations done under
 * callbackLock, and each change sets previewCallbacksDirty so a reader can tell the set has moved.
 * release closes an open camera and then shuts the thread down.
 */
package app.camera.base;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import i.a.c.g.a.camera.util.CameraLogger;

import camera.params.CameraCapabilities;
import camera.params.PictureInfo;
import camera.params.PictureSize;
import camera.params.PreviewSize;

import camera.sdk.device.PictureUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 相机基类，实现了CameraApi接口
 * 提供了相机操作的基本功能和监听器管理
 */
public abstract class BaseCamera implements CameraApi {
    /** 相机条件变量 */
    public static final ConditionVariable OPEN_CONDITION = new ConditionVariable(true);
    /** 相机当前激活的配置参数 */
    public CameraCapabilities activeConfig;
    /** 相机的备份配置参数 */
    public CameraCapabilities backupConfig;
    /** 相机线程，用于执行相机操作 */
    public HandlerThread cameraThread;
    /** 相机线程的处理器，用于在指定线程中执行任务 */
    public Handler cameraHandler;
    /** 相机的主要配置参数 */
    public CameraCapabilities primaryConfig;
    /** 相机的文本监听器列表 */
    public List<CameraApi.TextListener> textListeners = new ArrayList();
    /** 相机的状态监听器列表 */
    public List<CameraApi.StateListener> stateListeners = new ArrayList();
    /** 相机的帧监听器列表 */
    public List<CameraApi.FrameListener> frameListeners = new ArrayList();
    /** 相机的预览回调列表 */
    public List<CameraApi.PreviewCallback> previewCallbacks = new ArrayList();
    /** 相机的待处理预览回调列表 */
    public List<CameraApi.PreviewCallback> pendingPreviewCallbacks = new ArrayList();
    /** 相机的生命周期监听器列表 */
    public List<CameraApi.PreviewStateListener> lifecycleListeners = new ArrayList();
    /** 相机的快门监听器列表 */
    public List<CameraApi.ShutterListener> shutterListeners = new ArrayList();
    /** 相机的曝光监听器列表 */
    public List<CameraApi.BoolListener> exposureListeners = new ArrayList();
    /** 预览回调是否需要更新的标志 */
    public volatile boolean previewCallbacksDirty = false;
    /** 用于同步访问预览回调的锁对象 */
    public final Object callbackLock = new Object();
    /** 支持的相机配置列表 */
    public List<CameraCapabilities> configs = new ArrayList();

    /**
     * 构造函数，创建相机线程和Handler
     */
    public BaseCamera() {
        new Handler(Looper.getMainLooper());
        // 启动相机线程
        startCameraThread();
    }

    /**
     * 启动相机线程
     * 创建并启动一个新的HandlerThread用于执行相机操作
     */
    private void startCameraThread() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("AbsBaseCamera", "Start camera thread.");
        }
        this.cameraThread = new HandlerThread("MTCameraThread");
        // start must come before getLooper. HandlerThread.getLooper returns null for a thread that
        // is not alive, and otherwise blocks until the thread has prepared its looper, so
        // cameraHandler is ready when the constructor returns.
        this.cameraThread.start();
        this.cameraHandler = new Handler(this.cameraThread.getLooper());
        // Logging is gated on CameraLogger.enabled, so the concatenated message is only built when
        // debug output is on.
        if (CameraLogger.enabled) {
            CameraLogger.debug("AbsBaseCamera", "startCameraThread cameraHandler obj:" + this.cameraHandler);
        }
    }

    /**
     * 添加生命周期监听器
     * @param paramPreviewStateListener 预览状态监听器
     */
    @Override
    public void addLifecycleListener(CameraApi.PreviewStateListener paramPreviewStateListener) {
        // Each listener is kept once. contains compares with equals, so registering the same
        // listener twice leaves one entry that is notified once per event, and null is ignored.
        // This list and the other listener lists are plain ArrayLists with no lock, unlike the
        // preview callbacks.
        if ((paramPreviewStateListener != null) && (!this.lifecycleListeners.contains(paramPreviewStateListener))) {
            this.lifecycleListeners.add(paramPreviewStateListener);
        }
    }

    /**
     * 移除预览回调
     * @param callback 要移除的预览回调
     * @return 如果成功移除返回true，否则返回false
     */
    @Override
    public boolean removePreviewCallback(PreviewCallback callback) {
        // Holding callbackLock makes the contains check and the removal one step with respect to
        // addPreviewCallback, so a concurrent add and remove of the same callback cannot
        // interleave between them.
        synchronized (callbackLock) {
            if (callback != null && previewCallbacks.contains(callback)) {
                // The flag is raised only when something is actually removed. It is volatile, so a
                // reader on another thread sees it without taking the lock.
                previewCallbacksDirty = true;
                return previewCallbacks.remove(callback);
            }
        }
        // A null or unregistered callback returns false and leaves previewCallbacksDirty
        // untouched.
        return false;
    }

    /**
     * 添加预览回调
     * @param callback 要添加的预览回调
     */
    @Override
    public void addPreviewCallback(PreviewCallback callback) {
        synchronized (callbackLock) {
            // Duplicates and null are ignored, and in that case previewCallbacksDirty is not set.
            if (callback != null && !previewCallbacks.contains(callback)) {
                previewCallbacks.add(callback);
                previewCallbacksDirty = true;
            }
        }
    }

    /**
     * 添加快门监听器
     * @param shutterListener 快门监听器
     */
    @Override
    public void addShutterListener(ShutterListener shutterListener) {
        if (shutterListener != null && !shutterListeners.contains(shutterListener)) {
            shutterListeners.add(shutterListener);
        }
    }

    /**
     * 通知预览状态已改变
     * @param opened 预览是否开启
     */
    public void notifyPreviewStateChanged(boolean opened) {
        // Dispatch runs on the caller's thread, in registration order. The index loop rereads size
        // on each pass, so a listener appended from inside a callback is also called in this same
        // pass.
        for (int i = 0; i < this.lifecycleListeners.size(); i++) {
            this.lifecycleListeners.get(i).onPreviewStateChanged(opened);
        }
    }

    /**
     * 通知相机发生错误
     */
    public void notifyCameraError() {
        // An exception thrown by one listener stops delivery to the listeners after it.
        for (int i = 0; i < this.lifecycleListeners.size(); i++) {
            this.lifecycleListeners.get(i).onCameraError();
        }
    }

    /**
     * 判断相机是否打开
     * @return 如果相机已打开返回true，否则返回false
     */
    @Override
    public abstract boolean isOpened();

    /**
     * 添加帧监听器
     * @param paramFrameListener 帧监听器
     */
    @Override
    public void addFrameListener(CameraApi.FrameListener paramFrameListener) {
        // Frame listeners receive the capture events fired by notifyCaptureStarted,
        // notifyFrameDetails, notifyCaptureEnded and notifyCaptureFailed.
        if ((paramFrameListener != null) && (!this.frameListeners.contains(paramFrameListener))) {
            this.frameListeners.add(paramFrameListener);
        }
    }

    /**
     * 在相机线程中执行任务
     * @param paramRunnable 要执行的任务
     */
    @Override
    public void runOnCameraThread(Runnable paramRunnable) {
        // After release has run, cameraHandler is null and the task is dropped without running.
        if (this.cameraHandler != null) {
            // On the camera thread itself the task runs inline, immediately and ahead of anything
            // already queued. From any other thread it is posted and runs after tasks posted
            // earlier.
            if (Thread.currentThread() == this.cameraThread) {
                paramRunnable.run();
            } else {
                this.cameraHandler.post(paramRunnable);
            }
        }
    }

    /**
     * 判断当前配置是否为主配置
     * @return 如果是主配置返回true，否则返回false
     */
    @Override
    public boolean isSameAsPrimary() { return this.primaryConfig == this.activeConfig; }

    /**
     * 添加文本监听器
     * @param paramTextListener 文本监听器
     */
    @Override
    public void addTextListener(CameraApi.TextListener paramTextListener) {
        if ((paramTextListener != null) && (!this.textListeners.contains(paramTextListener))) {
            this.textListeners.add(paramTextListener);
        }
    }

    /**
     * 添加曝光监听器
     * @param paramBoolListener 曝光监听器
     */
    @Override
    public void addExposureListener(CameraApi.BoolListener paramBoolListener) {
        // Exposure listeners get the lock result passed to notifyExposureChanged.
        if ((paramBoolListener != null) && (!this.exposureListeners.contains(paramBoolListener))) {
            this.exposureListeners.add(paramBoolListener);
        }
    }

    /**
     * 通知相机焦点已开始
     */
    public void notifyFocusStarted() {
        // State listeners receive this instance as the camera argument, so a listener shared by
        // several cameras can tell which one fired.
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onFocusStarted(this);
        }
    }

    /**
     * 添加状态监听器
     * @param paramStateListener 状态监听器
     */
    @Override
    public void addStateListener(CameraApi.StateListener paramStateListener) {
        if ((paramStateListener != null) && (!this.stateListeners.contains(paramStateListener))) {
            this.stateListeners.add(paramStateListener);
        }
    }

    /**
     * 通知字符串设置已更改
     * @param str 字符串
     */
    public void notifyStringSettingChanged(String str) {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onStringSettingChanged(this, str);
        }
    }

    /**
     * 通知配置已更改
     * @param paramCameraConfig 新的配置
     */
    public void notifyConfigChanged(CameraCapabilities paramCameraConfig) {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onConfigChanged(this, paramCameraConfig);
        }
    }

    /**
     * 通知相机即将关闭
     */
    public void notifyClosing() {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onClosing(this);
        }
    }

    /**
     * 通知预览已开始
     */
    public void notifyPreviewStarted() {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onPreviewStarted(this);
        }
    }

    /**
     * 通知相机已准备好
     */
    public void notifyReady() {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onCameraReady(this);
        }
    }

    /**
     * 通知闪光灯已更改
     * @param flashMode 字符串
     */
    public void notifyFlashChanged(String flashMode) {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onFlashChanged(flashMode);
        }
    }

    /**
     * 通知场景已更改
     * @param sceneMode 字符串
     */
    public void notifySceneChanged(String sceneMode) {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onSceneChanged(sceneMode);
        }
    }

    /**
     * 通知图片详情
     * @param info 图片详情
     */
    public void notifyFrameDetails(PictureInfo info) {
        PictureUtils.getFactory().getSizeStatsImpl().isActive();
        // Frame details go to every frame listener in registration order on the calling thread.
        for (int i = 0; i < this.frameListeners.size(); i++) {
            this.frameListeners.get(i).onFrameDetails(info);
        }
    }

    /**
     * 通知拍照已开始
     */
    public void notifyCaptureStarted() {
        for (int i = 0; i < this.frameListeners.size(); i++) {
            this.frameListeners.get(i).onCaptureStarted();
        }
    }

    /**
     * 通知相机设置已更改
     * @param paramCameraSetup 相机设置
     */
    public void notifySettingsChanged(PictureSize paramCameraSetup) {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onSettingsChanged(paramCameraSetup);
        }
    }

    /**
     * 判断相机是否有激活的配置
     * @return 如果有激活的配置返回true，否则返回false
     */
    @Override
    public boolean hasActiveConfig() { return this.activeConfig != null; }

    /**
     * 通知大小已更改
     * @param size 大小
     */
    public void notifySizeChanged(PreviewSize size) {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onSizeChanged(size);
        }
    }

    /**
     * 通知拍照已结束
     */
    public void notifyCaptureEnded() {
        for (int i = 0; i < this.frameListeners.size(); i++) {
            this.frameListeners.get(i).onCaptureEnded();
        }
    }

    /**
     * 判断相机是否有备份配置
     * @return 如果有备份配置返回true，否则返回false
     */
    @Override
    public boolean hasBackupConfig() {
        return this.backupConfig != null;
    }

    /**
     * 根据名称查找配置
     * @param modeName 配置名称
     * @return 如果找到返回配置，否则返回null
     */
    public CameraCapabilities findConfigByName(String modeName) {
        // Configs are looked up by their camera id. The first match in list order wins,
        // and null is returned when none matches or modeName is null.
        Iterator localItr = this.configs.iterator();
        while (localItr.hasNext()) {
            CameraCapabilities config = (CameraCapabilities)localItr.next();
            // Comparison is case-sensitive String.equals. getActiveConfigName and
            // getBackupConfigName return this same id, so a name read from them finds its config
            // here when that config is in configs.
            if (config.getCameraId().equals(modeName)) return config;
        }
        return null;
    }

    /**
     * 通知文本已接收
     * @param text 文本
     */
    public void notifyTextReceived(String text) {
        for (int i = 0; i < this.textListeners.size(); i++) {
            this.textListeners.get(i).onTextReceived(text);
        }
    }

    /**
     * 通知文本已更新
     * @param text 文本
     */
    public void notifyTextUpdated(String text) {
        for (int i = 0; i < this.textListeners.size(); i++) {
            this.textListeners.get(i).onTextUpdated(text);
        }
    }

    /**
     * 通知自动对焦已完成
     */
    public void notifyAutoFocusDone() {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onAutoFocusDone(this);
        }
    }

    /**
     * 获取当前激活配置的名称
     * @return 当前激活配置的名称
     */
    @Override
    public String getActiveConfigName() {
        // The camera id is the config name, matching the lookup in findConfigByName.
        return this.activeConfig != null ? this.activeConfig.getCameraId() : null;
    }

    /**
     * 判断当前配置是否为备份配置
     * @return 如果是备份配置返回true，否则返回false
     */
    @Override
    public boolean isSameAsBackup() {
        // The configs are compared by reference. The result is true when both are the same object,
        // including when both are null; distinct objects with equal contents give false.
        return this.primaryConfig == this.backupConfig;
    }

    /**
     * 获取相机处理器
     * @return 相机处理器
     */
    @Override
    public Handler getCameraHandler() {
        return this.cameraHandler;
    }

    /**
     * 释放相机资源
     */
    @Override
    public void release() {
        // close runs first, on the calling thread, and only when isOpened reports an open camera.
        // The thread shutdown is then routed through runOnCameraThread.
        if (isOpened()) {
            close();
        }
        // When called off the camera thread, this shutdown is posted behind tasks already queued,
        // so those still run. On a second call after shutdown, cameraHandler is null and nothing
        // happens.
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("AbsBaseCamera", "Release camera.");
                }
                if (CameraLogger.enabled) {
                    CameraLogger.debug("AbsBaseCamera", "Stop camera thread.");
                }
                // quitSafely lets messages that are already due finish and then stops the looper.
                // Delayed messages not yet due are discarded.
                BaseCamera.this.cameraThread.quitSafely();
                // Clearing both fields makes later runOnCameraThread calls no-ops and makes
                // getCameraHandler return null.
                BaseCamera.this.cameraThread = null;
                BaseCamera.this.cameraHandler = null;
            }
        });
    }

    /**
     * 通知预览已停止
     */
    public void notifyPreviewStopped() {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onPreviewStopped(this);
        }
    }

    /**
     * 获取当前备份配置的名称
     * @return 当前备份配置的名称
     */
    @Override
    public String getBackupConfigName() {
        return this.backupConfig != null ? this.backupConfig.getCameraId() : null;
    }

    /**
     * 通知拍照已失败
     */
    public void notifyCaptureFailed() {
        for (int i = 0; i < this.frameListeners.size(); i++) {
            this.frameListeners.get(i).onCaptureFailed();
        }
    }

    /**
     * 通知曝光已更改
     * @param locked 是否锁定
     */
    public void notifyExposureChanged(boolean locked) {
        // Size is read once before the loop, unlike the other notify methods, so a listener added
        // during dispatch waits until the next event.
        int i = this.exposureListeners.size();
        for (int item = 0; item < i; item++) {
            this.exposureListeners.get(item).onResult(locked);
        }
    }

    /**
     * 通知相机已打开
     */
    public void notifyCameraOpened() {
        for (int i = 0; i < this.lifecycleListeners.size(); i++) {
            this.lifecycleListeners.get(i).onCameraOpened();
        }
    }

    /**
     * 通知相机已关闭
     */
    public void notifyCameraClosed() {
        for (int i = 0; i < this.lifecycleListeners.size(); i++) {
            this.lifecycleListeners.get(i).onCameraClosed();
        }
    }
}
