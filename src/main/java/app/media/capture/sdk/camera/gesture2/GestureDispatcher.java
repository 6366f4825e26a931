/*
 * Fans camera-layout events out to the nodes held in the CallbackSink that was last passed to
 * onPreviewParamsChanged. That call must come before any other, because every dispatch and
 * onLayoutAttached read the sink. Gesture callbacks walk params.getElements() in list order and
 * forward to each element that implements GestureListener. Orientation changes go to
 * OrientationChangeListener elements, and layout-rect changes go to the sink's layout group.
 * Boolean callbacks combine results with a non-short-circuit OR, so every listener sees every
 * event and the event counts as handled if any one listener returns true.
 */
package app.media.capture.sdk.camera.gesture2;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.renvozo.library.media.camera.MTCameraLayout;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;

import app.camera.nodes.CallbackSink;
import app.media.capture.sdk.camera.node.listener.OrientationChangeListener;
import app.media.capture.sdk.camera.node.listener.GestureListener;
import app.media.capture.sdk.camera.node.listener.LayoutListener;
import app.render.callback.ElementBase;

import java.util.List;

/**
 * 手势派遣器：将相机布局的触摸、手势与布局事件分发给已注册的节点。
 */
public class GestureDispatcher implements LayoutListener, MTCameraLayout.CameraLayoutCallback {

    /**
     * The current node sink. It is replaced on each onPreviewParamsChanged call and read afresh on
     * every event, so a new sink takes effect from the next event.
     */
    private CallbackSink params;

    /**
     * 注册为{@link MTCameraLayout}的回调，并分发当前屏幕方向。
     *
     * @param cameraLayout 相机Layout
     */
    @Override
    public void onLayoutAttached(MTCameraLayout cameraLayout) {
        // A null layout is ignored: nothing is registered and no orientation is sent.
        if (cameraLayout != null) {
            // The contains check stops repeated attaches from adding this dispatcher twice, which
            // would deliver each layout callback twice.
            if(!cameraLayout.callbacks.contains(this)) cameraLayout.callbacks.add(this);
            Configuration config = cameraLayout.getResources().getConfiguration();
            // Nodes are told the orientation before it is stored on the layout. config.orientation
            // is a Configuration constant such as ORIENTATION_PORTRAIT, not an angle in degrees.
            onOrientationChanged(config.orientation);
            cameraLayout.activityOrientation = config.orientation;
        }
    }

    @Override
    public void onLayoutRectChange(MTCameraLayout cameraLayout, Rect displayRect, Rect cameraDisplayRect) {
        // This uses the layout group's listeners rather than the elements list, so only
        // LayoutListener entries registered in that group receive the new display and
        // camera-display rects.
        List<LayoutListener> listeners = params.getLayoutGroup().listeners;
        for (int j = 0; j < listeners.size(); j++) {
            listeners.get(j).onLayoutCompleted(cameraLayout, displayRect, cameraDisplayRect);
        }
    }

    @Override
    public void onPreviewParamsChanged(CallbackSink params) {
        // Only the reference is stored and nothing is re-dispatched, so nodes in the new sink get
        // no orientation until the next onOrientationChanged call.
        this.params = params;
    }

    /**
     * Left empty: the dispatcher relays layout results through onLayoutRectChange and does not
     * handle them itself.
     */
    @Override
    public void onLayoutCompleted(MTCameraLayout cameraLayout, Rect displayRect, Rect cameraDisplayRect) {

    }

