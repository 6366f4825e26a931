package com.renvozo.library.media.arcore.detect;

import android.view.MotionEvent;

/**
 * Stand-in for the camera SDK's AR core module (not in the tree; see MTArCoreCameraInitJob): the
 * hit-test provider that takes the touch to test against the AR scene in the view's size. It keeps
 * the pending touch and the view size; with no AR session here a test finds no hit, so the result
 * stays empty.
 */
public class ArCoreInfoHitTestProvider {
    public MotionEvent pendingTouchEvent;
    public Object hitTestResult;
    public int viewWidth;
    public int viewHeight;

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void offerTouchEvent(MotionEvent event) {
        pendingTouchEvent = event == null ? null : MotionEvent.obtain(event);
    }

    public void clearPendingTouchEvent() {
        if (pendingTouchEvent != null) {
            pendingTouchEvent.recycle();
            pendingTouchEvent = null;
        }
    }

    public void clearHitTestResult() {
        hitTestResult = null;
    }
}
