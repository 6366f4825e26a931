/*
 * Holds settings that must reach a render editor once it can take them: a material, option params,
 * AI engine params and public configs. Each init method checks its field, hands the value to the
 * editor and then nulls it, so a later call does nothing. Option params and public configs are
 * applied through callbacks, and their fields are cleared only inside those callbacks. Calling
 * again before a callback runs can therefore post the same work twice. log tags each message with
 * hubTag.
 */
package app.ai.init;

import com.renvozo.mtee.option.MTEEOptionParams;

import app.render.initializer.RenderInitializer;
import app.render.material.controller.EditOptionParamsTask;
import app.render.material.controller.MteeRender;
import app.media.ar.callback.OptionParamsListener;
import app.media.ar.callback.PublicConfigListener;
import app.ai.config.AiParams;
import app.ai.config.Material;
import app.ai.config.PublicConfigSink;
import app.ai.body.DetectorBase;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditorInitializer implements RenderInitializer {
    public int stage = 1;
    public MteeRender editor;
    public AiParams aiParams;
    public Material material;
    public MTEEOptionParams optionParams;
    public Map<Integer, String> publicConfigs = new HashMap<>(4);
    public Map<Integer, DetectorBase> effects = new HashMap<>(4);
    public List<Object> pending = new ArrayList<>();
    public String hubTag;

    /**
     * Synchronized so two threads cannot both apply one material. The field is cleared even when
     * the render is not ready or the material has no configs, so a skipped material is dropped,
     * not retried.
     */
    public final synchronized void initMaterial() {
        if (material != null) {
            if (CameraLogger.enabled) {
                log("initMaterial start:" + material);
            }
            MteeRender target = editor;
            Material current = material;
            // only apply a material that actually carries configs
            if (target.isRenderReady() && current != null
                    && (!current.configs.isEmpty() || !current.complexConfigs.isEmpty())) {
                if (CameraLogger.enabled) {
                    target.logInfo("init material");
                }
                target.controller.applyMaterialWithCallback(current, null);
            }
            material = null;
        }
    }

    public final void initOptionParams() {
        if (optionParams != null) {
            if (CameraLogger.enabled) {
                log("initOptionParams");
            }
            final MteeRender target = editor;
            OptionParamsListener listener = new OptionParamsListener() {
                @Override
                public void onOptionParams(MTEEOptionParams optionParams) {
                    // The callback may run after this field is nulled, in which case the engine's
                    // params are left unchanged.
                    if (EditorInitializer.this.optionParams != null) {
                        if (optionParams != null) {
                            // Eight switches are copied from the stored params onto the
                            // engine-supplied object. Fields not listed here keep the engine's
                            // values.
                            optionParams.enableComplexConfigAR = EditorInitializer.this.optionParams.enableComplexConfigAR;
                            optionParams.enableFaceliftReplace = EditorInitializer.this.optionParams.enableFaceliftReplace;
                            optionParams.enableMakeupReplace = EditorInitializer.this.optionParams.enableMakeupReplace;
                            optionParams.enableBodyliftReplace = EditorInitializer.this.optionParams.enableBodyliftReplace;
                            optionParams.enableResetEffectWithFaceAppears = EditorInitializer.this.optionParams.enableResetEffectWithFaceAppears;
                            optionParams.enableResetEffectWithFaceDisappears = EditorInitializer.this.optionParams.enableResetEffectWithFaceDisappears;
                            optionParams.enableResetEffectWithStartRecord = EditorInitializer.this.optionParams.enableResetEffectWithStartRecord;
                            optionParams.enableForceSkinMask = EditorInitializer.this.optionParams.enableForceSkinMask;
                            // The stored params are cleared only when both objects exist, so a
                            // null argument leaves them in place for a later call.
                            EditorInitializer.this.optionParams = null;
                        }
                    }
                }
            };
            target.postTask(new EditOptionParamsTask(target, "editor OptionParams", listener));
        }
    }

    public final void initAiEngineParams() {
        if (aiParams != null) {
            if (CameraLogger.enabled) {
                log("initAiEngineParams");
            }
            // The params are handed over as they are; once this field is nulled, later changes
            // must go to the editor directly.
            editor.setFrameListener(aiParams);
            aiParams = null;
        }
    }

    public final void initPublicConfig() {
        // The null check guards the state after a completed callback, when the map has already
        // been set to null.
        if (publicConfigs != null && publicConfigs.size() > 0) {
            if (CameraLogger.enabled) {
                log("initPublicConfig,size:" + publicConfigs.size());
            }
            editor.loadPublicConfig(new PublicConfigListener() {
                @Override
                public void onResult(PublicConfigSink sink) {
                    for (Map.Entry<Integer, String> entry : publicConfigs.entrySet()) {
                        // Each value goes through the sink the editor supplies, for example
                        // PublicConfigHolder, which both applies it and records it.
                        sink.setPublicConfig(entry.getKey(), entry.getValue());
                    }
                    log("initPublicConfig finish");
                    publicConfigs = null;
                }
            });
        }
    }

    public final void log(String msg) {
        if (CameraLogger.enabled) {
            // Logging does nothing unless CameraLogger is enabled.
            CameraLogger.debug("MTEEInitializer", msg + ",current hubTag:" + hubTag);
        }
    }

    public String requestTag = null;
    public Integer pendingKey = null;
    public Integer pendingId = null;
}
