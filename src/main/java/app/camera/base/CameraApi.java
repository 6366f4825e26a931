package app.camera.base;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import app.camera.facefocus.CameraFocusControl;

import camera.params.CameraCapabilities;
import camera.params.PictureInfo;
import camera.params.PictureSize;
import camera.params.PreviewSize;

/**
 * 相机操作接口，定义相机的控制方法以及各类监听器。
 */
public interface CameraApi {

    /**
     * 相机生命周期监听器
     * 用于监听相机的开启、关闭、错误以及预览状态变化事件
     */
    public interface PreviewStateListener {

        /**
         * 当相机预览状态改变时调用
         * @param paramBoolean 预览是否开启，true表示预览开启，false表示预览关闭
         */
        public void onPreviewStateChanged(boolean paramBoolean);

        /**
         * 当相机关闭时调用
         */
        public void onCameraClosed();

        /**
         * 当相机开启时调用
         */
        public void onCameraOpened();

        /**
         * 当相机发生错误时调用
         */
        public void onCameraError();

    }

    /**
     * 相机快门监听器
     * 用于监听相机拍照时的快门事件
     */
    public interface ShutterListener {
        /**
         * 当拍照时调用，表示快门按下
         */
        public void onShutter();
    }

    /**
     * 相机状态监听器
     * 用于监听相机状态的变化事件，包括配置变化、预览状态变化、拍照状态变化等
     */
    public interface StateListener {
        /**
         * BaseCamera.notifyAutoFocusDone calls this on every state listener, passing itself.
         */
        void onAutoFocusDone(CameraApi camera);

        /**
         * 相机配置更新成功时调用
         * @param camera 相机实例
         * @param config 更新后的相机配置
         */
        void onConfigChanged(CameraApi camera, CameraCapabilities config);

        /**
         * 相机准备就绪时调用
         * @param camera 相机实例
         */
        void onCameraReady(CameraApi camera);

        /**
         * 重置时调用
         */
        void onReset();

        /**
         * 相机关闭前的预处理
         * @param camera 相机实例
         */
        void onClosing(CameraApi camera);

        /**
         * 当手动聚焦开始时触发
         * @param camera 相机实例
         */
        void onFocusStarted(CameraApi camera);

        /**
         * 尺寸设置改变时调用
         * @param setup 新的尺寸
         */
        void onSettingsChanged(PictureSize setup);

        /**
         * 当预览开始时调用
         * @param camera 相机实例
         */
        void onPreviewStarted(CameraApi camera);

        /**
         * 当预览停止时调用
         * @param camera 相机实例
         */
        void onPreviewStopped(CameraApi camera);

        /**
         * 尺寸改变时调用
         * @param size 新的尺寸
         */
        void onSizeChanged(PreviewSize size);

        /**
         * 当场景模式改变时调用
         * @param sceneMode 场景模式
         */
        void onSceneChanged(String sceneMode);

        /**
         * 当闪光模式改变时调用
         * @param flashMode 闪光模式
         */
        void onFlashChanged(String flashMode);

        /**
         * 当设置字符串的时候触发
         * @param camera 相机实例
         * @param string 设置项字符串
         */
        void onStringSettingChanged(CameraApi camera, String string);

    }

    /**
     * 相机参数设置构建器接口
     */
    public interface SettingsBuilder {
        /**
         * The setters return the builder so calls can be chained; apply returns a boolean success
         * flag.
         */
        public boolean apply();

        /**
         * The argument is a boxed Boolean, so null can be passed as well as true or false.
         */
        public SettingsBuilder setAutoExposureLock(Boolean aBoolean);

        public SettingsBuilder setAutoWhiteBalanceLock(Boolean aBoolean);

        public SettingsBuilder setFlashMode(String flashMode);

        public SettingsBuilder setExposureCompensation(int value);

        public SettingsBuilder setFocusMode(String focusMode);

        public SettingsBuilder setPictureSize(PictureSize pictureSize);

        public SettingsBuilder setPreviewFpsRange(int[] fpsRange);

        public SettingsBuilder setPreviewSize(PreviewSize previewSize);

        public SettingsBuilder setVideoStabilization(boolean b);

        public SettingsBuilder setZoomRatio(float ratio);
    }

    /**
     * 相机预览帧接口，用于获取相机捕获的帧数据
     */
    public interface PreviewCallback {
        /**
         * 当相机捕获一帧预览数据时调用
         * @param data 帧数据
         * @param width 帧宽度
         * @param height 帧高度
         */
        void onPreviewFrame(byte[] data, int width, int height);
    }

    /**
     * 拍照过程监听器接口
     */
    public abstract interface FrameListener
    {

        /**
         * 当拍照结束时调用
         */
        public abstract void onCaptureEnded();

        /**
         * 收到图片信息时调用
         * @param paramPictureInfo 图片信息
         */
        public abstract void onFrameDetails(PictureInfo paramPictureInfo);

        /**
         * 当拍照开始时调用
         */
        public abstract void onCaptureStarted();

        /**
         * 当拍照失败时调用
         */
        public abstract void onCaptureFailed();
    }

