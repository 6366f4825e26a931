/*
 * Pairs a host with an optional BitmapProcessor listener and exposes callback. Each of callback's
 * four methods clears the busy flag and then forwards to listener if one is set. Capture consumers
 * call host.onCaptureDone and then one method of callback.
 */
package app.camera.input.engine;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

import app.media.camera.core.render.producer.input.EngineTypes;
import i.a.c.g.b.a.frame.RenderParams;
import i.a.c.g.b.a.frame.state.FrameBuffer;

public class CaptureDispatcher {

    /** Told by the capture consumers once a captured frame has been taken. */
    public interface CaptureHost {
        void onCaptureDone();
    }

    /**
     * Within this class busy is only ever set to false: at construction and at the start of each
     * callback method.
     */
    public AtomicBoolean busy;
    public final CaptureHost host;

    /**
     * May be null, and each callback method checks it. The field is public and not final, so it
     * can be replaced after construction and later calls go to the new listener.
     */
    public EngineTypes.BitmapProcessor listener;

    public CaptureDispatcher(CaptureHost host, EngineTypes.BitmapProcessor listener) {
        this.busy = new AtomicBoolean(false);
        this.listener = listener;
        this.host = host;
    }

    /**
     * Busy is cleared before forwarding, so it is already false even if the listener throws.
     */
    public EngineTypes.BitmapProcessor callback = new EngineTypes.BitmapProcessor() {
        @Override
        public void onStart(FrameBuffer frame, RenderParams params) {
            busy.set(false);
            if (listener != null) listener.onStart(frame, params);
        }

        @Override
        public void processBitmap(Bitmap bitmap, RenderParams params) {
            busy.set(false);
            if (listener != null) listener.processBitmap(bitmap, params);
        }

        @Override
        public void onStop(FrameBuffer frame, RenderParams params) {
            busy.set(false);
            if (listener != null) listener.onStop(frame, params);
        }

        @Override
        public void finishBitmap(Bitmap bitmap, RenderParams params) {
            busy.set(false);
            if (listener != null) listener.finishBitmap(bitmap, params);
        }
    };
}
