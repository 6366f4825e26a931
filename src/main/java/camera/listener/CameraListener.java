package camera.listener;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;

/**
 * A part plugged into a camera through MTCamera.Builder.add (the preview surface, the focus
 * manager, ...). The builder gives it the host's context, the host gives it the camera, and the
 * camera's dispatcher calls these hooks in the order they happen; each does nothing unless a part
 * needs it.
 */
public abstract class CameraListener {
    public Context context;
    public MTCamera camera;
    public CameraInfoImpl cameraInfo;
    public MTCameraLayout cameraLayout;
    public int displayRotation;
    public boolean handlingPinch;

    public void onCreate(CameraHost host, Bundle savedInstanceState) {
    }

    public void onLayoutCreated(CameraHost host, MTCameraLayout cameraLayout, Bundle savedInstanceState) {
        this.cameraLayout = cameraLayout;
    }

    public void onStart(CameraHost host) {
    }

    public void onDestroy(CameraHost host) {
    }

    public void onLayoutChanged(Rect layoutRect, Rect displayRect) {
    }

    public void onDisplayRectChanged(Rect displayRect, Rect surfaceRect) {
    }

    public void onCameraStart(MTCamera camera) {
    }

    public void onCameraPause(MTCamera camera) {
    }

    public void onCameraDestroy(MTCamera camera) {
    }

    public void onPreviewCreated(MTCamera camera) {
    }

    public void onFirstFrameAvailable() {
    }

    public void onSingleTap(MotionEvent downEvent, MotionEvent upEvent, boolean touchInDisplayArea) {
    }

    public void onPreviewFrame(byte[] data) {
    }
}
