/*
 * Turns Android touch events on a rectangular region into input for the effect engine and for a
 * text component. onTouchEvent checks three things: touch is enabled, bounds and engine exist, and
 * a press starts inside bounds. It then shifts the event into pixels relative to bounds and sends
 * each affected pointer through the PointerTracker, whose LayerListener forwards to the engine.
 * The same point, divided by the bounds size, goes to the text component as a touch begin, move or
 * end. The gesture callbacks take no part and consume nothing.
 */
package app.render.material.controller.interaction;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.renvozo.mtee.MTEEInterface;
import com.renvozo.mtee.interaction.MTEEPublicInteractionService;

import app.feature.RenderBinderBase;
import app.render.TouchableNode;
import app.media.capture.sdk.camera.node.listener.GestureListener;
import app.render.material.controller.text.TextComponent;
import i.a.c.g.a.camera.util.CameraLogger;

public class TouchInteractionLayer extends RenderBinderBase implements GestureListener, TouchableNode {
    /**
     * Region in view pixels, used three ways: for the press hit test, as the offset that makes
     * coordinates local, and as the divisor that normalizes them for the text component.
     */
    public Rect bounds;
    /** Set by the effect renderer from the material's touch requirement. */
    public volatile boolean touchEnabled;
    /**
     * Receives the tracker's events; while it is null, onTouchEvent claims every enabled event
     * without forwarding anything.
     */
    public MTEEInterface engine = null;
    public TextComponent textComponent = null;
    /**
     * Built with a LayerListener, the only listener type that the tracker's casts accept.
     */
    public PointerTracker pointerTracker = new PointerTracker(new LayerListener());

    /**
     * As an inner class it reads the layer's engine field on every call, so replacing engine
     * redirects later events; onTouchEvent reaches the tracker only after checking engine for
     * null.
     */
    public class LayerListener implements PointerTracker.Listener {
        public LayerListener() {
        }

        // Forwards a normalized pointer event to the effect engine.
        public void onTouchEvent(int action, float x, float y, int pointerIndex, long timestamp) {
            engine.onTouchEvent(action, x, y, pointerIndex, timestamp);
        }
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * This callback and every gesture callback below do nothing, and each one with a boolean
     * result returns false, so pinch, tap, scroll, fling and press gestures are not consumed here.
     */
    @Override
    public void onPinchEnd() {
    }

