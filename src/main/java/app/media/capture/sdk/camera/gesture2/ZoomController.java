/*
 * Turns pinch gestures into stepwise camera zoom. attachCamera must supply the camera and its
 * capabilities first; until then params is null and pinches do nothing. onPinchBegin decides
 * whether a pinch may zoom. Each onPinch then moves the zoom ratio one step up or down, clamps it
 * to the supported range and applies it through the camera's settings builder. A pending flag, set
 * by markZoomPending or by a flash-mode change and cleared only by attachCamera, blocks applying
 * zoom in between. currentZoom skips repeat sets of the same value.
 */
package app.media.capture.sdk.camera.gesture2;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.impl.CameraImpl;
import app.camera.nodes.CallbackSink;
import app.media.capture.sdk.camera.node.listener.CameraLifecycle;
import app.media.capture.sdk.camera.node.listener.GestureListener;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;

import java.math.BigDecimal;

/**
 * 手势变焦控制器<br>
 * 手势变焦相机功能。
 */

public class ZoomController implements CameraLifecycle, GestureListener {
    //累计的缩放比例
    private float pinchScale = 1;
    //变焦效果监听
    private ZoomListener listener;
    //相机参数
    private CameraCapabilities params;
    //相机实例
    private MTCamera camera;
    //是否允许前置摄像头变焦
    private boolean frontFacingAllowed;
    //标志位-调整中
    private boolean zoomPending = false;
    //最近一次成功设置的变焦值
    private float currentZoom = -1;
    //标志位-手势缩放
    public boolean enabled = true;
    //标志位-活动中
    public boolean active = true;

    /**
     * @param listener 回调实例参数
     * @param frontFacingAllowed     是否允许前置摄像头变焦
     */
    public ZoomController(ZoomListener listener, boolean frontFacingAllowed) {
        // listener may be null; every callback checks for null before using it.
        this.listener = listener;
        this.frontFacingAllowed = frontFacingAllowed;
    }

    /**
     * 重置变焦比例
     */
    @Override
    public void resetPinchScale() {
        // Putting the accumulated scale back to 1 means the next pinch event starts with no
        // carried-over change.
        this.pinchScale = 1;
    }

    @Override
    public void markZoomPending() {
        // Stops onPinch from applying zoom until attachCamera clears the flag again.
        this.zoomPending = true;
    }

    @Override
    public void resetZoom() {
        // With -1 stored, a later step to the same ratio as before is applied again instead of
        // being skipped as a repeat.
        this.currentZoom = -1;
    }

    /**
     * @param newRatio        new aspectRatio.
     */
    @Override
    public void onAspectRatioSelected(AspectRatio newRatio) {
        // Nothing to do.
    }

    /**
     * @param oldRatio        old aspectRatio or null, if not exists.
     * @param newRatio        new aspectRatio.
     */
    @Override
    public void onAspectRatioSwitched(AspectRatio oldRatio, AspectRatio newRatio) {
        // Nothing to do.
    }

    @Override
    public void onCapture() {
        // Nothing to do.
    }

    @Override
    public void onCancel(PointF point, MotionEvent event) {
        // Nothing to do.
    }

    @Override
    public void onPictureTaken() {
        // Nothing to do.
    }

    @Override
    public void onCaptureFinished() {
        //Nothing to do
    }

    /**
     * 相机开启
     */
    @Override
    public void onCameraOpened() {
    }

    /**
     * 创建预览流
     */
    @Override
    public void onPreviewStarted() {

    }

    /**
     * 相机Surface尺寸切换
     */
    @Override
    public void onPreviewSizeChanged() {
    }

    /**
     * 相机关闭
     */
    @Override
    public void onCameraClosed() {

    }

    /**
     * 改变滤镜效果
     */
    @Override
    public void onEffectChanged(String newEffect) {
    }

    /**
     * 改变闪光灯模式，则标志位变焦等待修改
     */
    @Override
    public void onFlashModeChanged(String newFlashMode) {
        // A flash change also blocks zoom until the next attachCamera, as markZoomPending does.
        this.zoomPending = true;
    }

