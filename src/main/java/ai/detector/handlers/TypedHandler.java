/*
 * A handler whose type key is any string given at construction. Its updateOption leaves the option
 * unchanged, reset zeroes the option, and merge returns the cached result. This gives a type with
 * no extra rules the same reset and merge steps as the others.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;
import kotlin.jvm.internal.Intrinsics;

public final class TypedHandler implements DetectorResultHandler<Object> {
    /**
     * Set once in the constructor after a null check, and returned by getType unchanged.
     */
    public final String type;

    public TypedHandler(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    @Override
    public String getType() {
        return this.type;
    }

    /**
     * Only null-checks its arguments; the option keeps its incoming value.
     */
    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
    }

    @Override
    public void reset(Object detectorResult, MTAiEngineOption detectorOption) {
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(detectorOption, "detectorOption");
        Intrinsics.checkNotNullParameter(detectorResult, "detectorResult");
        Intrinsics.checkNotNullParameter(detectorOption, "detectorOption");
        // Zeroes the option even though updateOption never set any bit.
        detectorOption.option = 0L;
    }

    @Override
    public Object merge(Object cacheDetectResult, Object detectResult) {
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // Returns the cached object; detectResult is not read.
        return cacheDetectResult;
    }
}
