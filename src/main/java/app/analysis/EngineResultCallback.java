/*
 * Callback interface that receives one engine result per onResult call.
 */
package app.analysis;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;

public interface EngineResultCallback {
    void onResult(MTAiEngineResult result);
}
