/*
 * Checks that building the camera component wires each component from the registry to the very
 * detector instance of its type in the camera manager (the one set as glEngine). It also checks
 * that a manager with no requested detection returns null from detect.
 */
package ai.engine.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.ai.engine.cache.AiEngineCameraComponent;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorComponentRegistry;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detector framework: the manager's detectors and the camera's detector components. */
@RunWith(RobolectricTestRunner.class)
public class AiDetectorManagerTest {

    @Test
    public void everyComponentFindsItsDetectorInTheCameraManager() {
        AiDetectorManager shared = new AiDetectorManager.Builder(0).build();
        AiDetectorManager camera = new AiDetectorManager.Builder(2).setName("camera").build();
        AiEngineCameraComponent.Config config = new AiEngineCameraComponent.Config();
        config.coreEngine = shared;
        config.glEngine = camera;
        List<DetectorComponent> components = new DetectorComponentRegistry().createComponents();
        config.allComponents.addAll(components);
        // The constructor's result is not kept; only what it does to the components and to
        // camera.detectors is checked.
        new AiEngineCameraComponent(config, null);

        assertFalse(components.isEmpty());
        // The sketch and portrait-inpainting detectors run without a component.
        assertEquals(camera.detectors.size() - 2, components.size());
        for (DetectorComponent component : components) {
            // assertSame requires the component to hold the exact instance from the camera
            // manager, not one from the shared manager or a copy; the component's name is the
            // failure message.
            assertSame(component.name(), camera.detectors.get(component.getDetectorType()), component.getDetector());
        }
        assertSame(camera.detectors.get("[MTHubAi]faceDetector"),
                components.stream().filter(c -> c.getDetectorType().equals("[MTHubAi]faceDetector"))
                        .findFirst().get().getDetector());
    }

    @Test
    public void noRequestedDetectionLeavesTheEngineIdle() {
        AiDetectorManager manager = new AiDetectorManager.Builder(1).build();
        // A fresh manager given an empty frame returns null instead of a result.
        assertNull(manager.detect(new MTAiEngineFrame()));
    }
}
