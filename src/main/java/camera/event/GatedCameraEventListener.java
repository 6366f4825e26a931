/*
 * Wraps another CameraEventListener and passes lifecycle, permission and release calls to it only
 * while the public enabled flag is true. enabled starts false by Java default, so none of the
 * gated calls reach the delegate until a caller sets it. The interface defaults feed in as well:
 * onActivityCreated becomes a gated restore, and onPreviewParamsChanged lands in the empty
 * setListenerRegistry. Layout calls differ: setCameraLayout and onLayoutChanged always reach the
 * delegate, whatever the flag.
 */
package camera.event;

import android.graphics.Rect;
import android.os.Bundle;

import com.renvozo.library.media.camera.MTCameraLayout;

import app.camera.impl.CameraContext;
import app.camera.nodes.CallbackSink;

public class GatedCameraEventListener<InputSourceEventSingleReceiverImpl extends CameraEventListener> implements CameraEventListener {
    public InputSourceEventSingleReceiverImpl delegate;
    public boolean enabled;

    /**
     * The layout is always handed on; only when enabled does the delegate's releaseCamera run
     * right after it, on the newly set layout.
     */
    @Override
    public void setCameraLayout(MTCameraLayout mtCameraLayout) {
        delegate.setCameraLayout(mtCameraLayout);
        if (enabled) {
            delegate.releaseCamera();
        }
    }

    public GatedCameraEventListener(InputSourceEventSingleReceiverImpl source) {
        this.delegate = source;
    }

    /**
     * Left empty, so the registry never reaches the delegate, whether or not the gate is open.
     */
    @Override
    public void setListenerRegistry(CallbackSink registry) {
    }

    @Override
    public void onStart(CameraContext context) {
        if (this.enabled) {
            this.delegate.onStart(context);
        }
    }

    @Override
    public void onResume(CameraContext context) {
        if (this.enabled) {
            this.delegate.onResume(context);
        }
    }

    @Override
    public void onPause(CameraContext context) {
        if (this.enabled) {
            this.delegate.onPause(context);
        }
    }

    @Override
    public void onStop(CameraContext context) {
        if (this.enabled) {
            this.delegate.onStop(context);
        }
    }

    @Override
    public void onDestroy(CameraContext context) {
        if (this.enabled) {
            this.delegate.onDestroy(context);
        }
    }

    @Override
    public void onCreate(CameraContext context, Bundle savedInstanceState) {
        if (this.enabled) {
            this.delegate.onCreate(context, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(CameraContext context, Bundle outState) {
        if (this.enabled) {
            this.delegate.onSaveInstanceState(context, outState);
        }
    }

    @Override
    public void onRestoreInstanceState(CameraContext context, Bundle savedInstanceState) {
        if (this.enabled) {
            this.delegate.onRestoreInstanceState(context, savedInstanceState);
        }
    }

    /**
     * Not gated, unlike the lifecycle calls, so the delegate keeps its layout sizes current even
     * while the gate is closed.
     */
    @Override
    public void onLayoutChanged(MTCameraLayout cameraLayout, Rect surfaceViewRect, Rect cameraPreviewOriginRect) {
        this.delegate.onLayoutChanged(cameraLayout, surfaceViewRect, cameraPreviewOriginRect);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.enabled) {
            this.delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void releaseCamera() {
        if (this.enabled) {
            this.delegate.releaseCamera();
        }
    }


}
