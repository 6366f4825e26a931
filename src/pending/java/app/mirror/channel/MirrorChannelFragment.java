/*
 * Hosts the mirror channel page. It lays out its views through a ChannelHelper, loads data through
 * its view model when a network is available, and places a camera child fragment. The camera
 * fragment is added on resume and removed on pause, so it exists only while the page is resumed.
 * It registers with the event bus and the face-skin reporter in onViewCreated and unregisters in
 * onDestroyView. It reacts to login, exit and pay events by reloading data or resetting state.
 * Permission results are routed to a static callback and to the camera's control hub.
 */
package app.mirror.channel;

import com.blankj.utilcode.util.LogUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.camera.render.CameraHubCore;
import app.core.AppManager;
import app.event2.ExitEvent;
import app.event2.LoginSuccessEvent;
import app.event2.PayEvent;
import app.city.CallbackHolder;
import app.cache.forbid.SpmTracker;
import app.common.util2.CommonUtils;
import app.mirror.R;
import app.mirror.camera.CameraMirrorFragment;
import ai.engine.manager.CameraController;
import app.media.TipsListener;

import com.renvozo.rensarix.common.data.TrackSPM;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.youyanvirtualmirror.data.TipsOfficial;
import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;
import com.renvozo.youyanvirtualmirror.ui.channel.item.MirrorCameraView;
import com.renvozo.youyanvirtualmirror.ui.channel.viewmodel.MirrorChannelViewModel;
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter;

import androidx.fragment.app.FragmentTransaction;

import com.yanzhenjie.permission.AndPermission;

