package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i1.r.b.o;

public final class HandResultHandler implements DetectorResultHandler<MTHandResult> {
    @Override
    public void reset(MTHandResult mtHandResult, MTAiEngineOption option) {
        MTHandResult mTHandResult = mtHandResult;
        o.f(mTHandResult, "detectorResult");
        o.f(option, "detectorOption");
        option.option = 0L;
    }

    @Override
    public MTHandResult merge(MTHandResult mtHandResult, MTHandResult mtHandResult2) {
        MTHandResult cacheDetectResult = mtHandResult;
        MTHandResult detectResult = mtHandResult2;
        o.f(cacheDetectResult, "cacheDetectResult");

        return cacheDetectResult;
    }

    @Override
    public String getType() {
        String canonicalName = MTHandResult.class.getCanonicalName();
        o.b(canonicalName, "MTHandResult::class.java.canonicalName");

        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        o.f(option, "option");
        o.f(result, "result");
        o.f(option, "option");
        o.f(result, "result");
    }
}
