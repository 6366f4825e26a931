/*
 * Decides once per process whether the AI engine may run detection on the GPU, by checking the
 * device model against the list in DeviceQuirks and caching the answer as a Boolean there. The
 * result lands in the static canUseGpuDetect flag before any instance exists. Each instance then
 * carries one engine's configuration, strategy helper, engine handle and readiness flags.
 */
package app.ai.body;

import android.os.Build;

import com.renvozo.mtee.MTEEInterface;

import app.ai.config.AiParams;
import app.media.ar.device.DeviceQuirks;
import app.render.material.controller.strategy.StrategyBase;
import i.a.c.g.a.camera.util.CameraLogger;

public class ComponentRuntimeInfo {
    public static boolean canUseGpuDetect;

    static {
        // The first read skips the lock when another class has already cached the answer; the
        // second read inside the lock stops two threads from both scanning the list.
        boolean blocked;
        if (DeviceQuirks.isBlockedModel != null) {
            blocked = DeviceQuirks.isBlockedModel;
        } else {
            synchronized (DeviceQuirks.class) {
                if (DeviceQuirks.isBlockedModel != null) {
                    blocked = DeviceQuirks.isBlockedModel;
                } else {
                    // the model list is consumed once; the result is cached
                    String model = Build.MODEL;
                    String[] models = DeviceQuirks.blockedModels;
                    // Clearing the shared list means a later scan would find nothing, so the
                    // cached Boolean set just below is what every later reader must rely on.
                    DeviceQuirks.blockedModels = null;
                    boolean found = false;
                    if (models != null) {
                        for (int i = 0; i < models.length; i++) {
                            // Matching is exact and case-sensitive: a model string that differs
                            // only in case is not blocked.
                            if (models[i].contentEquals(model)) {
                                found = true;
                                break;
                            }
                        }
                    }
                    DeviceQuirks.isBlockedModel = found ? Boolean.TRUE : Boolean.FALSE;
                    blocked = found;
                }
            }
        }
        // GPU detection is allowed exactly when the model was not found, including when no list
        // was supplied.
        canUseGpuDetect = !blocked;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTEEComponentRuntimeInfo", "is ee can use gpu detect:" + canUseGpuDetect);
        }
    }

    public volatile AiParams config;
    public StrategyBase helper;
    public MTEEInterface engine;
    public volatile boolean ready;
    public volatile Boolean cachedValue = null;
    public volatile String source = "camera";

}
