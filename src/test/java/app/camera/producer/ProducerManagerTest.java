/*
 * The first test starts an EglEngineQueue, prepares a ProducerManager on its primary engine and
 * waits on the Recorder's latch for the preview to start. It then puts a gray buffer in the
 * producer, configures it with the manager's inputData and sets a TrackManager as the pending
 * request, so detect fills that frame and reports to the Recorder. After prepareStop, the same
 * steps end in onFrameFinished instead. The second test needs no engine: it calls the manager's
 * image-size callback and reads the error callback and the surface-mode flag.
 */
package app.camera.producer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.egl.engine.EglEngineQueue;
import app.egl.engine.EngineController;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.track.TrackManager;

/** The detect stage of the preview: frames go on once prepared, and back while stopping. */
@RunWith(RobolectricTestRunner.class)
public class ProducerManagerTest {

    /**
     * Keeps the events as strings in arrival order, so one assertEquals on the list checks both
     * the events and their order.
     */
    static class Recorder implements ProducerManager.FrameListener {
        final CountDownLatch started = new CountDownLatch(1);
        final List<String> events = new ArrayList<>();

        public void onPreviewStart() { started.countDown(); }
        public void onPreviewResume() { }
        public void onPreviewStop() { }
        public void onFrameReady(int resultCode, TrackManager trackManager) { events.add("ready " + resultCode); }
        public void onFrameFinished(int resultCode, TrackManager trackManager, String errorMessage) { events.add("finished " + resultCode); }
        public void onFrameReady() { events.add("frame ready"); }
    }

    @Test
    public void detectedFrameGoesOnOnlyWhilePreparedAndNotStopping() throws Exception {
        EglEngineQueue queue = new EglEngineQueue(new EngineController.Builder());
        queue.setPaused(false);
        try {
            ProducerManager manager = new ProducerManager("Test", queue.primaryEngine, 2, 0);
            Recorder recorder = new Recorder();
            manager.addOutputReceiver(recorder);
            manager.prepare(null);
            // await returns false after five seconds if onPreviewStart never fires, so the test
            // fails instead of hanging.
            assertTrue(recorder.started.await(5, TimeUnit.SECONDS));

            // the direct producer hands the gray input to the frame's output state
            ByteArrayBuffer gray = new ByteArrayBuffer();
            gray.data = new byte[]{1, 2, 3};
            manager.producer.addInput(gray);
            manager.producer.configure(null, manager.inputData, null, null, false, 90, 0, null, false, false);
            TrackManager frame = new TrackManager();
            manager.pendingRequest = frame;
            manager.producer.detect();
            // assertSame checks identity: the frame's output holds the very array given as input,
            // not a copy.
            assertSame(gray.data, frame.outputState.bytes.data);
            // After detect the input buffer no longer holds the data.
            assertNull(manager.inputData.byteBuffer.data);
            // The two-argument onFrameReady with code 0 comes first, then the no-argument one.
            assertEquals("[ready 0, frame ready]", recorder.events.toString());

            recorder.events.clear();
            manager.prepareStop();
            manager.pendingRequest = new TrackManager();
            manager.producer.detect();
            // While stopping, the frame is returned through onFrameFinished with -1, and neither
            // ready event is sent.
            assertEquals("[finished -1]", recorder.events.toString());
        } finally {
            // Runs even when an assertion above throws.
            queue.start();
        }
    }

    @Test
    public void imageReaderThatCannotDeliverFallsBackToYuvAndReports16() {
        ProducerManager manager = new ProducerManager("Test", null, 0, 0);
        List<String> errors = new ArrayList<>();
        manager.errorCallback = (code, message) -> errors.add(code + " " + message);
        manager.callbacks.onImageSizeNotSupported("no images");
        // The code 16 and the message reach errorCallback as "16 no images".
        assertEquals("[16 no images]", errors.toString());
        assertTrue(manager.isSurfaceMode());
    }
}
