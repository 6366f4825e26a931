package app.camera.impl.strategy;

import java.util.List;

import ai.engine.util.CameraSizeUtil;
import camera.config.strategy.ConfigLookup;
import camera.config.strategy.TypedConfigLookup;
import camera.config.strategy.base.BaseConfig;
import camera.params.PreviewSize;
import i.a.c.g.a.strategy.config.StrategyConfig;
import i.a.c.g.a.strategy.config.camera.CameraCommonConfig;
import i.a.c.g.a.strategy.log.StrategyLog;

/**
 * The camera core's size strategy: the picture size lookup reads the remote picture size config
 * (its preferential ratio and expected size), the preview size follows the picture's ratio.
 */
public class StrategyAdapter extends BaseStrategy {
    public final PreviewSizeStrategy previewSizeStrategy = new PreviewSizeStrategy();
    public final TypedConfigLookup pictureSizeStrategy = new TypedConfigLookup();

    public StrategyAdapter(BaseConfig.Builder builder) {
        super(builder);
        defaultType = true;
    }

    @Override
    public boolean init(StrategyConfig config) {
        CameraCommonConfig common = config == null || config.cameraConfig == null ? null : config.cameraConfig.commonConfig;
        if (common == null || common.pictureSizeConfig == null) {
            if (StrategyLog.enabled) {
                StrategyLog.debug("MTCameraCoreStrategyAdapter", "init failed!");
            }
            return false;
        }
        pictureSizeStrategy.configValue = common.pictureSizeConfig;
        strategies.add(pictureSizeStrategy);
        strategies.add(previewSizeStrategy);
        valid = true;
        return true;
    }

    /**
     * Preview sizes: the supported size closest to a ratio; no configured default.
     */
    public static class PreviewSizeStrategy extends ConfigLookup {
        public PreviewSize getDefault() {
            return null;
        }

        public PreviewSize pickClosest(List<PreviewSize> sizes, float ratio) {
            return CameraSizeUtil.getPreviewSize(sizes, ratio);
        }
    }
}
