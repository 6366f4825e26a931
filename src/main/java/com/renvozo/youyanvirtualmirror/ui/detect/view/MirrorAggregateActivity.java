package com.renvozo.youyanvirtualmirror.ui.detect.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.SPUtils;

import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.youyanvirtualmirror.data.detect.skin.MirrorPageEnum;
import com.renvozo.youyanvirtualmirror.ui.MirrorBaseActivity;
import com.renvozo.youyanvirtualmirror.ui.detect.viewmodel.MirrorAggregateViewModel;

import ai.engine.manager.CameraController;
import app.common.util2.CommonUtils;
import app.mirror.camera.CameraMirrorFragment;
import app.mirror.camera.PageObserver;

/**
 * Host of the three mirror pages (skin detection, magic mirror, rear mirror), which its pages put
 * into window_fragment. Opened by launch with the entrance it came from (1 the skin mirror, 2 a
 * channel or report list page) and the origin text of the skin detection.
 */
public class MirrorAggregateActivity extends MirrorBaseActivity<BaseViewModel> {
    public int entrancePage;
    public String skinDetectOrigin;
    /** The page shown now; null until the first page is shown. */
    public MirrorPageEnum mirrorPage;
    public int currentTab;
    /** The camera preview under the pages (camera_fragment), for the camera of the page shown. */
    public CameraMirrorFragment cameraPreviewFragment;
    private MirrorDetectSkinFragment detectSkinFragment;
    private MagicMirrorFragment magicMirrorFragment;
    private RearMirrorFragment rearMirrorFragment;

    public static void launch(Context context, int entrancePage, String origin) {
        Intent intent = new Intent(context, MirrorAggregateActivity.class);
        intent.putExtra("entrancePage", entrancePage);
        intent.putExtra("skinDetectOrigin", origin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Counts a visit of the skin test page, with the entrance it came from (skinDetectOrigin). */
    public void reportPageAccess() {
        CommonUtils.trackEventWithParam("skin_test_page_access", "来源", skinDetectOrigin);
    }

    public MirrorDetectSkinFragment getDetectSkinFragment() {
        if (detectSkinFragment == null) {
            detectSkinFragment = new MirrorDetectSkinFragment();
        }
        return detectSkinFragment;
    }

    public MagicMirrorFragment getMagicMirrorFragment() {
        if (magicMirrorFragment == null) {
            magicMirrorFragment = new MagicMirrorFragment();
        }
        return magicMirrorFragment;
    }

    public RearMirrorFragment getRearMirrorFragment() {
        if (rearMirrorFragment == null) {
            rearMirrorFragment = new RearMirrorFragment();
        }
        return rearMirrorFragment;
    }

    /**
     * Whether the camera is free (the hub's isRunning is its busy state: opening, switching, or
     * waiting for a first frame), so that a page of the other camera may follow; null while there
     * is no preview (no fragment, controller or camera).
     */
    public Boolean queryCameraReady() {
        CameraController controller = cameraPreviewFragment != null ? cameraPreviewFragment.getController() : null;
        if (controller == null || controller.cameraControl == null) {
            return null;
        }
        return !controller.cameraControl.isRunning();
    }

    /**
     * Puts the camera preview of the page under it: the back camera for the rear mirror, the front
     * one for the others (MirrorPageEnum); a new preview when the camera changes.
     */
    private void showCameraFor(MirrorPageEnum page) {
        int direction = page == MirrorPageEnum.REAR_MIRROR ? 0 : 1;
        if (cameraPreviewFragment != null && cameraPreviewFragment.getDirection() == direction) {
            return;
        }
        boolean lightOn = SPUtils.getInstance("ymyy_sp").getBoolean("sp_last_mirror_camera_light", true);
        cameraPreviewFragment = CameraMirrorFragment.Companion.newInstance(entrancePage, direction, lightOn);
        getSupportFragmentManager().beginTransaction()
                .replace(com.renvozo.yyym.R.id.camera_fragment, cameraPreviewFragment).commitNow();
    }

    @Override
    public BaseViewModel createViewModel() {
        return ViewModelProviders.of(this).get(MirrorAggregateViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return com.renvozo.yyym.R.layout.ymyy_activity_mirror_aggregate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        entrancePage = intent.getIntExtra("entrancePage", 0);
        skinDetectOrigin = intent.getStringExtra("skinDetectOrigin");
        MirrorAggregateViewModel model = (MirrorAggregateViewModel) getViewModel();
        model.getMirrorPageLiveData().observe(this, page -> {
            if (page != null) {
                showCameraFor(page);
            }
        });
        model.getMirrorPageLiveData().observe(this, new PageObserver<MirrorPageEnum>(this));
        // the skin mirror's camera card opens the magic mirror; the other entrances the skin test
        if (entrancePage == 1) {
            model.postPage(MirrorPageEnum.MAGIC_MIRROR);
        } else {
            reportPageAccess();
            model.navigateToDefaultPage();
        }
    }
}