import app.net.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MirrorChannelFragment extends BaseFragment implements TipsListener {
    public ScrollView scrollView;
    public MirrorCameraView mirrorCameraView;
    public CameraMirrorFragment detectFragment;
    public ChannelHelper channelHelper;
    public TrackSPM trackSpm;
    /**
     * Lazily created cache of looked-up views, filled by findCachedView and cleared when the view
     * is destroyed.
     */
    public HashMap<Integer, View> viewCache75;

    @Override
    public int getContentLayoutId() {
        return R.layout.ymyy_fragment_mirror_channel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.trackEvent("y_channel_page_access");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        scrollView = (ScrollView) view.findViewById(R.id.root_layout);
        mirrorCameraView = (MirrorCameraView) view.findViewById(R.id.mirror_camera_view);
        View rootView = getRootView();
        if (rootView != null) {
            // Removes any padding on the base root view so the content fills it.
            rootView.setPadding(0, 0, 0, 0);
        }

        FragmentActivity activity = requireActivity();
        channelHelper = new ChannelHelper(activity, this, (MirrorChannelViewModel) getViewModel(), scrollView);
        // Adding the helper as a lifecycle observer lets it follow this fragment's lifecycle
        // events.
        getLifecycle().addObserver(channelHelper);
        view.post(() -> {
            int rootViewHeight = rootView != null ? rootView.getHeight() : 0;
            // Posting defers the check until after layout, when heights are known; for example,
            // with a 2000-pixel root and twelveDp at 36, a layout taller than 1964 hides the
            // patch.
            if (channelHelper.viewLayout.getHeight() > rootViewHeight - channelHelper.twelveDp) {
                channelHelper.viewPatch.setVisibility(View.GONE);
            } else {
                channelHelper.viewPatch.setVisibility(View.VISIBLE);
            }
        });

        // Without a network, none of the three loads run and only the error state is
        // shown.
        if (NetworkUtils.isNetworkAvailable()) {
            ((MirrorChannelViewModel) getViewModel()).getMirrorData(false);
            ((MirrorChannelViewModel) getViewModel()).checkSkinSampleAndReport();
            ((MirrorChannelViewModel) getViewModel()).getBeautyScheme();
        } else {
            channelHelper.showErrorState();
        }
        // Events are delivered on the main thread until unregistration in onDestroyView.
        EventBus.getDefault().register(this);

        DetectFaceSkinReporter reporter = DetectFaceSkinReporter.INSTANCE;
        reporter.startDetect();
        reporter.addListener(this);
        // The reporter starts detecting and calls back onTipsLoaded with this fragment as its
        // listener.
        reporter.reportPageType(1);
    }

    @Override
    public void onStart() {
        // Location is requested again each time the fragment becomes visible.
        super.onStart();
        ((MirrorChannelViewModel) getViewModel()).requestLocation(requireActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh camera fragment is created on each resume, because onPause removes it and clears
        // the field.
        if (detectFragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            detectFragment = CameraMirrorFragment.Companion.newInstance(1, 1, false);
            transaction.replace(R.id.camera_layout, detectFragment, null);
            transaction.commit();
        }

        // Registers the listener again on every resume; removal happens only in onDestroyView.
        DetectFaceSkinReporter.INSTANCE.addListener(this);
        MirrorChannelViewModel model = (MirrorChannelViewModel) getViewModel();
        Object[] logArgs = new Object[1];
        AppManager.MainBridge account = AppManager.bridge;
        logArgs[0] = "initMirrorUser---islogin--->" + (account != null ? account.isLoggedIn() : false)
                + "-----youyanuser-->" + 0;
        LogUtils.d(logArgs);
        AppManager.MainBridge loginAccount = AppManager.bridge;
        // A null bridge counts as logged out, and then initMirrorUser is not launched.
        if (loginAccount != null ? loginAccount.isLoggedIn() : false) {
            model.initMirrorUser(0);
        }

        // The first resume starts a page track by id, and later resumes restart the same track
        // object; onDestroyView removes it.
        if (null == trackSpm) {
            trackSpm = SpmTracker.INSTANCE.startPageTrackById("rensarix_channelpage", null);
        } else {
            SpmTracker.INSTANCE.startPageTrack(trackSpm, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the camera fragment on pause keeps the camera out of use while the page is not
        // in the foreground.
        if (detectFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(detectFragment);
            transaction.commit();
            detectFragment = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static permission callback so it no longer refers to this page once the
        // fragment is destroyed.
        CallbackHolder.callback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Context context = requireContext();
        // Only the first grant result is read; 0 and -1 are the platform's granted and denied
        // codes.
        if (requestCode == 50035 && grantResults.length != 0) {
            if (grantResults[0] == 0) {
                CallbackHolder.Callback2 callback = CallbackHolder.callback;
                if (callback != null) {
                    callback.onSuccess();
                }
            } else if (grantResults[0] == -1) {
                // A true hasAlwaysDeniedPermission on the requested permissions reports onFailure
                // (the settings prompt), otherwise onStart (the denial is tracked).
                if (AndPermission.hasAlwaysDeniedPermission(context, java.util.Arrays.asList(permissions))) {
                    CallbackHolder.Callback2 callback = CallbackHolder.callback;
                    if (callback != null) {
                        callback.onFailure();
                    }
                } else {
                    CallbackHolder.Callback2 callback = CallbackHolder.callback;
                    if (callback != null) {
                        callback.onStart();
                    }
                }
            }
            // Any handled result for this request code clears the callback, so each callback fires
            // at most once.
            CallbackHolder.callback = null;
        }
        // Every permission result, whatever its request code, is passed on to the camera control
        // hub when the camera fragment, its controller and hub all exist.
        CameraMirrorFragment fragment = detectFragment;
        if (fragment != null) {
            CameraController controller = fragment.getController();
            if (controller != null) {
                CameraHubCore hub = controller.cameraControl;
                if (hub != null) {
                    hub.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SpmTracker.INSTANCE.removeTrack(trackSpm);
        // Mirrors the registrations made in onViewCreated, so events stop reaching this fragment
        // after its view is gone.
        EventBus.getDefault().unregister(this);
        DetectFaceSkinReporter.INSTANCE.removeListener(this);
        clearViewCache();
    }

    @Override
    public void onTipsLoaded(List<TipsOfficial> tipContent) {
        // The view update is posted to the main looper, so it runs on the UI thread whatever
        // thread delivers the tips.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Only the first tip is used, and only when its type is not 2.
            if (tipContent != null && !tipContent.isEmpty() && tipContent.get(0).getType() != 2) {
                mirrorCameraView.setCameraReport(tipContent.get(0).getOfficial());
            }
        });
    }

    @Override
    public void onUpdated(boolean isCheckCompleted) {

    }

    @Override
    public BaseViewModel createViewModel() {
        return ViewModelProviders.of(this).get(MirrorChannelViewModel.class);
    }

    /**
     * Returns a view by id from the cache, or looks it up in the fragment's view and caches it;
     * the method returns null when the fragment has no view.
     */
    public View findCachedView(int id) {
        if (null == viewCache75) {
            viewCache75 = new HashMap<>();
        }
        View view = viewCache75.get(id);
        if (null == view) {
            View fragmentView = getView();
            if (fragmentView == null) {
                return null;
            }
            view = fragmentView.findViewById(id);
            // A null result from findViewById is stored, but the next call reads it as a miss and
            // looks it up again.
            viewCache75.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (viewCache75 != null) {
            viewCache75.clear();
        }
    }

    //登录成功后拉取用户的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        ((MirrorChannelViewModel) getViewModel()).getMirrorData(true);
        ((MirrorChannelViewModel) getViewModel()).getBeautyScheme();
        // The static loaded flag is cleared before detection restarts, the same reset the exit
        // event performs.
        DetectFaceSkinReporter.loaded = false;
        DetectFaceSkinReporter.INSTANCE.startDetect();
    }

    /**
     * Handles the exit event on the main thread by undoing the logged-in state shown on the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ExitEvent accessToken) {
        // On exit the camera flag, the banner and the calendar's data index are reset to their
        // initial values.
        channelHelper.cameraAllowed = false;
        channelHelper.updateBannerVisibility(false);
        channelHelper.calendarContainer.setDataIndex(0);
        // Detection restarts after the reset, so the reporter can deliver fresh tips through
        // onTipsLoaded.
        DetectFaceSkinReporter.loaded = false;
        DetectFaceSkinReporter.INSTANCE.startDetect();
    }

    /**
     * After a payment, mirror data is reloaded with false, the same argument the first load in
     * onViewCreated uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(PayEvent paySuccessEvent) {
        ((MirrorChannelViewModel) getViewModel()).getMirrorData(false);
    }
}
