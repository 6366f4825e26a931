/*
 * Result handler whose updateOption adds bit 8 to the engine option word when the face result
 * holds a face list. It only does so while the word's low 32 bits are nonzero. reset clears the
 * word, merge returns the cached result unchanged, and getType names the result class so the
 * handler can be looked up by type.
 */
package ai.detector.handlers;

import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import kotlin.jvm.internal.Intrinsics;

public final class Face3DResultHandler implements DetectorResultHandler<MT3DFaceResult> {
    @Override
    public void reset(MT3DFaceResult mt3dFaceResult, MTAiEngineOption option) {
        MT3DFaceResult mT3DFaceResult = mt3dFaceResult;
        Intrinsics.checkNotNullParameter(mT3DFaceResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        Intrinsics.checkNotNullParameter(mT3DFaceResult, "detectorResult");
        Intrinsics.checkNotNullParameter(option, "detectorOption");
        // Clearing every bit means a later updateOption adds nothing until some other code sets a
        // low bit.
        option.option = 0L;
    }

    @Override
    public MT3DFaceResult merge(MT3DFaceResult mt3dFaceResult, MT3DFaceResult mt3dFaceResult2) {
        MT3DFaceResult cacheDetectResult = mt3dFaceResult;
        MT3DFaceResult detectResult = mt3dFaceResult2;
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        Intrinsics.checkNotNullParameter(cacheDetectResult, "cacheDetectResult");
        // The cached first argument is always what comes back.
        return cacheDetectResult;
    }

    @Override
    public String getType() {
        String canonicalName = MT3DFaceResult.class.getCanonicalName();
        // The check throws if the class has no canonical name.
        Intrinsics.checkNotNullExpressionValue(canonicalName, "MT3DFaceResult::class.java.canonicalName");

        return canonicalName;
    }

    @Override
    public void updateOption(MTAiEngineOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(result, "result");
        MTFaceResult faceResult = result.faceResult;
        if (faceResult != null && faceResult.faces != null) {
            long faceOption = option.option;
            // Only the low 32 bits decide. Example: option 2 with faces becomes 2 | 8 = 10, while
            // 0x100000000 with faces stays as it was.
            if (((int) faceOption) != 0) {
                option.option = faceOption | 8L;
            }
        }
    }
}
