package app.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.camera.thread.NamedTask;
import camera.engine.host.CaptureEngineHost;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.b.a.frame.state.track.TrackManager;

/**
 * One stage of the camera render pipeline on an engine host. prepare and release run on the
 * host's thread and move state between STATE_NOT_PREPARE and STATE_PREPARE_FINISH; each frame
 * goes on to the listeners (sendFrame) or back with a result code (dropFrame).
 */
public abstract class BaseProducer {

    public interface Listener {
        void onPreviewStart();

        void onPreviewResume();

        void onPreviewStop();

        void onFrameReady(int resultCode, TrackManager trackManager);

        void onFrameFinished(int resultCode, TrackManager trackManager, String errorMessage);
    }

    public final CaptureEngineHost renderHost;
    public final List<Listener> listeners = new ArrayList<>();
    public volatile String state = "STATE_NOT_PREPARE";
    public volatile boolean stopping;

    public BaseProducer(CaptureEngineHost host) {
        this.renderHost = host;
    }

    public abstract String getName();

    /** Runs on the host's thread when the stage is prepared. */
    public abstract void prepare();

    /** Runs on the host's thread when the stage is released. */
    public abstract void release();

    public void addOutputReceiver(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Prepares the stage on the host's thread and then runs after (may be null).
     */
    public void prepare(final Runnable after) {
        runOnHost(new NamedTask(getName() + "-prepare") {
            @Override
            public void execute() {
                stopping = false;
                prepare();
                state = "STATE_PREPARE_FINISH";
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onPreviewStart();
                }
                if (after != null) {
                    after.run();
                }
            }
        }, false);
    }

    /** Frames that end after this are dropped, not sent on. */
    public void prepareStop() {
        stopping = true;
    }

    /**
     * Releases the stage on the host's thread and then runs after (may be null); with wait the
     * caller blocks until that is done.
     */
    public void release(final Runnable after, boolean wait) {
        runOnHost(new NamedTask(getName() + "-release") {
            @Override
            public void execute() {
                state = "STATE_NOT_PREPARE";
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onPreviewStop();
                }
                release();
                if (after != null) {
                    after.run();
                }
            }
        }, wait);
    }

    public void sendFrame(int resultCode, TrackManager trackManager) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onFrameReady(resultCode, trackManager);
        }
    }

    public void dropFrame(int resultCode, TrackManager trackManager, String errorMessage) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onFrameFinished(resultCode, trackManager, errorMessage);
        }
    }

    /**
     * On the host's thread the task runs at once; otherwise it is posted, and with wait the caller
     * blocks until it has run (only when the host has a thread to run it).
     */
    public void runOnHost(final NamedTask task, boolean wait) {
        if (renderHost.isReady()) {
            task.execute();
            return;
        }
        if (!wait || renderHost.getHandler() == null) {
            renderHost.postTask(task, false);
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        renderHost.postTask(new NamedTask(task.name) {
            @Override
            public void execute() {
                try {
                    task.execute();
                } finally {
                    done.countDown();
                }
            }
        }, false);
        try {
            done.await();
        } catch (InterruptedException e) {
            CameraLogger.errorThrowable(getName(), e);
        }
    }
}
