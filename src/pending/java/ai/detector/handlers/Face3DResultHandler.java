package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i1.r.b.o;

public final class Face3DResultHandler implements DetectorResultHandler<MT3DFaceResult> {
    @Override
    public void reset(MT3DFaceResult mt3dFaceResult, MTAiEngineOption option) {
        MT3DFaceResult mT3DFaceResult = mt3dFaceResult;
        o.f(mT3DFaceResult, "detectorResult");
        o.f(option, "detectorOption");
        o.f(mT3DFaceResult, "detectorResult");
        o.f(option, "detectorOption");
        option.option = 0L;
    }

    @Override
    public MT3DFaceResult merge(MT3DFaceResult mt3dFaceResult, MT3DFaceResult mt3dFaceResult2) {
        MT3DFaceResult cacheDetectResult = mt3dFaceResult;
        MT3DFaceResult detectResult = mt3dFaceResult2;
        o.f(cacheDetectResult, "cacheDetectResult");
        o.f(cacheDetectResult, "cacheDetectResult");
        return cacheDetectResult;
    }

    @Override
    public String getType() {
        String canonicalName = MT3DFaceResult.class.getCanonicalName();
        o.b(canonicalName, "MT3DFaceResult::class.java.canonicalName");

        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        o.f(option, "option");
        o.f(result, "result");
        MTFaceResult faceResult = result.faceResult;
        if (faceResult != null && faceResult.faces != null) {
            long faceOption = option.option;
            // Only the low 32 bits are tested, so an option with bits set only above bit 31 counts
            // as off. With faces present, 1 becomes 1 | 8 = 9.
            if (((int) faceOption) != 0) {
                option.option = faceOption | 8L;
            }
        }
    }
}
