package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;
import i1.r.b.o;

/**
 * Handler keyed by a caller-supplied type name. It never adds option bits.
 */
public final class TypedHandler implements DetectorResultHandler<Object> {
    public final String type;

    public TypedHandler(String type) {
        o.f(type, "type");
        this.type = type;
    }

    @Override
    public String getType() {
        return this.type;
    }

    /**
     * Leaves the option unchanged whatever the result holds.
     */
    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        o.f(option, "option");
        o.f(result, "result");
        o.f(option, "option");
        o.f(result, "result");
    }

    @Override
    public void resetOption(Object detectorResult, MTAiEngineOption detectorOption) {
        o.f(detectorResult, "detectorResult");
        o.f(detectorOption, "detectorOption");
        o.f(detectorResult, "detectorResult");
        o.f(detectorOption, "detectorOption");
        // Clears the whole option to zero.
        detectorOption.option = 0L;
    }

    @Override
    public Object mergeCache(Object cacheDetectResult, Object detectResult) {
        o.f(cacheDetectResult, "cacheDetectResult");
        o.f(cacheDetectResult, "cacheDetectResult");
        // Returns the cached result unchanged, and detectResult is never read.
        return cacheDetectResult;
    }
}
