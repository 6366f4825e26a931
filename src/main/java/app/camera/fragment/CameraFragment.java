/*
 * Builds a camera when the fragment is created and then forwards each lifecycle call to it.
 * onCreate fills an MTCamera.Builder with the fragment's callbacks, settings derived from
 * cameraFacing, a surface preview and a touch-focus manager. It then wraps a Camera1Device in a
 * StateCamera and a CameraEventDispatcher, points every builder item at that dispatcher and stores
 * it in camera, so onCreate must run before any forwarded call. The host context must implement
 * FragmentListener, which is held from attach to detach and told when camera permission is denied.
 * The camera layout is bound to the presenter in onViewCreated, and also in onCreate when the host
 * is an Activity.
 */
package app.camera.fragment;

import android.content.pm.PackageManager;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.account.camera.library.focusmanager.MTCameraFocusManager;
import com.renvozo.library.account.util.MeltaZaLog;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.web.ToastFragment;
import app.camera.device.Camera1Device;
import app.common.util.CommonUtils;
import camera.listener.CameraEventDispatcher;
import camera.listener.CameraHost;
import camera.listener.CameraListener;
import camera.listener.CameraPreviewPresenter;
import camera.preview.SurfacePreview;
import camera.settings.CameraSettings;

import java.util.Iterator;
import java.util.List;