    @Override
    public void onTapInDisplayArea(MotionEvent e, MotionEvent firstDownEvent, boolean isAdaptedEvent) {
        // Each tap in the display area is handed to the listeners' onTouchMove, with the
        // first-down event and the adapted flag passed on unchanged.
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { ((GestureListener) object).onTouchMove(e, firstDownEvent, isAdaptedEvent); }
        }
    }

    @Override
    public void onCancel(PointF point, MotionEvent e) {
        // Cancel has no result, so every GestureListener is called and nothing is combined.
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) {((GestureListener) object).onCancel(point, e); }
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent firstDown) {
        // Starts false, so an empty element list, or one with no GestureListener, reports the
        // double tap as unhandled.
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) {
                // The single | still makes the call once handled is already true. If three
                // listeners return true, false and false in that order, all three run and the
                // result is true.
                handled = handled | ((GestureListener) object).onDoubleTap(e1, e2, firstDown);
            }
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            // Every listener receives the down event, and the result is true if at least one of
            // them returned true.
            if (object instanceof GestureListener) { handled = handled | ((GestureListener) object).onDown(e); }
        }
        return handled;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The generic fling is passed with raw velocities, and the directional variants below
        // follow the same pattern: all listeners are called and the results are OR-combined.
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) {
                handled = handled | ((GestureListener) object).onFling(e1, e2, velocityX, velocityY);
            }
        }
        return handled;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Each directional fling arrives through its own callback. Which one fires for a swipe is
        // decided outside this class.
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) {
                handled = handled | ((GestureListener) object).onFlingFromBottomToTop(e1, e2, velocityX, velocityY);
            }
        }
        return handled;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) {
                handled = handled | ((GestureListener) object).onFlingFromLeftToRight(e1, e2, velocityX, velocityY);
            }
        }
        return handled;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) {
                handled = handled | ((GestureListener) object).onFlingFromRightToLeft(e1, e2, velocityX, velocityY);
            }
        }
        return handled;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) {
                handled = handled | ((GestureListener) object).onFlingFromTopToBottom(e1, e2, velocityX, velocityY);
            }
        }
        return handled;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        // The long press and its release are dispatched separately; the finger lift reaches
        // listeners only through onLongPressUp.
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { handled = handled | ((GestureListener) object).onLongPress(e); }
        }
        return handled;
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { handled = handled | ((GestureListener) object).onLongPressUp(e); }
        }
        return handled;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        // Major- and minor-finger events are forwarded unchanged; this class does not decide which
        // pointer is major.
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { handled = handled | ((GestureListener) object).onMajorFingerDown(e); }
        }
        return handled;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { handled = handled | ((GestureListener) object).onMajorFingerUp(e); }
        }
        return handled;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
        // dX and dY are passed on as given, with no scaling or sign change.
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) {
                handled = handled | ((GestureListener) object).onMajorScroll(e1, e2, dX, dY);
            }
        }
        return handled;
    }

    /**
     * 遍历手势事件回调监听
     */
    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { handled = handled | ((GestureListener) object).onMinorFingerDown(e); }
        }
        return handled;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { handled = handled | ((GestureListener) object).onMinorFingerUp(e); }
        }
        return handled;
    }

    @Override
    public boolean onPinch(MTGestureDetector detector) {
        // The detector's scale factor for this event is read once, and only that float is passed
        // on, so listeners never see the detector itself.
        float scaleFactor = detector.getScaleFactor();
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { ((GestureListener) object).onPinch(scaleFactor); }
        }

        // Returns true whatever the listeners do, unlike the other boolean callbacks.
        return true;
    }



    @Override
    public boolean onPinchBegin(MTGestureDetector detector) {
        // The result is true if any listener accepts the pinch. ZoomController, for example,
        // returns false when zoom is unsupported or disabled.
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            if (handlers.get(i) instanceof GestureListener) {
                handled = handled | ((GestureListener) handlers.get(i)).onPinchBegin();
            }
        }
        return handled;
    }

    @Override
    public void onPinchEnd(MTGestureDetector detector) {
        // Every GestureListener is told that the pinch ended, including those that returned false
        // from onPinchBegin.
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { ((GestureListener) object).onPinchEnd(); }
        }

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Plain scroll distances are forwarded here; onMajorScroll is a separate path.
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) {
                handled = handled | ((GestureListener) object).onScroll(e1, e2, distanceX, distanceY);
            }
        }
        return handled;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Show-press is a notification only, so listener results are not collected.
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { ((GestureListener) object).onShowPress(e); }
        }
    }

    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        // The tap is forwarded with both events, and handled is true if any listener returned
        // true.
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { handled = handled | ((GestureListener) object).onTap(e1, e2); }
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw touch events reach every GestureListener in addition to the recognised gestures
        // above.
        boolean handled = false;
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof GestureListener) { handled = handled | ((GestureListener) object).onTouchEvent(event); }
        }
        return handled;
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        // Goes to nodes implementing OrientationChangeListener, whether or not they also handle
        // gestures.
        List<ElementBase> handlers = params.getElements();
        for (int i = 0; i < handlers.size(); i++) {
            ElementBase object = handlers.get(i);
            if (object instanceof OrientationChangeListener) { ((OrientationChangeListener) object).onOrientationChanged(newOrientation); }
        }
    }
}
