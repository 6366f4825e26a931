/*
 * Passes touch-move events on to an ARCore hit-test provider and ignores other gestures: the
 * remaining boolean gesture callbacks return false and the void ones do nothing.
 * bindHitTestProvider finds the provider among the elements of the inherited callback sink. Until
 * it does, setViewRect and onTouchMove have no effect, so binding must come first for the view
 * size and touches to reach the provider. onTouchEvent returns true for every event.
 */
package app.media.ar.touch;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.renvozo.library.media.arcore.detect.ArCoreInfoHitTestProvider;

import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;
import app.media.camera.kit.core.render.gesture.FrameListener;
import app.media.capture.sdk.camera.node.listener.GestureListener;

import java.util.ArrayList;

public class ArHitTestGestureHandler extends RenderBinderBase implements GestureListener, FrameListener {
    public ArCoreInfoHitTestProvider hitTestProvider;
    /**
     * Set only by setViewRect, and only while a provider is bound.
     */
    public Rect viewRect;

    @Override
    public void onPinch(float scale) {
    }

    @Override
    public boolean onPinchBegin() {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onCancel(PointF point, MotionEvent ev) {
    }

    @Override
    public void onPinchEnd() {
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchMove(MotionEvent ev2, MotionEvent ev1, boolean isScroll) {
        // Clears the previous hit result and pending touch before offering ev2, so each move
        // replaces what the last one left.
        if (hitTestProvider != null) {
            hitTestProvider.clearHitTestResult();
            hitTestProvider.clearPendingTouchEvent();
            hitTestProvider.offerTouchEvent(ev2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true for every event without looking at it.
        return true;
    }

    public void setViewRect(Rect viewRect) {
        // Without a bound provider the rect is not stored either.
        if (hitTestProvider != null) {
            this.viewRect = viewRect;
            // The provider gets only the width and height, not the rect's offset.
            hitTestProvider.setViewSize(viewRect.width(), viewRect.height());
        }
    }

    @Override
    public void bindHitTestProvider(long timestamp) {
        final CallbackSink callbackSink = this.sink;
        // With no sink there is nothing to search, and any provider already bound stays.
        if (callbackSink == null) {
            return;
        }
        ArrayList list = callbackSink.getElements();
        // The first matching element wins; when none matches, hitTestProvider keeps its earlier
        // value.
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i) instanceof ArCoreInfoHitTestProvider) {
                hitTestProvider = (ArCoreInfoHitTestProvider) list.get(i);
                return;
            }
        }
    }
}
