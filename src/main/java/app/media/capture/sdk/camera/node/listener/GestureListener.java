/*
 * Declares the touch hooks a camera node implements: raw events, recognised gestures such as taps,
 * scrolls, long presses and flings in four directions, finger-specific downs and ups, and a pinch
 * run of begin, scale updates and end. Void methods are plain notices; boolean ones give this
 * node's answer for the event.
 */
package app.media.capture.sdk.camera.node.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * A camera node that takes the camera layout's touches and gestures, as the gesture dispatcher
 * hands them on. The boolean answers are OR-combined across the nodes.
 */
public interface GestureListener {
    void onCancel(PointF point, MotionEvent event);

    void onShowPress(MotionEvent e);

    boolean onDown(MotionEvent e);

    boolean onLongPress(MotionEvent e);

    boolean onLongPressUp(MotionEvent e);

    boolean onTouchEvent(MotionEvent event);

    /**
     * Gets the gesture's first down event together with the current move, so travel can be
     * measured from where the gesture began.
     */
    void onTouchMove(MotionEvent event, MotionEvent firstDownEvent, boolean isAdaptedEvent);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onTap(MotionEvent e1, MotionEvent e2);

    boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3);

    boolean onMajorFingerDown(MotionEvent e);

    boolean onMajorFingerUp(MotionEvent e);

    boolean onMinorFingerDown(MotionEvent e);

    boolean onMinorFingerUp(MotionEvent e);

    boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float dX, float dY);

    /**
     * Only the begin step of a pinch returns an answer; onPinch and onPinchEnd return nothing.
     */
    boolean onPinchBegin();

    void onPinch(float scale);

    void onPinchEnd();
}