public abstract class CameraFragment extends ToastFragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window and callers check
     * it before use.
     */
    public CameraFragment.FragmentListener listener;

    public MTCamera camera;
    /**
     * Starts false; CardCameraFragment reads it to decide whether a capture is attempted and
     * whether the torch may be toggled.
     */
    public boolean torchEnabled = false;
    /**
     * Read by CardCameraFragment: toggleTorch does nothing while it is null, and CropTask casts it
     * to CameraInfoImpl.
     */
    public MTCamera.CameraContext cameraInfo;
    /**
     * Passed to CameraSettings in onCreate, so a subclass must set it before calling
     * super.onCreate, as CardCameraFragment does for action 5.
     */
    public int cameraFacing = 1;
    /**
     * These callbacks are handed to the builder in onCreate, and each listener subclass keeps a
     * reference back to this fragment.
     */
    public MTCamera.StateListener cameraCallback = new StateListenerImpl(this);
    public MTCamera.PictureCallback actionCallback = new CaptureListenerImpl(this);
    /**
     * Empty anonymous subclasses add no behaviour beyond the base callback classes.
     */
    public MTCamera.PreviewCallback photoCallback = new MTCamera.PreviewCallback() {
    };
    public MTCamera.FocusCallback focusCallback = new MTCamera.FocusCallback() {
    };
    public MTCamera.ErrorCallback errorCallback = new SecurityListenerImpl(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement FragmentListener fails at once with a
        // RuntimeException.
        if (context instanceof CameraFragment.FragmentListener) {
            this.listener = (CameraFragment.FragmentListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MTCamera.Builder builder = new MTCamera.Builder(this, SurfaceHolder.class, AccountIdRes.account_camera_layout);
        builder.stateListener = this.cameraCallback;
        builder.pictureCallback = this.actionCallback;
        builder.previewCallback = this.photoCallback;
        builder.focusCallback = this.focusCallback;
        builder.cameraCallback = this.errorCallback;
        builder.helper = new CameraSettings(this.cameraFacing);
        builder.add(new SurfacePreview());
        // The focus indicator is a square 80 dp on each side, converted to pixels for the focus
        // manager.
        int cameraFocusSize = CommonUtils.dpToPixelInt(80.0F);
        MTCameraFocusManager.Builder cameraFocusData = new MTCameraFocusManager.Builder(cameraFocusSize, cameraFocusSize);
        cameraFocusData.focusViewId = AccountIdRes.account_camera_focus_view;
        cameraFocusData.autoFocusAction = MTCameraFocusManager.Action.FOCUS_ONLY;
        // Automatic focus is off; only a touch triggers focusing, and a touch also sets metering.
        cameraFocusData.autoFocusEnabled = false;
        cameraFocusData.touchFocusAction = MTCameraFocusManager.Action.FOCUS_AND_METERING;
        cameraFocusData.touchFocusEnabled = true;
        builder.add(new MTCameraFocusManager(cameraFocusData, null));
        Camera1Device device = new Camera1Device(builder.contextHolder.getContext());
        StateCamera stateCamera = new StateCamera(device);
        CameraEventDispatcher dispatcher = new CameraEventDispatcher(stateCamera, builder);
        // Every item added to the builder, here the preview and the focus manager, gets the
        // dispatcher as its camera, so they all drive the same object the fragment forwards
        // lifecycle calls to.
        Iterator<CameraListener> iterator = builder.items.iterator();

        while(iterator.hasNext()) {
            iterator.next().camera = dispatcher;
        }

        this.camera = dispatcher;
        // The cast requires the dispatcher to be a CameraPreviewPresenter; otherwise onCreate
        // throws ClassCastException.
        CameraPreviewPresenter presenter = (CameraPreviewPresenter)dispatcher;
        MeltaZaLog.debug("onCreate() called with: savedInstanceState = [" + bundle + "]");
        if (presenter.cameraHost.getActivity() != null && presenter.optionEnabled) {
            MeltaZaLog.debug("Highlight screen.");
            Window window = presenter.cameraHost.getActivity().getWindow();
            // Brighten the window only while the system uses automatic brightness
            if (Settings.System.getInt(presenter.cameraHost.getActivity().getContentResolver(), "screen_brightness_mode", 0) == 1) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Window brightness is on a 0 to 1 scale, so this sets it to 70 percent for this
                // window only.
                attributes.screenBrightness = 0.7F;
                window.setAttributes(attributes);
            }
        }

        // The presenter is created before any layout binding, which relies on its host and camera
        // id.
        presenter.onCreateCamera(presenter.cameraHost, bundle);
        CameraHost cameraHost = presenter.cameraHost;
        // The layout is bound here only for Activity hosts. Other hosts get it in onViewCreated once the view
        // exists.
        if (cameraHost.host instanceof Activity) {
            MTCameraLayout cameraLayout = (MTCameraLayout)cameraHost.findViewById(presenter.cameraId);
            if (cameraLayout != null) {
                cameraLayout.setCameraLayoutCallback(presenter);
                presenter.cameraLayout = cameraLayout;
            }

            // Runs even when no layout view was found, passing a null layout.
            presenter.initLayout(presenter.cameraHost, cameraLayout, bundle);
        }

        // The runtime request is made only on API 23 and later; request code 1 comes back through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container.
        return inflater.inflate(AccountLayoutRes.meltaza_camera_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lifecycle calls are forwarded one-to-one to the dispatcher. Each one needs the camera
        // built in onCreate.
        this.camera.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.camera.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; a denial is reported to the host as
        // onSecurityProgramsResult(null), and the result is still forwarded to the camera
        // afterwards.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && this.listener != null) {
            this.listener.onSecurityProgramsResult(null);
        }

        this.camera.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.camera.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.camera.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.camera.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.camera.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // For Activity hosts this repeats the binding already done in onCreate.
        CameraPreviewPresenter presenter = (CameraPreviewPresenter)this.camera;
        MTCameraLayout cameraLayout = (MTCameraLayout)presenter.cameraHost.findViewById(presenter.cameraId);
        if (cameraLayout != null) {
            cameraLayout.setCameraLayoutCallback(presenter);
            presenter.cameraLayout = cameraLayout;
        }

        presenter.initLayout(presenter.cameraHost, cameraLayout, savedInstanceState);
    }

    /**
     * Adds only a fragment reference to the base state listener.
     */
    public static class StateListenerImpl extends MTCamera.StateListener {
        public final CameraFragment fragment;

        public StateListenerImpl(CameraFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static class CaptureListenerImpl extends MTCamera.PictureCallback {
        public final CameraFragment fragment;

        public CaptureListenerImpl(CameraFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static class SecurityListenerImpl extends MTCamera.ErrorCallback {
        public final CameraFragment fragment;

        public SecurityListenerImpl(CameraFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Host callbacks for camera events; onSecurityProgramsResult(null) is also used here to signal
     * a denied permission or a capture that cannot proceed.
     */
    public interface FragmentListener {

        void onCameraClosed();
        void onCameraInfoReady(MTCamera.CameraContext cameraContext);
        void onCaptureFinished();
        void onCaptureStarted();
        void onSecurityProgramsResult(List<MTCamera.SecurityProgram> securityPrograms);

    }

}