    @Override
    public void onPreviewParamsChanged(CallbackSink currentParams) {
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }
    @Override
    public boolean onDown(final MotionEvent e) {
        // All single-touch gesture callbacks return false, so this node never claims them in the
        // dispatcher's combined result.
        return false;
    }
    @Override
    public boolean onLongPress(final MotionEvent e) {
        return false;
    }
    @Override
    public boolean onLongPressUp(final MotionEvent e) {
        return false;
    }
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return false;
    }
    @Override
    public void onTouchMove(MotionEvent event, MotionEvent firstDownEvent, boolean isAdaptedEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }
    @Override
    public boolean onFlingFromTopToBottom(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }
    @Override
    public boolean onFlingFromBottomToTop(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }
    @Override
    public boolean onFlingFromLeftToRight(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }
    @Override
    public boolean onFlingFromRightToLeft(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        return false;
    }


    @Override
    public boolean onMajorFingerDown(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorScroll(final MotionEvent e1, final MotionEvent e2, final float dX, final float dY) {
        return false;
    }


    /**
     * 判断是否允许手势变焦。<br>
     *
     * @return 如果允许变焦则返回true，否则返回false。
     */
    @Override
    public boolean onPinchBegin() {
        // The local enabled shadows the field and combines the gesture switch with the active
        // flag; both must be true.
        boolean enabled = this.enabled && active;
        boolean allowed = enabled && params != null && params.isZoomSupported();

        // The facing string must equal "FRONT_FACING" exactly; in that case zoom also needs
        // frontFacingAllowed from the constructor.
        if (allowed && "FRONT_FACING".equals(params.getFacing()) && !frontFacingAllowed) {
            allowed = false;
        }
        // The listener hears onPinchBegin only when the pinch is accepted, while onPinchEnd is
        // sent for every pinch end.
        if (allowed && listener != null) {
            listener.onPinchBegin();
        }
        return allowed;
    }

    /**
     * 更新相机变焦
     *
     * @param currentScale
     */
    @Override
    public void onPinch(final float currentScale) {
        MTCamera camera = this.camera;
        if (params != null && params.isZoomSupported()) {
            float maxZoom = params.getMaxZoom();
            float zoom = params.getZoom();
            float minZoom = params.getMinZoom();
            // The factor is multiplied in, but pinchScale is reset to 1 below whenever it moves
            // away from 1. Each event's own factor therefore sets the direction: 1.3 and 1.01 both
            // raise zoom by one step, 0.97 lowers it by one, and exactly 1.0 changes nothing.
            pinchScale *= currentScale;

            float delta = pinchScale - 1;
            if (Math.abs(delta) > 0) {
                pinchScale = 1;
                // The step is one hundredth of the maximum, with a floor of 0.1. A maxZoom of 4
                // gives 0.04, which is raised to 0.1; a maxZoom of 30 gives 0.3.
                float stepSize = maxZoom / 100f;
                if (stepSize < 0.1) {
                    stepSize = 0.1f;
                }
                if (delta > 0) {
                    // Adding through decimal strings gives the float nearest the decimal sum, so
                    // 1.2 plus 0.1 yields the float closest to 1.3.
                    BigDecimal bigZoom = new BigDecimal(Float.toString(zoom));
                    BigDecimal bigStepSize = new BigDecimal(Float.toString(stepSize));
                    zoom = bigZoom.add(bigStepSize).floatValue();
                } else if (delta < 0) {
                    BigDecimal bigZoom = new BigDecimal(Float.toString(zoom));
                    BigDecimal bigStepSize = new BigDecimal(Float.toString(stepSize));
                    zoom = bigZoom.subtract(bigStepSize).floatValue();
                }

                // The value is clamped into [minZoom, maxZoom]. With a min of 1 and a max of 4,
                // 0.9 becomes 1 and 4.1 becomes 4.
                float newZoom = Math.min(maxZoom, zoom);
                newZoom = Math.max(minZoom, newZoom);
                // Large ranges use whole-number ratios. A maxZoom of 200 gives a step of 2, so a
                // current zoom of 5.5 steps to 7.5 and floors to 7.
                if (stepSize >= 1) {
                    newZoom = (float) Math.floor(newZoom);
                }
                // The step is applied only when no change is pending and the camera reports open.
                // Otherwise the computed value is dropped, and pinchScale has already been reset.
                if (!zoomPending && camera.isCameraOpened()) {
                    boolean set = false;
                    // Skips the settings call when the clamped value equals the last one applied,
                    // for example when pinching out repeatedly at maxZoom.
                    if (currentZoom != newZoom) {
                        // The cast requires camera to be a CameraImpl. If apply() returns false,
                        // currentZoom stays unchanged, so the same value is tried again on the
                        // next step.
                        set = ((CameraImpl) camera).controller.newSettingsBuilder().setZoomRatio(newZoom).apply();
                        if (set) {
                            currentZoom = newZoom;
                        }
                    }
                    // Notify listener.
                    if (set && listener != null) {
                        listener.onZoomChanged(newZoom);
                    }
                }
            }
        }
    }

    @Override
    public void onPinchEnd() {
        if (listener != null) {
            listener.onPinchEnd();
        }
    }

    /**
     * 绑定相机实例和相机参数。<br>
     * @param params
     */
    @Override
    public void attachCamera(MTCamera camera,
        CameraCapabilities params) {
        this.camera = camera;
        this.params = params;
        // Binding a camera clears any pending flag left by markZoomPending or a flash change, so
        // pinches can apply zoom again.
        this.zoomPending = false;
    }

    /**
     * 接口，手势变焦监听器。<br>
     * 手势变焦开始、结束及变焦值改变时回调。
     */
    public interface ZoomListener {
        void onPinchBegin();

        void onPinchEnd();

        /**
         * Receives the clamped ratio that was just applied to the camera.
         */
        void onZoomChanged(float newZoom);
    }




}