    /**
     * 文本回调接口
     */
    public abstract interface TextListener
    {
        /**
         * 收到文本时调用
         * @param text 文本数据
         */
        public abstract void onTextReceived(String text);

        /**
         * 文本更新时调用
         * @param text 文本数据
         */
        public abstract void onTextUpdated(String text);
    }

    /**
     * 布尔结果回调接口
     */
    public abstract interface BoolListener
    {

        /**
         * BaseCamera.notifyExposureChanged passes its locked flag here to each exposure listener.
         */
        public abstract void onResult(boolean success);
    }

    /**
     * 设置相机显示纹理
     * @param texture 相机显示纹理
     */
    public abstract void setPreviewTexture(SurfaceTexture texture);

    /**
     * 设置相机预览显示表面
     * @param holder 预览显示表面
     */
    public abstract void setPreviewDisplay(SurfaceHolder holder);
    /**
     * 开始相机预览
     */
    public abstract void startPreview();
    /**
     * 设置相机显示方向
     * @param orientation 相机显示方向
     */
    public abstract void setDisplayOrientation(int orientation);
    /**
     * 添加相机生命周期监听器
     * @param listener 相机生命周期监听器
     */
    public abstract void addLifecycleListener(PreviewStateListener listener);
    /**
     * 移除相机预览回调函数
     * @param callback 预览回调函数
     * @return 是否成功移除
     */
    public abstract boolean removePreviewCallback(PreviewCallback callback);
    /**
     * 添加相机预览回调函数
     * @param callback 预览回调函数
     */
    public abstract void addPreviewCallback(PreviewCallback callback);
    public abstract int getCameraId();
    /**
     * 添加快门监听器
     * @param listener 快门监听器
     */
    public abstract void addShutterListener(ShutterListener listener);
    public abstract void stopPreview();
    /**
     * Returns the legacy android.hardware.Camera parameter type.
     */
    public abstract Camera.Parameters getParameters();
    /**
     * 开始拍照
     */
    public abstract void takePicture();
    public abstract void cancelAutoFocus();
    /**
     * 添加相机帧监听器
     * @param listener 相机帧监听器
     */
    public abstract void addFrameListener(FrameListener listener);
    /**
     * 设置相机预览格式
     * @param format 相机预览格式
     */
    public abstract void setPreviewFormat(int format);
    /**
     * 在相机线程中运行任务
     * @param runnable 需要在相机线程中运行的任务
     */
    public abstract void runOnCameraThread(Runnable runnable);
    /**
     * 获取相机信息
     * @return 相机信息
     */
    public abstract CameraFocusControl getCameraInfo();
    /**
     * In BaseCamera this is a reference comparison of primaryConfig and activeConfig, not an
     * equals check.
     */
    public abstract boolean isSameAsPrimary();
    /**
     * BaseCamera ignores null and already-registered listeners.
     */
    public abstract void addTextListener(TextListener listener);
    public abstract void setRotation(int rotation);
    public abstract void autoFocus();

    /**
     * 设置相机焦点区域
     * @param x 相机焦点区域的x坐标
     * @param y 相机焦点区域的y坐标
     * @param rect 相机焦点区域的矩形
     * @param width 相机焦点区域的宽度
     * @param height 相机焦点区域的高度
     * @param single 是否为单次焦点设置
     * @param forced 是否强制设置焦点
     */
    public abstract void setFocusArea(int x, int y, Rect rect, int width, int height, boolean single, boolean forced);
    /**
     * 添加相机曝光监听器
     * @param listener 相机曝光监听器
     */
    public abstract void addExposureListener(BoolListener listener);
    /**
     * 添加相机状态监听器
     * @param listener 相机状态监听器
     */
    public abstract void addStateListener(StateListener listener);
    /**
     * In BaseCamera this is true exactly when activeConfig is non-null.
     */
    public abstract boolean hasActiveConfig();
    public abstract void setCameraFeature(int feature, boolean param1, boolean param2);
    /**
     * BaseCamera returns the active config's camera id as its name, or null when no config
     * is active.
     */
    public abstract String getActiveConfigName();
    /**
     * 启动相机
     */
    public abstract void onStart();
    public abstract SettingsBuilder newSettingsBuilder();
    /**
     * BaseCamera compares primaryConfig with backupConfig by reference; the active config plays no
     * part.
     */
    public abstract boolean isSameAsBackup();
    /**
     * BaseCamera returns null once release has run on the camera thread.
     */
    public abstract Handler getCameraHandler();
    /**
     * BaseCamera closes first if the camera is open, then stops the camera thread. After that,
     * tasks passed to runOnCameraThread are dropped.
     */
    public abstract void release();
    /**
     * As with getActiveConfigName, the name is the backup config's camera id, or null.
     */
    public abstract String getBackupConfigName();
    public abstract void stop();
    public abstract boolean isOpened();
    public abstract void close();
    public abstract void open();
    /**
     * In BaseCamera this is true exactly when backupConfig is non-null.
     */
    public abstract boolean hasBackupConfig();
    public abstract void setLongParam(String paramString, long paramLong);
}
