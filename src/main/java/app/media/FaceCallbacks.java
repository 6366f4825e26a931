/*
 * Keeps one static list of FaceCallback listeners, each of which takes one detected MTFace.
 * INSTANCE is null, so only the static members are used.
 */
package app.media;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;

import java.util.ArrayList;

public final class FaceCallbacks {

    public static final FaceCallbacks INSTANCE = null;

    public static final ArrayList<FaceCallbacks.FaceCallback> listeners;

    public interface FaceCallback {
        void onFaceDetected(MTFace face);
    }

    static {

        listeners = new ArrayList<>();
    }
}
