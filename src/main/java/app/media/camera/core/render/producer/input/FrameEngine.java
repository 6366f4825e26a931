/*
 * Base of the input engines: owns a fixed set of tracks cycled through a bounded queue, a
 * size-keyed buffer cache, and the shared frame state. prepare creates capacity tracks and puts
 * each one both in frameQueue, which holds the free ones, and in pendingFrames, which holds all of
 * them. A subclass polls a free track per frame and fills it with updateFrame, and the consumer
 * gives it back with returnFrame. release frees every track's buffer and drops the queue contents
 * and the cache.
 */
package app.media.camera.core.render.producer.input;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import camera.sdk.device.PictureUtils;
import i.a.c.g.a.camera.util.CameraLogger;
import app.fbo.cache.SizeCacheFboPool;
import app.fbo.cache.TextureFboCache;
import camera.engine.host.CaptureEngineHost;
import i.a.c.g.b.a.frame.state.track.TrackManager;
import app.camera.producer.ProducerMarker;
import lib.media.kit.camera.engine.device.ProbeState;

public abstract class FrameEngine<FrameInfoManager extends FrameEngine.FrameInfoBase> extends CameraEngine {

    /**
     * Both the queue bound and the number of tracks created.
     */
    public final int capacity;
    public final ProbeState lock = new ProbeState(-1);
    public SizeCacheFboPool frameCache;
    /**
     * Every track created, kept so release can free the buffers of tracks that are still out with
     * consumers.
     */
    public final List<TrackManager> pendingFrames = new LinkedList<>();
    public ArrayBlockingQueue<TrackManager> frameQueue;
    public FrameInfoManager frameInfo;
    public boolean enabledFlag = true;
    /**
     * True once a frame found no free track; prepare resets it.
     */
    public boolean started;
    /**
     * The render frame rate cap that the preview engine hands on from its fps manager (0: none).
     */
    public int maxFps;
    /**
     * When this is a ProducerManager, its processing flag makes the input engine drop camera
     * frames.
     */
    public ProducerMarker renderer;

    public FrameEngine(CaptureEngineHost engine, int capacity, FrameInfoManager frameInfo) {
        super(engine);
        this.capacity = capacity;
        this.frameInfo = frameInfo;
    }

    @Override
    public void prepare() {
        this.started = false;
        // A new queue is made on each prepare; put never blocks here because exactly capacity
        // items are inserted.
        this.frameQueue = new ArrayBlockingQueue<>(this.capacity);
        try {
            for (int i = 0; i < this.capacity; ++i) {
                TrackManager data = new TrackManager();
                this.frameQueue.put(data);
                this.pendingFrames.add(data);
            }
        } catch (InterruptedException e) {
            if (CameraLogger.enabled) {
                CameraLogger.errorWithThrowable("MTCameraInputEngine", PictureUtils.formatLifecycleTag("MTCameraInputEngine", "init produce queue failed", null), e);
            }
        }
        this.frameCache = new SizeCacheFboPool(new TextureFboCache());
    }

    @Override
    public void release() {
        ((CameraInputEngine.InputFrameInfo) frameInfo).captureInfo.enabled = false;
        ((CameraInputEngine.InputFrameInfo) frameInfo).displayInfo.currentTexture = null;
        // Walks pendingFrames rather than the queue, so buffers of tracks not yet returned are
        // freed too.
        for (TrackManager track : pendingFrames) {
            if (track.frameBuffer != null) {
                track.frameBuffer.release();
                track.frameBuffer = null;
            }
        }
        this.pendingFrames.clear();
        if (frameQueue != null) {
            this.frameQueue.clear();
        }
        if (frameCache != null) {
            frameCache.clear();
            frameCache = null;
        }
    }

    public abstract void updateFrame(TrackManager trackManager);

    /**
     * put blocks if the queue is already full. A null queue (before prepare) or a null track
     * raises NullPointerException, which is logged, and the track is not queued.
     */
    public void returnFrame(TrackManager trackManager) {
        try {
            this.frameQueue.put(trackManager);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
            CameraLogger.error("MTCameraInputEngine", "return fbo into produce queue failed");
        } catch (NullPointerException e3) {
            e3.printStackTrace();
            CameraLogger.error("MTCameraInputEngine", "return fbo into produce queue failed ,stageDataContainer is null");
        }
    }

    public abstract boolean processOrientation(int orientation);

    public static abstract class FrameInfoBase {
        /**
         * Set by SetFrameTimestampTask and copied into each track by updateFrame.
         */
        public long timestamp;
    }
}
