/*
 * Builds the ordered list of start-up jobs the initializer runs from seven optional job classes,
 * each created in its own try block. A constructor that throws is logged as a class-resolution
 * warning and that job is left out. The list can therefore hold from zero to seven jobs, always in
 * the fixed relative order of this method. The public instance field is filled lazily by the
 * initializer under this class's lock.
 */
package i.a.c.g.a.init;

import com.renvozo.library.media.arcore.init.MTArCoreCameraInitJob;
import com.renvozo.library.media.camera.MTCameraCoreInitJob;
import com.renvozo.library.media.camera.detector.core.camera.init.MTAiEngineCameraInitJob;
import com.renvozo.library.media.camera.detector.face.camera.MTFaceCameraInitJob;
import com.renvozo.library.media.camera.render.ee.init.MTEEInitJob;
import com.renvozo.library.media.camera.statistics.init.MTCameraStatisticsInitJob;
import com.renvozo.library.media.camera.strategy.init.MTStrategyInitJob;

import i.a.c.g.a.camera.util.CameraLogger;

import java.util.ArrayList;
import java.util.List;

public class CameraJobFactory {
    /**
     * Shared instance. It stays null until CameraInitializer creates it inside a block
     * synchronized on this class.
     */
    public static CameraJobFactory instance;

    public CameraJobFactory() {
    }

    public List<CameraInitJob> createInitJobs() {
        List<CameraInitJob> initJobs = new ArrayList<>();
        // The start time is taken only in debug mode. The elapsed value logged at the end is
        // truncated to milliseconds, so 3,999,999 ns is logged as 3.
        long time = 0L;
        if (CameraLogger.enabled) {
            Object startTime = System.nanoTime();
            time = ((Number) startTime).longValue();
        }

        // each job is optional: a missing module leaves its class unresolved
        MTStrategyInitJob strategyJob;
        // Catching Throwable means any constructor failure, not only a missing class, drops the
        // job and logs the same warning.
        try {
            strategyJob = new MTStrategyInitJob();
        } catch (Throwable e) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/strategy/init/MTStrategyInitJob");
            strategyJob = null;
        }

        // These null checks keep nulls out of the list, so callers can cast each element without
        // checking it.
        if (strategyJob != null) {
            initJobs.add(strategyJob);
        }

        MTCameraStatisticsInitJob statisticsJob;
        try {
            statisticsJob = new MTCameraStatisticsInitJob();
        } catch (Throwable e) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/statistics/init/MTCameraStatisticsInitJob");
            statisticsJob = null;
        }

        if (statisticsJob != null) {
            initJobs.add(statisticsJob);
        }

        // Each block appends after the previous ones, so a job's position in the list, and with it
        // its run order, follows the order of this method.
        MTCameraCoreInitJob coreJob;
        try {
            coreJob = new MTCameraCoreInitJob();
        } catch (Throwable e) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/MTCameraCoreInitJob");
            coreJob = null;
        }

        if (coreJob != null) {
            initJobs.add(coreJob);
        }

        MTAiEngineCameraInitJob aiEngineJob;
        try {
            aiEngineJob = new MTAiEngineCameraInitJob();
        } catch (Throwable e) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/core/camera/init/MTAiEngineCameraInitJob");
            aiEngineJob = null;
        }

        if (aiEngineJob != null) {
            initJobs.add(aiEngineJob);
        }

        MTFaceCameraInitJob faceJob;
        try {
            faceJob = new MTFaceCameraInitJob();
        } catch (Throwable e) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/face/camera/MTFaceCameraInitJob");
            faceJob = null;
        }

        if (faceJob != null) {
            initJobs.add(faceJob);
        }

        // Set to null up front, so a failed constructor leaves it null without an assignment in
        // the catch.
        MTEEInitJob eeJob = null;
        try {
            eeJob = new MTEEInitJob();
        } catch (Throwable e) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/render/ee/init/MTEEInitJob");
        }

        if (eeJob != null) {
            initJobs.add(eeJob);
        }

        // The last job comes from a separate public method that returns null instead of throwing
        // when its constructor fails.
        CameraInitJob arCoreJob = this.createArCoreJob();
        if (arCoreJob != null) {
            initJobs.add(arCoreJob);
        }

        if (CameraLogger.enabled) {
            Object endTime = System.nanoTime();
            time = ((Number) endTime).longValue() - time;
            CameraLogger.debug("MTCameraJobFactory", "get init jobs cost time:" + time / 1000000L);
        }

        return initJobs;
    }

    /**
     * Returns a new job on every call, or null after logging a warning. This warning is not
     * limited to debug mode.
     */
    public final CameraInitJob createArCoreJob() {
        MTArCoreCameraInitJob arCoreJob = null;

        try {
            arCoreJob = new MTArCoreCameraInitJob();
        } catch (Throwable e) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/arcore/init/MTArCoreCameraInitJob");
        }

        return arCoreJob;
    }
}
