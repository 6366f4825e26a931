/*
 * Connects the ornament part of a frame's engine run to a callback object that implements
 * OrnamentReceiver, and keeps no state of its own. detectFrame asks the receiver whether ornament
 * detection is switched on. getDetectCost passes the ornament option and the frame to the
 * receiver's detectOrnament. runDetector takes the ornament result out of the cached engine result
 * and hands it back to the same receiver.
 */
package app.hub.ornament;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTOrnamentModule.MTOrnamentOption;
import com.renvozo.mtlab.MTAiInterface.MTOrnamentModule.MTOrnamentResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import ai.engine.callback.EngineCallback;
import app.talrevia.detector.AbstractDetectorComponent;

import kotlin.jvm.internal.Intrinsics;

public final class OrnamentDetectorComponent extends AbstractDetectorComponent {
    @Override
    public void runDetector(EngineCallback nodesReceiver,
                            EngineResultHolder detectedResultCamera,
                            DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // The cast is unchecked here, unlike in the other two methods, so the receiver must
        // implement OrnamentReceiver or the call ends with a ClassCastException.
        OrnamentReceiver receiver = (OrnamentReceiver)nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        // When the holder has no engine result, the receiver is still called and gets null.
        MTOrnamentResult ornamentResult = engineResult != null ? engineResult.ornamentResult : null;
        receiver.setOrnamentResult(ornamentResult);
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver,
                              MTAiEngineOption option,
                              DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Receivers of any other type are skipped, and the reported cost is 0 in both cases.
        if (nodesReceiver instanceof OrnamentReceiver) {
            ((OrnamentReceiver)nodesReceiver).detectOrnament((MTOrnamentOption)option, detectorFrameData);
        }

        return 0L;
    }

    @Override
    public String name() {
        return "MTOrnamentDetectorComponent";
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Returns false for any receiver that is not an OrnamentReceiver, whatever that receiver's
        // settings are.
        return nodesReceiver instanceof OrnamentReceiver ? ((OrnamentReceiver)nodesReceiver).isOrnamentEnabled() : false;
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]ornamentDetector";
    }
}
