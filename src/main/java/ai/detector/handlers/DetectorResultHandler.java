package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

/**
 * In the shown handlers, getType returns the result class's canonical name.
 */
public interface DetectorResultHandler<T> {
    T mergeCache(T cacheDetectResult, T detectResult);

    void resetOption(T detectorResult, MTAiEngineOption detectorOption);

    String getType();

    void updateOption(MTAiEngineOption option, MTAiEngineResult result);
}
