package ai.engine.detector;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;

import java.util.List;

/**
 * Engine 和各 Module 间的交互接口
 * <p>
 * 1.处理回调数据
 * 2.处理 add feature
 * <p>
 * {@link AiModule}
 */
public interface EngineListener extends AiModule {

    /**
     * 增加特性
     */
    void addFeatures(List<Long> feature);

    /**
     * BaseAiModule implements this and onResultUpdated as no-ops.
     */
    void onEnabledChanged(boolean enable);

    void onResultUpdated(MTAiEngineResult result);
}
