/*
 * Result handler whose updateOption leaves the engine option word untouched. reset zeroes the
 * word, merge returns the cached result, and getType names the result class as the handler key.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import kotlin.jvm.internal.Intrinsics;

public final class HandResultHandler implements DetectorResultHandler<MTHandResult> {
    @Override
    public void reset(MTHandResult mtHandResult, MTAiEngineOption option) {
        Intrinsics.checkNotNullParameter(mtHandResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        // This is the only method here that writes the option word.
        option.option = 0L;
    }

    @Override
    public MTHandResult merge(MTHandResult mtHandResult, MTHandResult mtHandResult2) {
        MTHandResult cacheDetectResult = mtHandResult;
        MTHandResult detectResult = mtHandResult2;
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");

        // Returns the first, cached argument.
        return cacheDetectResult;
    }

    @Override
    public String getType() {
        String canonicalName = MTHandResult.class.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MTHandResult::class.java.canonicalName");

        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(option, "option");
        // No bit is set here, whatever the engine result holds; the method only checks its
        // arguments.
        Intrinsics.checkNotNullParameter(result, "result");
    }
}
