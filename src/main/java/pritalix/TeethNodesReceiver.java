package pritalix;

import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethOption;
import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethResult;

import org.jetbrains.annotations.Nullable;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

/**
 * Implemented by the host that receives teeth results and runs detection for
 * PritaLixComponent.
 */
public interface TeethNodesReceiver extends EngineCallback {

    /**
     * res is null when the engine produced no result.
     */
    void setTeethResult(@Nullable MTTeethResult res);
    void detectTeeth(MTTeethOption option, DetectorFrameData data);
    boolean isTeethDetected();
}
