/*
 * Declares the material and parameter operations a render controller exposes. BaseController
 * implements the shared material paths, while OptQueueController and OptQuickController differ in
 * whether editAiEngineParams and editParams wait for the render to be ready.
 */
package app.render.material.controller;

import com.renvozo.mtee.query.MTEEFeatureQuery;

import app.ai.config.AiParams;
import app.ai.config.Material;
import app.media.ar.callback.EffectParamsListener;
import app.media.ar.callback.OptionParamsListener;
import app.media.ar.callback.PublicConfigListener;
import app.media.ar.result.DetectionResultCallback;
import camera.input.source.SourceCallback;

public interface ControllerContract extends SourceCallback {

    boolean addMaterial(Material material);

    boolean addMaterialWithCallback(Material material, DetectionResultCallback callback);

    boolean applyMaterial(Material material);

    boolean applyMaterialWithCallback(Material material, DetectionResultCallback callback);

    boolean clearMaterial(Material material, DetectionResultCallback callback);

    boolean updateParams(PublicConfigListener callback);

    boolean updateOptionParams(OptionParamsListener callback);

    /**
     * OptQueueController and OptQuickController both return true here, even when they ignore null
     * params.
     */
    boolean editAiEngineParams(AiParams params);

    void editParams(EffectParamsListener callback);

    MTEEFeatureQuery getFeatureQuery();

    AiParams getRenderParams();

    void setFrameType(int type);
}
