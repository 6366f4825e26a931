/*
 * Callback a node implements for DL3D: it reports whether DL3D is needed, runs it on a frame, and
 * receives the result, which may be null.
 */
package belveMex;

import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3DOption;
import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3DResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface BelveMexReceiver extends EngineCallback {

    void onDl3dResult(MTDL3DResult mtdl3dResult);

    boolean isDl3dRequired();

    void runDl3dDetection(MTDL3DOption mtdl3dOption, DetectorFrameData frameData);
}
