/*
 * Applies camera listener calls to the camera held in the public camera field. Each method casts
 * that field to CameraImpl, so it must hold a CameraImpl before any call. onStart clears active,
 * allows preview, starts the controller and opens the camera when no open is under way. onStop
 * sets active and releases the camera. onDestroy drops one reference on the shared SoundPlayer and
 * releases the controller. A granted camera permission reopens an idle camera, and
 * appInteractionMode is saved and restored under the "AppInteractionMode" key.
 */
package camera.event;

import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;

import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.library.media.camera.MTCameraLayout;

import app.camera.impl.CameraContext;
import app.camera.impl.CameraImpl;
import app.camera.nodes.CallbackSink;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.SoundPlayer;
import app.camera.input.engine.LogInterceptor;
import app.camera.input.engine.SoundProxy;

public class MTCameraEventListener implements CameraEventListener {
    public MTCamera camera;

    /**
     * No work here; the registry argument is ignored.
     */
    @Override
    public void setListenerRegistry(CallbackSink registry) {//无behavior无需实现
    }

    @Override
    public void onStart(CameraContext context) {
        CameraImpl cameraImpl = (CameraImpl) camera;
        cameraImpl.active = false;
        cameraImpl.previewAllowed = true;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "onStart() called");
        }
        cameraImpl.controller.onStart();
        cameraImpl.callbackOnShowPreviewCover();

        // An open already under way is not started a second time.
        if (!cameraImpl.cameraOpening) {
            if (cameraImpl.hasCameraPermission()) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraImpl", "Open camera onStart");
                }
                // onRequestPermissionsResult sets restartPending just before it opens the camera
                // itself; while the flag stays set, onStart leaves the open to that path.
                if (!cameraImpl.restartPending.get()) {
                    cameraImpl.openCamera();
                }
            } else if (CameraLogger.enabled) {
                CameraLogger.warn("MTCameraImpl", "Failed to open camera on start due to camera permission denied at runtime.");
            }
        }
    }

    /**
     * Resume and pause need no camera work; the camera opens in onStart and is released in onStop.
     */
    @Override
    public void onResume(CameraContext context) {//无behavior无需实现
    }

    @Override
    public void onPause(CameraContext context) {//无behavior无需实现
    }

    @Override
    public void onStop(CameraContext context) {
        CameraImpl cameraImpl = (CameraImpl) camera;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "onStop() called");
        }
        // Set before the camera is released. onStart resets it to false.
        cameraImpl.active = true;
        cameraImpl.releaseCamera();
    }

    @Override
    public void onDestroy(CameraContext context) {
        CameraImpl cameraImpl = (CameraImpl) camera;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "onDestroy() called");
        }
        // The features hear of the destroy before the shared sound player and controller are released.
        cameraImpl.onDestroyHook();
        SoundPlayer sharedInstance = SoundPlayer.getInstance();
        synchronized (sharedInstance) {
            // soundId works here as a reference count on the shared player. With two holders, the
            // first destroy takes it from 2 to 1 and logs "ignore"; the second takes it to 0 and
            // frees the sound.
            sharedInstance.soundId--;
            if (CameraLogger.enabled) {
                CameraLogger.debug("MediaActionSoundHelper", "releaseCaptureSound start:" + sharedInstance.soundId);
            }
            if (sharedInstance.soundId != 0) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MediaActionSoundHelper", "releaseCaptureSound ignore");
                }
            } else {
                // The sound must be loaded again before it can be used after this.
                sharedInstance.loaded = false;
                if (sharedInstance.audioManager != null) {
                    sharedInstance.audioManager = null;
                }
                if (sharedInstance.sound != null) {
                    SoundProxy soundProxy = sharedInstance.sound;
                    // On API 26 and up the sound is released through actionSound; below that the
                    // SoundPool is released and its field set to null, so the pool is not released
                    // twice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        soundProxy.actionSound.release();
                    } else {
                        LogInterceptor logInterceptor = soundProxy.compatSound;
                        SoundPool soundPool = logInterceptor.soundPool;
                        if (soundPool != null) {
                            soundPool.release();
                            logInterceptor.soundPool = null;
                        }
                    }
                    // Cleared so that no later call reaches the released sound objects.
                    sharedInstance.sound = null;
                }
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MediaActionSoundHelper", "releaseCaptureSound complete");
                }
            }
        }
        // The controller is released last, after the hook and the sound cleanup have run.
        cameraImpl.controller.release();
    }

    @Override
    public void onCreate(CameraContext context, Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(CameraContext context, Bundle outState) {
        CameraImpl cameraImpl = (CameraImpl) camera;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "onSaveInstanceState() called with: outState = [" + outState + "]");
        }
        // With a null bundle nothing is saved and the call only logs.
        if (outState != null) {
            outState.putBoolean("AppInteractionMode", cameraImpl.appInteractionMode);
        }
    }

    @Override
    public void onRestoreInstanceState(CameraContext context, Bundle savedInstanceState) {
        CameraImpl cameraImpl = (CameraImpl) camera;
        // The flag that onSaveInstanceState saved comes back; a null bundle keeps the current value.
        if (savedInstanceState != null) {
            cameraImpl.appInteractionMode = savedInstanceState.getBoolean("AppInteractionMode", cameraImpl.appInteractionMode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CameraImpl cameraImpl = (CameraImpl) camera;
        // Stays -1 when CAMERA is not among the requested permissions. If it appears more than
        // once, the last index wins.
        int cameraPermissionIndex = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals("android.permission.CAMERA")) {
                cameraPermissionIndex = i;
            }
        }
        // Runtime results are honoured only on API 23 and up.
        if (cameraPermissionIndex != -1 && grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults[cameraPermissionIndex] == PackageManager.PERMISSION_GRANTED) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "Camera permission has been granted at runtime.");
                CameraLogger.debug("MTCameraImpl", "Open camera on permission granted.");
            }
            // The camera reopens only from the "IDLE" state; any other controller state leaves it
            // as it is. restartPending is set first, so a later onStart does not open it again.
            if ("IDLE".equals(cameraImpl.controller.state.get())) {
                cameraImpl.restartPending.set(true);
                cameraImpl.openCamera();
            }
        }
    }

    @Override
    public void onLayoutChanged(MTCameraLayout newCameraLayout, Rect previewCanvasRect, Rect previewOriginRect) {
        ((CameraImpl) camera).onCameraLayoutResized(newCameraLayout, previewCanvasRect, previewOriginRect);
    }

    @Override
    public void setCameraLayout(MTCameraLayout cameraLayout) {
        ((CameraImpl) camera).setCameraLayout(cameraLayout);
    }

    /**
     * For this listener a release resets the layout with false; the camera device itself is
     * released in onStop.
     */
    @Override
    public void releaseCamera() {
        ((CameraImpl) camera).resetLayout(false);
    }
}
