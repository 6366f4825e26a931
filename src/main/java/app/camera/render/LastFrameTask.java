/*
 * Shares the most recent RGBA preview frame with the hub when run. Under the preview loop's lock,
 * it passes the consumer's pending frame to shareLastFrame. When no frame is pending, it instead
 * arms the consumer with a callback that shares the next frame as it arrives.
 */
package app.camera.render;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.camera.input.engine.CameraPreviewEngine;
import app.camera.input.engine.PreviewCallback;
import app.nodes.core.CameraConsumer;
import i.a.c.g.b.a.frame.state.PixelBuffer;

public class LastFrameTask extends NamedTask
{

    @Override
    public void execute ()
    {
        // The lock keeps the pending-frame check and the consumer changes from interleaving with
        // other code that holds it.
        synchronized (owner.cameraLoop.lock) {
            PixelBuffer frame = owner.cameraLoop.dispatcher.frameDispatch;
            if (frame == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug (owner.logTag, "[ColorCorrect]getLastFrameRgba is null,wait for next frame");
                }
                owner.cameraLoop.changeKeepPreviewRgba(false);
                CameraPreviewEngine previewEngine = owner.cameraLoop;
                // Share the next rendered frame once it arrives
                PreviewCallback callback = new PreviewCallback()
                {
                    @Override
                    public void onPreviewFrame (PixelBuffer rgba)
                    {
                        CameraHubImpl.shareLastFrame (owner, rgba);
                    }
                };
                CameraConsumer consumer = previewEngine.dispatcher;
                // frameReady and renderCallback are set together; shareLastFrame later clears
                // frameReady once the frame is shared.
                consumer.frameReady = true;
                consumer.renderCallback = callback;
            }
            else
            {
                CameraHubImpl.shareLastFrame (owner, frame);
            }
        }
    }

    public final CameraHubImpl owner;

    public LastFrameTask (CameraHubImpl owner, String name)
    {
        super (name);
        this.owner = owner;
    }
}
