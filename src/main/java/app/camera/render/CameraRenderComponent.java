/*
 * Builds the camera input source. create() makes a CameraController whose parameters point back at
 * this component and carry a render strategy adapter. The adapter is built from the shared
 * CameraConfigManager's initialized flag and config. getType reports "camera", which is the type
 * RenderBinderListener relays start and stop for.
 */
package app.camera.render;

import app.camera.nodes.CallbackSink;
import i.a.c.g.a.v.i.holder.CameraHolder;
import camera.config.strategy.CameraConfigManager;
import camera.input.source.BaseInputSource;
import camera.input.source.ConfiguredSource;
import app.render.strategy.MTCameraRenderStrategyAdapter;
import app.render.strategy.RenderStrategyBase;
import app.render.config.EngineOptions;

public class CameraRenderComponent extends ConfiguredSource<EngineOptions> {
    public CameraHolder renderBinderConfig;

    public CameraRenderComponent(CallbackSink sink, EngineOptions options) {
        super(sink, options);
    }

    @Override
    public BaseInputSource create() {
        CameraController.CameraParams cameraParams = new CameraController.CameraParams(this);
        RenderStrategyBase.RenderStrategyBuilder builder = new RenderStrategyBase.RenderStrategyBuilder();
        // The flag and the config are read from the singleton in two separate calls, so both
        // describe the manager's state at this moment.
        builder.initialized = CameraConfigManager.getInstance().initialized;
        builder.config = CameraConfigManager.getInstance().getConfig();
        cameraParams.config = new MTCameraRenderStrategyAdapter(builder);
        return new CameraController(cameraParams);
    }

    @Override
    public String getType() {
        return "camera";
    }
}
