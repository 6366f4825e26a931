/*
 * Contract for objects that pass a frame's staged input to a detector and report the result to an
 * OutputTarget. In DirectDetectorProxy, configure binds the detector and the frame's context.
 * addInput and addFilter stage buffers, detect consumes them, and reset drops them.
 */
package app.camera.producer;

import android.graphics.RectF;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import app.detect.listener.OutputTarget;

import camera.params.Size2;
import camera.engine.host.CameraEngineHost;

import media.capture.sdk.core.render.engine.DetectParams;
import i.a.c.g.b.a.frame.FrameData;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import i.a.c.g.b.a.frame.state.RenderContext;

import java.nio.FloatBuffer;

/**
 *  检测控制器: 生产者 代理接口
 */
public interface DetectorProxy {
    int getType();

    void setListener(OutputTarget target);

    void setCollector(TimeConsumingCollector collector);


    void setEnabled(boolean e);

    void reset();

    void addInput(ByteArrayBuffer input);

    void addFilter(PixelBuffer input);


    boolean isBusy();

    void pause();


    /**
     * In DirectDetectorProxy, producer must be a Detector, since detect casts it to that type.
     */
    void configure(DetectorMarker producer, RenderContext context, Size2 previewSize2, Size2 detectSize2, boolean needSync, int orientation, int pixelType, RectF cropRect, boolean mirrored, boolean lastFrame);

    void process(FrameData input, int[] texture, int textureCount, FloatBuffer vertexBuf, float[] vertices, float[] texCoords, DetectParams detectParams, float scale, int frameIndex, boolean lastFrame);


    void detect();

    void drawOutput(CameraEngineHost host, int cameraId, int producerUID, boolean tmpOpen);
}
