/*
 * Base class shared by the detectors: it holds lastUpdateTime and the current strategyState, both
 * volatile so a write from one thread is seen by others, declares buildOptionFlags for turning a
 * data request into option bits, and gives empty reset and applyNativeData defaults.
 * isGpuDetectSupported answers from the strategy config and caches the answer on strategyState.
 */
package app.ai.body;

import com.renvozo.mtee.query.MTEEDataRequire;

import app.render.material.controller.strategy.StrategyAdapter;
import app.feature.RenderBinderBase;
import i.a.c.g.a.strategy.config.ConfigReader;
import i.a.c.g.a.strategy.log.StrategyLog;
import i.a.c.g.a.camera.util.CameraLogger;

public abstract class DetectorBase extends RenderBinderBase {
    public volatile long lastUpdateTime;
    public volatile ComponentRuntimeInfo strategyState;

    public boolean isGpuDetectSupported() {
        // Read once into a local so the whole check uses a single state object.
        final ComponentRuntimeInfo info = this.strategyState;
        if (!info.ready) {
            return false;
        }
        if (!ComponentRuntimeInfo.canUseGpuDetect) {
            return false;
        }
        boolean supported;

        if (info.cachedValue != null) {
            supported = info.cachedValue;
        } else {
            StrategyAdapter adapter = (StrategyAdapter) info.helper;
            ConfigReader r = adapter.activeStrategy;

            Boolean resultToReport;
            if (r == null) {
                resultToReport = null;
            } else {
                final String scene = adapter.scene;
                final String variant = adapter.variant;
                resultToReport = r.getBoolean(r.prefix + "isCameraSupportGlDetect", scene, variant);

                if (StrategyLog.enabled) {
                    StrategyLog.debug("MTEEStrategyAdapter", " isEECanUseGpuDetect:" + resultToReport);
                }
            }
            // A missing strategy or key counts as supported; once cachedValue is set on info, the
            // config is not read again for that state object.
            if (resultToReport == null) {
                info.cachedValue = true;
            } else {
                info.cachedValue = resultToReport;
            }
            supported = info.cachedValue;
        }

        return supported;
    }

    public abstract long buildOptionFlags(MTEEDataRequire request);

    public void logDebug(String msg) {
        if (CameraLogger.enabled) {
            // Tags each message with the runtime class name, e.g. BodyDetector.
            CameraLogger.debug(getClass().getSimpleName(), msg);
        }
    }

    public void reset() {}

    public void applyNativeData() {}

}
