/*
 * Forwards touch events from onTouchEvent to a single GestureListener. It reports finger down and
 * up itself, then feeds every event to a ScaleGestureDetector and a GestureDetector, ORing all
 * handled results. It keeps its own copy of the last ACTION_DOWN, so tap callbacks receive the
 * down event along with the up event. longPressing links the detector's long press to the next
 * ACTION_UP, and scaleFactor holds the latest pinch step.
 */
package com.renvozo.library.account.camera.library.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Touch gestures over the camera preview: taps, long presses, scrolls and flings (also reported
 * by direction), the first ("major") and further ("minor") fingers going down and up, and
 * two-finger pinches with their scale factor.
 */
public class MTGestureDetector {

    /**
     * The boolean results are ORed into onTouchEvent's return value.
     */
    public interface GestureListener {
        boolean onDown(MotionEvent e);

        void onShowPress(MotionEvent e);

        boolean onTap(MotionEvent downEvent, MotionEvent upEvent);

        boolean onDoubleTap(MotionEvent e, MotionEvent downEvent, MotionEvent upEvent);

        boolean onLongPress(MotionEvent e);

        boolean onLongPressUp(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onMajorFingerDown(MotionEvent e);

        boolean onMajorFingerUp(MotionEvent e);

        boolean onMinorFingerDown(MotionEvent e);

        boolean onMinorFingerUp(MotionEvent e);

        boolean onPinchBegin(MTGestureDetector detector);

        boolean onPinch(MTGestureDetector detector);

        void onPinchEnd(MTGestureDetector detector);

        void onCancel(PointF lastPoint, MotionEvent e);

        /** A tap that is not the first of a double tap. */
        default void onSingleTap(MotionEvent downEvent, MotionEvent upEvent) {
        }
    }

    public final GestureListener listener;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Set by the long press, and cleared on the next down or on the up that reports onLongPressUp.
     */
    public boolean longPressing;
    /**
     * Reset to 1 at each pinch begin.
     */
    public float scaleFactor = 1f;

    public MTGestureDetector(Context context, final GestureListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return listener.onDown(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                listener.onShowPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Fires for every tap, including the first tap of a double tap, and pairs it with
                // the stored down event.
                return listener.onTap(downEvent, e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Comes only once the double-tap timeout passes with no second tap. The result is
                // always false.
                listener.onSingleTap(downEvent, e);
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // By this point downEvent already holds the second tap's down, because
                // onTouchEvent replaces it before feeding the detector.
                return listener.onDoubleTap(e, downEvent, e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressing = true;
                // The listener's result is ignored here.
                listener.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                boolean handled = listener.onScroll(e1, e2, distanceX, distanceY);
                // onMajorScroll only when e2 has exactly one pointer.
                if (e2.getPointerCount() == 1) {
                    handled |= listener.onMajorScroll(e1, e2, distanceX, distanceY);
                }
                return handled;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean handled = listener.onFling(e1, e2, velocityX, velocityY);
                // The larger velocity picks the axis, and ties go horizontal. For example,
                // vx=-800, vy=300 gives onFlingFromRightToLeft.
                if (Math.abs(velocityX) >= Math.abs(velocityY)) {
                    handled |= velocityX > 0
                            ? listener.onFlingFromLeftToRight(e1, e2, velocityX, velocityY)
                            : listener.onFlingFromRightToLeft(e1, e2, velocityX, velocityY);
                } else {
                    handled |= velocityY > 0
                            ? listener.onFlingFromTopToBottom(e1, e2, velocityX, velocityY)
                            : listener.onFlingFromBottomToTop(e1, e2, velocityX, velocityY);
                }
                return handled;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Reset before onPinchBegin so the listener reads 1 there.
                scaleFactor = 1f;
                return listener.onPinchBegin(MTGestureDetector.this);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The ratio of the current finger span to the previous one; a span going from 200
                // to 220 gives 1.1.
                scaleFactor = detector.getScaleFactor();
                return listener.onPinch(MTGestureDetector.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.onPinchEnd(MTGestureDetector.this);
            }
        });
    }

    /**
     * An obtained copy owned by this object, recycled before it is replaced.
     */
    private MotionEvent downEvent;

    /** The scale change since the previous pinch step (1 when unchanged). */
    public float getScaleFactor() {
        return scaleFactor;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recycles the previous copy so each down holds only one copy.
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                // Clears any long-press flag left from the previous gesture.
                longPressing = false;
                handled |= listener.onMajorFingerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handled |= listener.onMinorFingerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handled |= listener.onMinorFingerUp(event);
                break;
            case MotionEvent.ACTION_UP:
                handled |= listener.onMajorFingerUp(event);
                // onLongPressUp comes after onMajorFingerUp, and only for a gesture that reached
                // onLongPress.
                if (longPressing) {
                    longPressing = false;
                    handled |= listener.onLongPressUp(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // The listener's result for a cancel is not added to handled.
                listener.onCancel(new PointF(event.getX(), event.getY()), event);
                break;
            default:
                break;
        }
        // Both detectors see every event, cancel included, after the dispatch above; the scale
        // detector goes first.
        handled |= scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled;
    }
}
