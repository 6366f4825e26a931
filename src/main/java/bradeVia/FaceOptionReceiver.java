/*
 * Configuration marker through which a node receives an MTFaceOption.
 */
package bradeVia;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;

import ai.engine.config.ConfigMarker;

public interface FaceOptionReceiver extends ConfigMarker {

    void onFaceOption(MTFaceOption faceOption);
}
