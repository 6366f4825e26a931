/*
 * Runs the AI engine on one frame with the argument 120, then posts the result to the engine
 * manager's handler as message 720, with the given face result attached.
 */
package ai.engine.manager;

import android.os.Message;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;

/**
 * 人脸检测任务
 */
public final class FaceDetectRunnable implements Runnable {
    public final MTAiEngineFrame frame;
    public final MTFaceResult faceResult;

    public FaceDetectRunnable(MTAiEngineFrame mTAiEngineFrame, MTFaceResult mTFaceResult) {
        this.frame = mTAiEngineFrame;
        this.faceResult = mTFaceResult;
    }

    @Override
    public final void run() {
        MTAiEngineResult aiEngineResult = AiEngineManager.INSTANCE.runEngine(this.frame, 120);
        Message obtain = Message.obtain();
        obtain.what = 720;
        // When the engine returns null, no message is posted.
        if (aiEngineResult != null) {
            // The face result passed to the constructor replaces the engine result's own
            // faceResult before posting.
            aiEngineResult.faceResult = this.faceResult;
            obtain.obj = aiEngineResult;
            AiEngineManager.INSTANCE.getHandler().sendMessage(obtain);
        }
    }
}
