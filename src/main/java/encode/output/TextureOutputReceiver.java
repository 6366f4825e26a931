/*
 * Receives encoder callbacks for an EncodeTextureOutputReceiver. Every callback is empty except
 * onStopped, which only writes a debug log when logging is enabled.
 */
package encode.output;

import i.a.c.g.a.camera.util.CameraLogger;

public class TextureOutputReceiver implements MediaEncoder.EncoderListener {

    public final EncodeTextureOutputReceiver encoder;

    public TextureOutputReceiver(EncodeTextureOutputReceiver encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onFirstFrameAvailable() {
        
    }

    @Override
    public void onProgress(long currentPtsUs, long totalPtsUs) {
        
    }

    @Override
    public void onStopped(int errorCode) {
        if(CameraLogger.enabled) {
            CameraLogger.debug("EncodeTextureOutputReceiver", "onRecordStop");
        }
        
    }

    @Override
    public void onError(int err, String errString) {
        
    }
}
