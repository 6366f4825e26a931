package i.a.c.g.a.v.policy;

import android.content.Context;
import android.hardware.camera2.CameraMetadata;

import app.render.egl.EglContext;
import camera.sdk.device.PictureUtils;
import app.camera.thread.NamedTask;
import app.egl.engine.QueueProvider;

/**
 * 相机启动的时机策略，当EGL线程未成功启动是，不允许打开相机
 */
public class CameraSupportChecker implements EglContext {
    public QueueProvider engine;

    public CameraSupportChecker(QueueProvider engine) {
        this.engine = engine;
    }

    public boolean isSupported(NamedTask task) {
        // Rejects the task without posting while the engine queue is not prepared; otherwise the
        // result is whether the queue accepted the post.
        if (!engine.getEngineQueue().isPrepared()) {
            return false;
        }
        return engine.getEngineQueue().postTask(task, false);
    }

    /**
     * Camera2 is used only where the first camera reports a hardware level above LEGACY; an
     * unreadable level (-1) counts as unsupported.
     */
    public static boolean isCamera2Supported(Context context) {
        int level = PictureUtils.getCameraSupportLevel(context);
        return level != -1 && level != CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
