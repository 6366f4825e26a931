/*
 * Stand-in for the over-scroll bounce library's effect (no registry serves the library): a drag
 * past the list's first or last position moves the list by a third of the drag, and on release
 * it springs back.
 */
package ext.ui.scroll.effect.bounce;

import android.view.MotionEvent;
import android.view.View;

import ext.ui.scroll.effect.bounce.adapter.RecyclerViewDragHelper;

public class ViewDragHelperHandler implements View.OnTouchListener {
    private static final float DRAG_RATIO = 3f;
    private static final long BOUNCE_BACK_MS = 200L;

    public final RecyclerViewDragHelper adapter;
    private float lastPosition = Float.NaN;
    private boolean overScrolling;

    public ViewDragHelperHandler(RecyclerViewDragHelper adapter) {
        this.adapter = adapter;
        adapter.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.getView().setOnTouchListener(this);
    }

    private float position(MotionEvent event) {
        return adapter.isHorizontal() ? event.getX() : event.getY();
    }

    private float translation(View view) {
        return adapter.isHorizontal() ? view.getTranslationX() : view.getTranslationY();
    }

    private void translate(View view, float value) {
        if (adapter.isHorizontal()) {
            view.setTranslationX(value);
        } else {
            view.setTranslationY(value);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float current = position(event);
                if (Float.isNaN(lastPosition)) {
                    lastPosition = current;
                    return false;
                }
                float delta = (current - lastPosition) / DRAG_RATIO;
                lastPosition = current;
                float offset = translation(view) + delta;
                boolean pastStart = adapter.isInAbsoluteStart() && (offset > 0 || overScrolling && translation(view) > 0);
                boolean pastEnd = adapter.isInAbsoluteEnd() && (offset < 0 || overScrolling && translation(view) < 0);
                if (pastStart || pastEnd) {
                    overScrolling = true;
                    translate(view, pastStart ? Math.max(0f, offset) : Math.min(0f, offset));
                    return true;
                }
                overScrolling = false;
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPosition = Float.NaN;
                if (overScrolling) {
                    overScrolling = false;
                    view.animate().translationX(0f).translationY(0f).setDuration(BOUNCE_BACK_MS).start();
                    return true;
                }
                return false;
            default:
                lastPosition = position(event);
                return false;
        }
    }
}
