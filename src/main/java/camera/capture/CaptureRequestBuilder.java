/*
 * Builds a capture request through a chain of builders. The root holds the camera device and
 * creates the request, and each child adds its own configureBuilder hook, key values and target
 * surfaces on top. buildRequest recurses to the root first, so for the same key a child's value
 * overrides the parent's. Building a child also links the parent's callbackGroup into the child's
 * callback set.
 */
package camera.capture;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 参数链传递提供者 归集参数链，逐级打包
 */
public class CaptureRequestBuilder {

    public CameraDevice cameraDevice;
    public CaptureRequestBuilder parent;

    // Surface 配置
    public List<Surface> surfaces = new ArrayList<>();

    // Callback 配置
    public Set<CameraCaptureSession.CaptureCallback> captureCallbacks = new HashSet<>();
    /**
     * Wraps this same set, so callbacks added later, including a parent group linked during
     * buildRequest, are reached on the next dispatch.
     */
    public CompositeCaptureCallback callbackGroup = new CompositeCaptureCallback(captureCallbacks);

    // Param 配置
    public final List<RequestParam<?>> params = new ArrayList<>();

    public CaptureRequestBuilder(CameraDevice cameraDevice) {
        this.cameraDevice = cameraDevice;
    }

    public CaptureRequestBuilder(CaptureRequestBuilder parent) {
        this.parent = parent;
    }

    public <T> CaptureRequestBuilder addParam(CaptureRequest.Key<T> key, T value) {
        params.add(new RequestParam<>(key, value));
        return this;
    }

    /**
     * Each level applies configureBuilder, then its params in insertion order, then its surfaces,
     * and a key set twice keeps the last value. The parent group is added to the set on every
     * build, and the set ignores repeats. Only a builder made with a camera device may have a null
     * parent.
     */
    public CaptureRequest.Builder buildRequest(int template) throws CameraAccessException {
        CaptureRequest.Builder builder;
        if (parent != null) {
            builder = parent.buildRequest(template);
            captureCallbacks.add(parent.callbackGroup);
        } else {
            builder = cameraDevice.createCaptureRequest(template);
        }
        configureBuilder(builder);
        for (RequestParam param : params) {
            builder.set(param.key, param.value);
        }
        for (Surface surface : surfaces) {
            builder.addTarget(surface);
        }
        return builder;
    }

    /**
     * 供子类配置 builder
     * @param builder CaptureRequest builder
     */
    public void configureBuilder(CaptureRequest.Builder builder) {

    }

    /**
     * Keeps a key and its value typed together, which is what lets the raw loop in buildRequest
     * pass them to builder.set.
     */
    public static class RequestParam<T> {
        public final CaptureRequest.Key<T> key;
        public final T value;

        RequestParam(CaptureRequest.Key<T> key, T value) {
            this.key = key;
            this.value = value;
        }
    }
}
