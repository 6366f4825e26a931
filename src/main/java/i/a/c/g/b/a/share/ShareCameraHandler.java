/*
 * Engine queue that accepts sharing requests. The constructor queues a task that sets
 * shareEnabled, so shareContext does nothing until the queue has run that task. Once shareEnabled
 * is set, shareContext flags the producer for a mode switch, posts a main-thread task that enables
 * the camera's preview frame callback, and reports code 18 to the listener. Its lifecycle
 * overrides do nothing, and it always reports itself running and alive.
 */
package i.a.c.g.b.a.share;

import android.os.Handler;
import android.os.Looper;

import com.renvozo.library.media.camera.MTCamera;

import app.egl.engine.BaseEglThread;
import app.egl.engine.EglEngineQueue;
import app.egl.engine.EngineController;
import app.detect.listener.IntStringListener;
import app.camera.producer.ProducerManager;

public class ShareCameraHandler extends EglEngineQueue implements ShareCallback {
    public final Handler mainHandler;
    public boolean shareEnabled = false;

    public ShareCameraHandler(EngineController.Options options) {
        super(options);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The flag is set inside the queue's own task rather than directly, so it becomes true
        // only once the queue processes tasks.
        this.addTask(new BaseEglThread.Task() {
            @Override
            public void run() {
                ShareCameraHandler.this.shareEnabled = true;
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The call goes to the base queue's setPaused, not the empty override below, so the base
        // class's pause handling applies.
        super.setPaused(enabled);
    }

    @Override
    public void reset() {
        super.isRunning();
    }

    @Override
    public synchronized void updateReleaseState(boolean requested, boolean detached) {
        if (requested) {
            this.releaseRequested = true;
        }

        // Because a request is checked right after it is recorded, every request clears
        // renderSession and both request flags at once.
        if (this.releaseRequested) {
            this.renderSession = null;
            this.releaseRequested = false;
            this.detachRequested = false;
        }
    }

    @Override
    public void shareContext(MTCamera camera, ProducerManager producerManager, IntStringListener listener) {
        // When sharing is on, the producer is marked to switch to YUV and the listener gets code 18.
        if (this.shareEnabled) {
            // producerManager must be non-null whenever sharing is on.
            producerManager.modeSwitchPending = true;
            this.mainHandler.post(new ReleaseRunnable(camera));
            // The listener is the preview engine's error notifier, which treats 18 like 16.
            if (listener != null) {
                listener.onResult(18, "Share context error");
            }
        }

    }

    @Override
    public void start() {
    }

    @Override
    public void addListener(EngineController.Callback listener) {
    }

    @Override
    public void removeListener(EngineController.Callback listener) {
    }

    @Override
    public boolean isRunning() {
        // Always true, whatever the queue's state.
        return true;
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public void setPaused(boolean paused) {
    }

}
