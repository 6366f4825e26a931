/*
 * Applies an exposure pass to camera preview textures through an ExposureRenderer. Frame providers
 * come from every CallbackSink handed to setCallbackSink. onCreate adds the ExposureDataSource
 * bridge to each preview engine's DetectManager and onDestroy removes it, both under the manager's
 * lock. onStartTime attaches an EGL listener to the first preview engine's sync queue; it builds
 * the GL program and buffers when EGL is ready and deletes the program on release. setExposure
 * maps an input value to a clamped shader exponent that the bridge's detect path renders with.
 */
package exposure;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;

import app.camera.impl.CameraContext;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.nodes.CallbackSink;
import app.camera.nodes.listener.StartTimeListener;
import app.feature.RenderBinderBase;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import app.render.callback.ElementBase;
import camera.sdk.device.PictureUtils;
import app.egl.engine.EngineListener;
import app.egl.engine.QueueProvider;
import app.camera.input.engine.CameraPreviewEngine;
import app.camera.input.engine.InputContext;
import camera.preview.detect.DetectManager;
import camera.input.source.SourceCallback;
import app.egl.core.EglCore;
import effect.filter.gles.color.exposure.renderer.ExposureRenderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class  ExposureFilterImpl extends RenderBinderBase implements ExposureComponent,LifecycleListener,StartTimeListener {

    public final ExposureRenderer exposureRenderer = new ExposureRenderer();
    /**
     * Each lookup of preview engines walks these sinks again, so a sink added after onCreate is
     * seen only by later calls.
     */
    public ArrayList<CallbackSink> sources = new ArrayList<>();

    /**
     * Null until onStartTime finds a preview engine; onDestroy uses it to detach the EGL listener.
     */
    public QueueProvider engine;
    /**
     * A single bridge instance, so onCreate adds and onDestroy removes the same object.
     */
    public ExposureDataSource bridge =new ExposureDataSource();

    public EngineListener engineListener = new EngineListener() {
        @Override
        public void onEglCreate() {
        }

        @Override
        public void onEglReady(EglCore host) {
            ExposureRenderer renderer = exposureRenderer;
            // The flag turns repeated ready events into no-ops; onEglRelease clears it, so a new
            // context rebuilds everything.
            if (!renderer.glResourceInited) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTExposureFilterRender", "initGlResource:" + Thread.currentThread().getName());
                }
                renderer.glResourceInited = true;
                // Direct buffers use 4 bytes per float (2 per short for the indices) in native
                // byte order, as GL reads native memory, and each is rewound to position 0 after
                // filling.
                ByteBuffer vertexBytes = ByteBuffer.allocateDirect(ExposureRenderer.VERTICES.length * 4);
                vertexBytes.order(ByteOrder.nativeOrder());
                renderer.vertexBuffer = vertexBytes.asFloatBuffer();
                renderer.vertexBuffer.put(ExposureRenderer.VERTICES);
                ((Buffer) renderer.vertexBuffer).position(0);
                ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(ExposureRenderer.TEX_COORDS.length * 4);
                texCoordBytes.order(ByteOrder.nativeOrder());
                renderer.texCoordBuffer = texCoordBytes.asFloatBuffer();
                renderer.texCoordBuffer.put(ExposureRenderer.TEX_COORDS);
                ((Buffer) renderer.texCoordBuffer).position(0);
                ByteBuffer indexBytes = ByteBuffer.allocateDirect(ExposureRenderer.INDICES.length * 2);
                indexBytes.order(ByteOrder.nativeOrder());
                renderer.indexBuffer = indexBytes.asShortBuffer();
                renderer.indexBuffer.put(ExposureRenderer.INDICES);
                ((Buffer) renderer.indexBuffer).position(0);
                // The fragment shader multiplies RGB by 2^u_exposure and keeps alpha, so 0 leaves
                // the image unchanged, 0.85 gives about 1.80x and -1.325 about 0.40x.
                renderer.program = PictureUtils.createProgram("///////////////////////////////////////////////////////////\n//attribute\nattribute vec4 a_position;\nattribute vec2 a_texCoord;\n///////////////////////////////////////////////////////////\n//uniform\nuniform mat4 u_modelMatrix;\nuniform mat4 u_viewMatrix;\nuniform mat4 u_projectionMatrix;\n\n///////////////////////////////////////////////////////////\n//varying\nvarying vec2 v_texCoord;\n\n\nvoid main(void) {\n\tv_texCoord = a_texCoord;\n    gl_Position = u_projectionMatrix * u_viewMatrix * u_modelMatrix * a_position;\n}\n\n",
                        "#ifdef GL_ES//for discriminate GLES & GL\n#ifdef GL_FRAGMENT_PRECISION_HIGH\nprecision highp float;\n#else\nprecision mediump float;\n#endif\n#else\n#define highp\n#define mediump\n#define lowp\n#endif\n\n\n///////////////////////////////////////////////////////////\n//uniform\nuniform sampler2D u_texture;\nuniform float u_exposure;\n///////////////////////////////////////////////////////////\n//varying\nvarying vec2 v_texCoord;\n\nvoid main() {\n\thighp vec4 texture = texture2D(u_texture, v_texCoord);\n\tgl_FragColor = vec4(texture.rgb * pow(2.0, u_exposure), texture.a);\n}\n");
                Matrix.setIdentityM(renderer.modelMatrix, 0);
                // The eye sits at z = 1 looking at the origin with +y up, and the orthographic box
                // spans -1..1 in x and y with near 0.1 and far 100, so points at z = 0 lie at
                // depth 1, inside that range.
                Matrix.setLookAtM(renderer.viewMatrix, 0, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
                Matrix.orthoM(renderer.projectionMatrix, 0, -1.0F, 1.0F, -1.0F, 1.0F, 0.1F, 100.0F);
                // Attribute and uniform locations are looked up once per program and cached on the
                // renderer.
                renderer.positionHandle = GLES20.glGetAttribLocation(renderer.program, "a_position");
                renderer.texCoordHandle = GLES20.glGetAttribLocation(renderer.program, "a_texCoord");
                renderer.modelMatrixHandle = GLES20.glGetUniformLocation(renderer.program, "u_modelMatrix");
                renderer.viewMatrixHandle = GLES20.glGetUniformLocation(renderer.program, "u_viewMatrix");
                renderer.projectionMatrixHandle = GLES20.glGetUniformLocation(renderer.program, "u_projectionMatrix");
                renderer.exposureHandle = GLES20.glGetUniformLocation(renderer.program, "u_exposure");
                renderer.textureHandle = GLES20.glGetUniformLocation(renderer.program, "u_texture");
            }
        }

        @Override
        public void onEglRelease() {
            CameraLogger.debug("MTExposureFilter","onEngineStopBefore");
            ExposureRenderer renderer = exposureRenderer;
            // Only the program is deleted; the buffers are rebuilt on the next onEglReady because
            // the flag is cleared.
            if (renderer.glResourceInited) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTExposureFilterRender", "releaseGlResource:" + Thread.currentThread().getName());
                }
                renderer.glResourceInited = false;
                int program = renderer.program;
                if (program != 0) {
                    GLES20.glDeleteProgram(program);
                    renderer.program = 0;
                }
            }
        }
    };


    @Override
    public void onCreate(CameraContext pipeline, Bundle arguments) {
        // The contains check stops the bridge from being added twice, whether onCreate runs again
        // or two preview engines share one manager; running is set true either way.
        for (DetectManager detectManager : previewDetectManagers()) {
            synchronized (detectManager.lock) {
                detectManager.running = true;
                if (!detectManager.pendingInputs.contains(bridge)) {
                    detectManager.pendingInputs.add(bridge);
                }
            }
        }
    }

    /**
     * Managers are gathered fresh from the current sources, one per CameraPreviewEngine element,
     * and the same manager may appear more than once.
     */
    private ArrayList<DetectManager> previewDetectManagers() {
        ArrayList<DetectManager> detectManagers = new ArrayList<>();
        ArrayList<ElementBase> frameProviders = collectFrameProviders();
        for (int i = 0, size = frameProviders.size(); i < size; i++) {
            if (frameProviders.get(i) instanceof CameraPreviewEngine){
                InputContext orientationHelper = ((CameraPreviewEngine)frameProviders.get(i)).getOrientationHelper();
                detectManagers.add(orientationHelper.producer.zoomState);
            }
        }
        return detectManagers;
    }

    /**
     * Once the hub is built (its start time), the first preview engine's sync queue gets the EGL
     * listener.
     */
    @Override
    public void onStartTime(long timeStamp) {
        // Only the first call that finds a preview engine binds the listener; if none exists yet,
        // engine stays null and a later call tries again.
        if (engine == null) {
            ArrayList<ElementBase> frameProviders = collectFrameProviders();
            for (int i = 0, size = frameProviders.size(); i < size; i++) {
                if (frameProviders.get(i) instanceof CameraPreviewEngine){
                    engine = ((CameraPreviewEngine)frameProviders.get(i)).engineController;
                    engine.getSyncQueue().setListener(engineListener);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy(CameraContext pipeline) {
        if (engine != null) {
            engine.getSyncQueue().removeListener(engineListener);
        }
        for (DetectManager detectManager : previewDetectManagers()) {
            synchronized (detectManager.lock) {
                detectManager.pendingInputs.remove(bridge);
                // running is turned off only when no other input remains, so other inputs keep the
                // manager going.
                if (detectManager.pendingInputs.isEmpty()) {
                    detectManager.running = false;
                }
            }
        }
    }

    /**
     * The remaining lifecycle callbacks do nothing; the bridge is registered only in onCreate and
     * removed only in onDestroy.
     */
    @Override
    public void onPause(CameraContext pipeline) {
    }

    @Override
    public void onStart(CameraContext pipeline) {
    }

    @Override
    public void onResume(CameraContext pipeline) {
    }

    @Override
    public void onActivityCreated(CameraContext pipeline, Bundle arguments) {
    }

    @Override
    public void onStop(CameraContext pipeline) {
    }

    @Override
    public void onSaveInstanceState(CameraContext pipeline, Bundle outState) {
    }

    @Override
    public void onPreviewParamsChanged(CallbackSink currentParams) {
    }

    /**
     * Each element list this filter is bound to becomes a source of frame providers.
     */
    @Override
    public void setCallbackSink(CallbackSink source) {
        sources.add(source);
    }

    /**
     * Concatenates each sink's elements in the order the sinks were added, keeping duplicates.
     */
    public ArrayList<ElementBase> collectFrameProviders(){
        ArrayList<ElementBase> providers = new ArrayList<>();
        for (Iterator<CallbackSink> it = sources.iterator(); it.hasNext(); ){
            CallbackSink sink = it.next();
            providers.addAll(sink.getElements());
        }
        return providers;
    }

    @Override
    public void registerComponent(Map<Class<?>, SourceCallback> components) {
        // Replaces any earlier entry under ExposureComponent.class with this instance.
        components.put(ExposureComponent.class, this);
    }

    @Override
    public void setExposure(float value) {


        // An input of 0 stays exactly 0, which isDone reports as no exposure.
        float realExposureValue = value;

        // scale the input and clamp it to the range handed to the shader
        if (value > 0) {
            realExposureValue = value * 0.0085f;
        }else if (value<0) {
            realExposureValue = value * 0.013250001f;
        }

        if (value < -100) {
        }
        if (value > 100) {
        }

        // Worked numbers: 100 becomes 0.85, the upper bound; 50 becomes 0.425; -50 becomes about
        // -0.6625; and -100 reaches about -1.325, the lower bound. Larger inputs are clamped here.
        if (realExposureValue < -1.325f){
            if (CameraLogger.enabled) {
                CameraLogger.error("MTExposureFilter","realExposureValue is too small a number");
            }
            realExposureValue = -1.325f;
        }
        if (realExposureValue > 0.85f) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTExposureFilter","realExposureValue is big higher");
            }
            realExposureValue = 0.85f;
        }

        // The value is only stored here, on the renderer that isDone reads.
        exposureRenderer.exposure = realExposureValue;
    }

    public class ExposureDataSource implements DetectManager.DetectListener
    {
        @Override
        public int detect(int textureId, int targetWidth, int targetHeight, int posX, int posY, int rotateDegree)
        {
            // Delegates straight to the renderer and returns its int unchanged.
            return exposureRenderer.render(textureId, targetWidth, targetHeight, posX, posY, rotateDegree);
        }



        @Override
        public boolean isDone() {
            // The comparison is exact, so any nonzero stored exposure, however small, makes this
            // true.
            return exposureRenderer.exposure!=0;
        }
    }
}
