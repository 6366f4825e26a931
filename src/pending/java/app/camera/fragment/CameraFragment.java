package app.camera.fragment;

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

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.account.camera.library.focusmanager.MTCameraFocusManager;
import com.renvozo.library.account.util.MeltaZaLog;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.web.ToastFragment;
import app.camera.device.CameraDevice2;
import app.common.util.CommonUtils;
import camera.listener.CameraEventDispatcher;
import camera.listener.CameraHost;
import camera.listener.CameraListener;
import camera.listener.CameraPreviewPresenter;
import camera.preview.SurfacePreview;
import camera.settings.CameraSettings;

import java.util.Iterator;
import java.util.List;

/**
 * Base fragment that wires a camera dispatcher to the host. The host must implement
 * FragmentListener.
 */
public abstract class CameraFragment extends ToastFragment {

    public CameraFragment.FragmentListener listener;

    public MTCamera camera;
    public boolean torchEnabled = false;
    public MTCamera.d cameraInfo;
    public int cameraFacing = 1;
    public MTCamera.g cameraCallback = new MTCamera.g() {
    };
    public MTCamera.l actionCallback = new MTCamera.l() {
    };
    public MTCamera.j photoCallback = new MTCamera.j() {
    };
    public MTCamera.i_2 errorCallback = new MTCamera.i_2() {
    };
    public MTCamera.f focusCallback = new MTCamera.f() {
    };

    @Override
    public void R0(Context context) {
        super.R0(context);
        // Fails fast with a RuntimeException if the host context does not implement
        // FragmentListener, so later callbacks can rely on the listener being set.
        if (context instanceof CameraFragment.FragmentListener) {
            this.listener = (CameraFragment.FragmentListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void U0(Bundle bundle) {
        super.U0(bundle);
        // All callbacks, settings and the focus manager must be set on the builder before the
        // dispatcher is built from it.
        MTCamera.b builder = new MTCamera.b(this, SurfaceHolder.class, AccountIdRes.account_camera_layout);
        builder.f = this.cameraCallback;
        builder.g = this.actionCallback;
        builder.h = this.photoCallback;
        builder.i = this.errorCallback;
        builder.j = this.focusCallback;
        // Reads cameraFacing here, so subclasses must change it before calling this method.
        builder.a = new CameraSettings(this.cameraFacing);
        builder.a(new SurfacePreview());
        // The focus view is a square 80 dp on each side, converted to pixels.
        int cameraFocusSize = CommonUtils.dpToPixelInt(80.0F);
        MTCameraFocusManager.a cameraFocusData = new MTCameraFocusManager.a(cameraFocusSize, cameraFocusSize);
        cameraFocusData.g = AccountIdRes.account_camera_focus_view;
        cameraFocusData.a = MTCameraFocusManager.Action.FOCUS_ONLY;
        cameraFocusData.b = false;
        cameraFocusData.e = MTCameraFocusManager.Action.FOCUS_AND_METERING;
        cameraFocusData.f = true;
        builder.a(new MTCameraFocusManager(cameraFocusData, null));
        CameraDevice2 device = new CameraDevice2(builder.d.c());
        StateCamera stateCamera = new StateCamera(device);
        CameraEventDispatcher dispatcher = new CameraEventDispatcher(stateCamera, builder);
        // Every listener registered on the builder gets the dispatcher before the presenter runs
        // its create steps.
        Iterator<CameraListener> iterator = builder.k.iterator();

        while(iterator.hasNext()) {
            iterator.next().camera = dispatcher;
        }

        this.camera = dispatcher;
        CameraPreviewPresenter presenter = (CameraPreviewPresenter)dispatcher;
        MeltaZaLog.a("onCreate() called with: savedInstanceState = [" + bundle + "]");
        if (presenter.cameraHost.getActivity() != null && presenter.highlightScreen) {
            MeltaZaLog.a("Highlight screen.");
            Window window = presenter.cameraHost.getActivity().getWindow();
            // Brighten the window only while the system uses automatic brightness
            if (Settings.System.getInt(presenter.cameraHost.getActivity().getContentResolver(), "screen_brightness_mode", 0) == 1) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.screenBrightness = 0.7F;
                window.setAttributes(attributes);
            }
        }

        presenter.onHostCreate(presenter.cameraHost, bundle);
        CameraHost cameraHost = presenter.cameraHost;
        // The layout is bound here only for Activity hosts. Other hosts get it in o1 once the view
        // exists.
        if (cameraHost.host instanceof Activity) {
            MTCameraLayout cameraLayout = (MTCameraLayout)cameraHost.findViewById(presenter.cameraId);
            if (cameraLayout != null) {
                cameraLayout.setCameraLayoutCallback(presenter);
                presenter.cameraLayout = cameraLayout;
            }

            presenter.initLayout(presenter.cameraHost, cameraLayout, bundle);
        }

        // Requests the camera permission with request code 1 only on API 23 and later, when the
        // check returns -1.
        if (g1.i.f.a.a(this.m0(), "android.permission.CAMERA") == -1 && Build.VERSION.SDK_INT >= 23) {
            this.v1(new String[]{"android.permission.CAMERA"}, 1);
        }
    }

    @Override
    public View X0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AccountLayoutRes.meltaza_camera_fragment, container, false);
    }

    @Override
    public void Y0() {
        super.Y0();
        // Lifecycle calls are forwarded one-to-one to the dispatcher. Each one needs the camera
        // built in U0.
        this.camera.o();
    }

    @Override
    public void a1() {
        super.a1();
        // Cleared so that later callbacks that check for null skip a detached host.
        this.listener = null;
    }

    @Override
    public void g1() {
        super.g1();
        this.camera.p();
    }

    @Override
    public void j1(int requestCode, String[] permissions, int[] grantResults) {
        // A non-zero first result means the permission was not granted, and the listener is told
        // with a null list. The camera still receives the result either way.
        if (grantResults.length > 0 && grantResults[0] != 0 && this.listener != null) {
            this.listener.onSecurityProgramsResult(null);
        }

        this.camera.q(requestCode, permissions, grantResults);
    }

    @Override
    public void k1() {
        super.k1();
        this.camera.r();
    }

    @Override
    public void l1(Bundle outState) {
        this.camera.t(outState);
    }

    @Override
    public void m1() {
        super.m1();
        this.camera.w();
    }

    @Override
    public void n1() {
        super.n1();
        this.camera.A();
    }

    @Override
    public void o1(View view, Bundle savedInstanceState) {
        // Binds the camera layout again from the inflated view. This covers hosts that are not an
        // Activity.
        CameraPreviewPresenter presenter = (CameraPreviewPresenter)this.camera;
        MTCameraLayout cameraLayout = (MTCameraLayout)presenter.cameraHost.findViewById(presenter.cameraId);
        if (cameraLayout != null) {
            cameraLayout.setCameraLayoutCallback(presenter);
            presenter.cameraLayout = cameraLayout;
        }

        presenter.initLayout(presenter.cameraHost, cameraLayout, savedInstanceState);
    }

    public interface FragmentListener {

        void onCameraClosed();
        void onCameraInfoReady(MTCamera.d cameraContext);
        void onCaptureFinished();
        void onCaptureStarted();
        void onSecurityProgramsResult(List<MTCamera.SecurityProgram> securityPrograms);

    }

}