    @Override
    public boolean onPinchBegin() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int left;
        int top;
        int actionPointerIndex;
        int pointerId;
        int xp;
        int yp;
        // A material that asks for no touches leaves the event to other handlers.
        if (!this.touchEnabled) {
            return false;
        }
        // Returning true claims the event even though nothing is forwarded.
        if (this.bounds == null || this.engine == null) {
            return true;
        }
        // The hit test uses the raw view coordinates, before any offset. Rect.contains excludes
        // the right and bottom edges. Only DOWN and POINTER_DOWN are hit-tested, so a touch that
        // began inside still reaches its release. Returning false leaves the event to other handlers.
        int hitAction = motionEvent.getActionMasked();
        if ((hitAction == MotionEvent.ACTION_DOWN || hitAction == MotionEvent.ACTION_POINTER_DOWN)
                && !this.bounds.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            return false;
        }
        if (this.bounds != null) {
            left = this.bounds.left;
            top = this.bounds.top;
        } else {
            left = 0;
            top = 0;
        }
        int pointerCount = motionEvent.getPointerCount();
        int actionMasked = motionEvent.getActionMasked();
        // Shifts the event so that the top-left corner of bounds becomes (0, 0); the shift is
        // undone before returning. Example: bounds left 100 and a touch at x 340 give a local x of
        // 240.
        if (!(left == 0 && top == 0)) {
            motionEvent.offsetLocation((float) (-left), (float) (-top));
        }
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // For ACTION_DOWN the action index is 0; for ACTION_POINTER_DOWN it picks the
                // pointer that just went down, and only that pointer is processed.
                actionPointerIndex = motionEvent.getActionIndex();
                pointerId = motionEvent.getPointerId(actionPointerIndex);
                // Rounds to the nearest pixel: 12.6 becomes 13 and 12.4 becomes 12.
                xp = (int) (motionEvent.getX(actionPointerIndex) + 0.5f);
                yp = (int) (motionEvent.getY(actionPointerIndex) + 0.5f);
                // A new pointer id inside the tracker's area, with a free slot, gets a slot and
                // the engine receives code 0.
                this.pointerTracker.handlePointer(false, xp, yp, pointerId, motionEvent.getEventTime());
                TextComponent component = this.textComponent;
                // Normalized by the bounds size: a local x of 540 in bounds 1080 wide gives 0.5.
                float beginX = ((float) xp) / ((float) this.bounds.width());
                float beginY = ((float) yp) / ((float) this.bounds.height());
                // While the component is locked, the engine still gets the touch but the text
                // component does not; starting a touch clears any touch end that has not yet been
                // reported.
                if (!component.touchLocked) {
                    component.touchEndPending = false;
                    component.touchX = beginX;
                    component.touchY = beginY;
                    component.touchPointerId = pointerId;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(component.logTag, "TouchBegin " + beginX + "," + beginY);
                    }
                    PointF point = component.rotatePoint(beginX, beginY, component.orientation);
                    MTEEPublicInteractionService service = component.interactionService;
                    if (service != null) {
                        service.touchBegin(point.x, point.y, pointerId);
                    }
                    component.needsDispatch = true;
                }
                break;
            }
            // Cancel is handled like a release: the tracker frees the slot and reports code 2, and
            // the text component gets a touch end at this event's position unless it is locked.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                actionPointerIndex = motionEvent.getActionIndex();
                pointerId = motionEvent.getPointerId(actionPointerIndex);
                xp = (int) (motionEvent.getX(actionPointerIndex) + 0.5f);
                yp = (int) (motionEvent.getY(actionPointerIndex) + 0.5f);
                this.pointerTracker.handlePointer(true, xp, yp, pointerId, motionEvent.getEventTime());
                this.textComponent.touchEnd(((float) xp) / ((float) this.bounds.width()), ((float) yp) / ((float) this.bounds.height()), pointerId);
                break;
            // A move event carries every pointer that is down, so each one goes to the tracker and
            // to the text component in turn. A pointer now outside the area loses its slot here,
            // and the text component keeps the last pointer processed as its touch.
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < pointerCount; i++) {
                    int pointerIndex = i;
                    pointerId = motionEvent.getPointerId(pointerIndex);
                    xp = (int) (motionEvent.getX(pointerIndex) + 0.5f);
                    yp = (int) (motionEvent.getY(pointerIndex) + 0.5f);
                    this.pointerTracker.handlePointer(false, xp, yp, pointerId, motionEvent.getEventTime());
                    TextComponent component = this.textComponent;
                    float moveX = ((float) xp) / ((float) this.bounds.width());
                    float moveY = ((float) yp) / ((float) this.bounds.height());
                    if (!component.touchLocked) {
                        component.touchX = moveX;
                        component.touchY = moveY;
                        component.touchPointerId = pointerId;
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(component.logTag, "TouchMove " + moveX + "," + moveY);
                        }
                        PointF point = component.rotatePoint(moveX, moveY, component.orientation);
                        MTEEPublicInteractionService service = component.interactionService;
                        if (service != null) {
                            service.touchMove(point.x, point.y, pointerId);
                        }
                        component.needsDispatch = true;
                    }
                }
                break;
        }
        // Restores the caller's coordinates; an action not handled above also ends here and
        // returns true.
        if (!(left == 0 && top == 0)) {
            motionEvent.offsetLocation((float) left, (float) top);
        }
        return true;
    }

    @Override
    public void onTouchMove(MotionEvent firstEvent, MotionEvent secondEvent, boolean ended) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent firstEvent, MotionEvent secondEvent, MotionEvent thirdEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onTap(MotionEvent firstEvent, MotionEvent secondEvent) {
        return false;
    }

    @Override
    public void onCancel(PointF point, MotionEvent event) {
    }

    @Override
    public void onPinch(float scale) {
    }
}
