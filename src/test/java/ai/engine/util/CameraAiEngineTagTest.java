/*
 * Runs the face camera init job with a config marker for the face detector key and checks the
 * outcome. The register task must run on the engine worker thread and register the marker's flags.
 * A repeat updateOption with the same flags and mode must return false.
 */
package ai.engine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.engine.config.ConfigMarker;
import ai.engine.detector.AiDetectorManager;
import bradeVia.FaceOptionReceiver;
import faceDetector.FaceDetector;

import com.renvozo.library.media.camera.detector.core.camera.MTAiEngineCoreCameraInstance;
import com.renvozo.library.media.camera.detector.core.camera.init.MTCameraDetectorInitManager;
import com.renvozo.library.media.camera.detector.face.camera.MTFaceCameraInitJob;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The engine worker: the camera's detector manager registers its face detector on it when the
 * start's face init job hands on the face option.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAiEngineTagTest {
    @Test
    public void faceInitJobRegistersTheFaceDetectorOnTheEngineWorker() throws Exception {
        // The flags combine the face-enable and pose-estimation bits; the marker below writes them
        // into whatever option it receives.
        long flags = MTFaceOption.MT_FACE_ENABLE_FACE | MTFaceOption.MT_FACE_ENABLE_POSEESTIMATION;
        Map<String, ConfigMarker> configs = MTCameraDetectorInitManager.getInstance().getConfigs();
        configs.put("[MTHubAi]faceDetector",
                (FaceOptionReceiver) option -> option.option = flags);
        // The finally block removes the marker from the singleton's map, so later tests that use
        // the same init manager do not see it.
        try {
            // The job runs directly on the test thread, with an empty string and null as its first
            // and third arguments, and must report success.
            assertTrue(new MTFaceCameraInitJob().doOnBackgroundThread("", RuntimeEnvironment.getApplication(), null));
        } finally {
            configs.remove("[MTHubAi]faceDetector");
        }

        // The singleton's manager is the one that the init job has just configured.
        AiDetectorManager manager = MTAiEngineCoreCameraInstance.Companion.getInstance().getDetector();
        FaceDetector face = (FaceDetector) manager.getDetector("[MTHubAi]faceDetector");
        CameraAiEngineTag worker = manager.getDetectorThread();
        AtomicReference<String> ranOn = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // runs after the register task that the option posted to the same worker
        worker.handler.post(() -> {
            ranOn.set(Thread.currentThread().getName());
            done.countDown();
        });
        // The five-second bound makes a stuck worker fail the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("CameraSDK-ai-MTCameraHub-Cl", ranOn.get());
        assertTrue(face.registered);
        assertEquals(flags, face.registeredOption.option);
        // the same flags and mode again schedule nothing
        MTFaceOption same = new MTFaceOption();
        same.mode = 6;
        same.option = flags;
        // false means no new task is scheduled.
        assertFalse(face.updateOption(same));
    }
}
