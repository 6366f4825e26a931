/*
 * SurfaceView that reports window attach and detach to one optional listener, so its owner can
 * react to the view's lifetime.
 */
package com.renvozo.library.media.camera.component.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MTSurfaceView extends SurfaceView {

    public SurfaceViewLifecycleListener lifecycleListener;

    public MTSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener runs before the superclass handles attachment.
     */
    @Override
    public void onAttachedToWindow() {
        if (lifecycleListener != null) {
            lifecycleListener.onAttach();
        }
        super.onAttachedToWindow();
    }

    /**
     * The listener is notified before the superclass handles detachment.
     */
    @Override
    public void onDetachedFromWindow() {
        if (lifecycleListener != null) {
            lifecycleListener.onDetach();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnSurfaceViewLifecycleListener(SurfaceViewLifecycleListener listener) {
        lifecycleListener = listener;
    }

    public interface SurfaceViewLifecycleListener {

        void onAttach();

        void onDetach();

    }


}
