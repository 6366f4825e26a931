/*
 * Contract for per-type result handlers: merging a cached and a new result, resetting an option
 * word, naming the handled result type, and updating the option word from a full engine result.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

public interface DetectorResultHandler<T> {
    T merge(T t, T t2);

    void reset(T t, MTAiEngineOption option);

    String getType();

    void updateOption(MTAiEngineOption option, MTAiEngineResult result);
}
