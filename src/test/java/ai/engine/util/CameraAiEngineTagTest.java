package ai.engine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvozo.library.media.camera.detector.core.EngineModelThreadFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine worker that the detector manager makes for its detection work. */
@RunWith(RobolectricTestRunner.class)
public class CameraAiEngineTagTest {
    @Test
    public void factoryStartsANamedWorkerThatRunsPostedWork() throws Exception {
        CameraAiEngineTag worker = new EngineModelThreadFactory("face").invoke();
        assertEquals("CameraSDK-ai-face", worker.name);

        AtomicReference<String> ranOn = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        worker.handler.post(() -> {
            ranOn.set(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("CameraSDK-ai-face", ranOn.get());
        worker.thread.quit();
    }
}
