/*
 * Base fragment that takes the camera control panel delegate from its preview view model on
 * creation and keeps that delegate's camera binding as cameraHub. Each lifecycle callback logs the
 * binding and its cameraSelector core when debug mode is on. onResume also calls isReady on that
 * core before the fragment's own resume completes. Because onCreate casts this to
 * MedicalBeautyPreviewFragment, a subclass of any other type throws ClassCastException there.
 */
package app.camera.delegate;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.cache.config.CacheConfig;
import app.camera.model2.CameraBinding;
import app.camera.render.CameraHubCore;

import com.renvozo.library.medical.medical.fragment.MedicalBeautyPreviewFragment;
import com.renvozo.library.util.Debug.Debug;

public abstract class CameraDelegateFragment extends Fragment {

    public CameraDelegate delegate;

    public CameraBinding cameraHub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cameraHub is copied only here, so a binding set on the delegate later is not seen. When
        // the panel gives no delegate, cameraHub stays null and every callback skips its work.
        delegate = ((MedicalBeautyPreviewFragment) this).getMedicalBeautyPreviewViewModel().getCameraControlPanel();
        if (delegate != null) {
            cameraHub = delegate.cameraHub;
        }

        if (cameraHub != null && CacheConfig.isDebugMode()) {
            Debug.j("CameraDelegaterImpl", cameraHub + " - onCreate cameraHub = " + cameraHub.cameraSelector, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraHub != null && CacheConfig.isDebugMode()) {
            Debug.j("CameraDelegaterImpl", cameraHub + " - onDestory cameraHub = " + cameraHub.cameraSelector, null);
        }
    }

    @Override
    public void onPause() {
        if (cameraHub != null && CacheConfig.isDebugMode()) {
            Debug.j("CameraDelegaterImpl", cameraHub + " - onPause cameraHub = " + cameraHub.cameraSelector, null);
        }
        // Logs before super.onPause, while the fragment still counts as resumed.
        super.onPause();
    }

    @Override
    public void onResume() {
        // The camera core is activated (the hub's isReady) before super.onResume, so it is
        // already running once the fragment counts as resumed. A null core is skipped.
        if (cameraHub != null) {
            if (CacheConfig.isDebugMode()) {
                Debug.j("CameraDelegaterImpl", cameraHub + " - onResume cameraHub = " + cameraHub.cameraSelector + " isOnConfirmPage = false", null);
            }

            // The core is read from the hub on every resume, so a core set after onCreate is still
            // activated.
            CameraHubCore core = cameraHub.cameraSelector;
            if (core != null) {
                core.isReady();
            }
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(cameraHub != null){
            if (CacheConfig.isDebugMode()) {
                Debug.j("CameraDelegaterImpl", cameraHub + " - onSaveInstanceState cameraHub = " + cameraHub.cameraSelector, null);
            }
        }
    }

    @Override
    public void onStart() {
        // Logs after super.onStart, so the entry marks a completed start.
        super.onStart();
        if (cameraHub != null && CacheConfig.isDebugMode()) {
            Debug.j("CameraDelegaterImpl", cameraHub + " - onStart cameraHub = " + cameraHub.cameraSelector, null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cameraHub != null && CacheConfig.isDebugMode()) {
            Debug.j("CameraDelegaterImpl", cameraHub + " - onStop cameraHub = " + cameraHub.cameraSelector, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (cameraHub != null && CacheConfig.isDebugMode()) {
            Debug.j("CameraDelegaterImpl", cameraHub + " - onViewCreated cameraHub = " + cameraHub.cameraSelector, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        
    }
}
