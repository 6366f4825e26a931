/*
 * Builds the list of detector components. The factory list is created once and kept in a static
 * volatile field shared by every instance. Each call then asks every factory for a new component
 * and keeps the non-null ones. The first call pays for building the factories, and that time is
 * logged in milliseconds when the logger is enabled.
 */
package app.talrevia.detector;

import ai.engine.util.CameraSizeUtil;
import i.a.c.g.a.camera.util.CameraLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DetectorComponentRegistry extends DetectorFactoryBase {
    public static final Companion Companion = new Companion(null);
    public static volatile ArrayList<DetectorFactory> cameraDetectorFactories;

    public ArrayList<DetectorComponent> createComponents() {
        ArrayList<DetectorComponent> supportComponents = new ArrayList<>();
        // Factories are loaded lazily once, guarded by double-checked locking.
        if (cameraDetectorFactories == null) {
            synchronized (DetectorComponentRegistry.class) {
                // The second check inside the lock means two threads that both passed the first
                // check still build the list only once.
                if (cameraDetectorFactories == null) {
                    long startTime = System.nanoTime();
                    ArrayList<DetectorFactory> createDetectorFactories = CameraSizeUtil.createDetectorFactories();
                    cameraDetectorFactories = createDetectorFactories;
                    if (CameraLogger.enabled) {
                        // Nanoseconds become milliseconds by integer division: 2,500,000 ns logs
                        // as 2.
                        long currentTimeMillis = (System.nanoTime() - startTime) / 1000000;
                        CameraLogger.debug("cameraDetectorFactories", "init cost time:" + currentTimeMillis);
                    }
                }
            }
        }
        List<DetectorFactory> list = cameraDetectorFactories;
        if (list != null) {
            for (DetectorFactory detectorFactoryBase : list) {
                DetectorComponent createDetectorComponent = detectorFactoryBase.createDetectorComponent();
                // A null from a factory is skipped, so the result can be shorter than the factory
                // list, or even empty.
                if (createDetectorComponent != null) {
                    supportComponents.add(createDetectorComponent);
                }
            }
            return supportComponents;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
