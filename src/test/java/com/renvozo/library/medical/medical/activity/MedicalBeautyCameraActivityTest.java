/*
 * Opens MedicalBeautyCameraActivity the way a link does, then checks the face-part menu, the
 * project list, the advisory button and the camera-permission path. openLink sets up what a fresh
 * process would have: camera permission granted, the privacy flag in SPUtils, mounted storage, and
 * the engine and beauty SDK initialised. It then routes the link from a plain caller and builds
 * the camera activity from the intent that the caller started. projects waits until the project
 * fragment's adapter shows a given first scheme, because that list arrives from the server.
 * forgetStart resets the statics that a start writes, so the next test starts clean.
 */
package com.renvozo.library.medical.medical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.beauty.facepart.model.FacePartModel;
import app.medical.resource.DialogIds;
import app.medical.beauty.menu.BrowSubMenuFragment;
import app.medical.beauty.menu.EyeSubMenuFragment;
import app.medical.beauty.menu.FirstSubMenuFragment;
import app.medical.beauty.menu.FourthSubMenuFragment;
import app.medical.beauty.menu.OutlineSubMenuFragment;
import app.medical.beauty.menu.SecondSubMenuFragment;
import app.medical.beauty.menu.ThirdSubMenuFragment;
import app.startup.BeautySdkInitializer;
import app.sdk.helper.SdkHelper;
import app.startup.EngineInitializer;

import camera.sdk.device.PictureUtils;

import com.blankj.utilcode.util.SPUtils;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.common.bean.SchemeBean;
import com.renvozo.library.media.camera.MTCameraLayout;
import com.renvozo.library.medical.medical.core.MedicalBeautySDK;
import com.renvozo.library.medical.medical.fragment.MedicalBeautyMenuFragment;
import com.renvozo.library.medical.medical.fragment.MedicalBeautyPreviewFragment;
import com.renvozo.library.medical.medical.fragment.MedicalBeautyProjectFragment;
import com.renvozo.library.medical.medical.fragment.MedicalBeautySubMenuFragment;
import com.renvozo.yyym.R;

import i.a.a.c.router.PageRouter;
import i.a.c.g.a.init.CameraInitializer;

import java.util.List;

import media.camera.kit.lib.core.init.env.AppContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.AppEnv;
import server.MainLooperWaitKt;

/**
 * The medical-beauty camera as the app's links open it (PageRouter -> CommonModuleProxy): the menu
 * shows the face-part tabs with the linked part's panel, the project list that part's schemes from
 * the server; a tab click switches the panel and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalBeautyCameraActivityTest {

    /** What the start and the link left in statics (the activity's destroy clears the two types). */
    @After
    public void forgetStart() {
        // Without this reset, the next test would inherit this activity's listener and face-part
        // tab and selection.
        MedicalBeautySDK.getInstance().rensaRixListener = null;
        FacePartModel.currentTab = null;
        FacePartModel.userDefaultType = null;
        FacePartModel.selectedType = null;
        // Cleared together with the context holders, so the next openLink initialises the SDKs
        // against its own application.
        CameraInitializer.initialized = false;
        AppContextHolder.instance.context = null;
        AppContextHolder.instance.debugSwitchBuilder = null;
        SdkHelper.appContext = null;
        PictureUtils.appContext = null;
    }

    /** What the app does for a beautyclinic link once the privacy terms are accepted. */
    private static MedicalBeautyCameraActivity openLink(String link) {
        Application app = AppEnv.appEnv();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        // storage as a device has it: the camera SDK's device helper keeps the first state it reads
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraInitializer.initialized = false; // a new process: an earlier test may have left the SDK set up for its app
        new EngineInitializer().init(app);
        new BeautySdkInitializer().init(app);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // routeToPage only starts an intent on the caller; that intent is taken from the caller's
        // shadow and built here, so the camera activity receives the link's extras.
        PageRouter.INSTANCE.routeToPage(caller, link);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // setup runs the activity through create, start and resume, so its fragments are attached
        // by the time it returns.
        return Robolectric.buildActivity(MedicalBeautyCameraActivity.class, started).setup().get();
    }

    private static MedicalBeautyProjectFragment projects(MedicalBeautyCameraActivity camera, String scheme) {
        MedicalBeautyProjectFragment fragment = (MedicalBeautyProjectFragment)
                camera.getSupportFragmentManager().findFragmentByTag("MedicalBeautyProjectFragment");
        // Comparing the first scheme's name confirms the list belongs to the part being shown, not
        // to the tab shown before it.
        MainLooperWaitKt.waitFor(() -> {
            List<SchemeBean> shown = (List<SchemeBean>) fragment.getMAdapter().getSchemes();
            return shown != null && !shown.isEmpty() && scheme.equals(shown.get(0).getScheme_name());
        });
        assertEquals(scheme, ((SchemeBean) fragment.getMAdapter().getSchemes().get(0)).getScheme_name());
        return fragment;
    }

    @Test
    public void linkOpensLinkedPartWithItsSchemes() {
        MedicalBeautyCameraActivity camera = openLink("beautyclinic://facial?featureId=csp_nose&effectId=rhinoplasty");
        MedicalBeautyMenuFragment menu = menu(camera);
        // The link's featureId is csp_nose, so the menu opens with the nose panel visible.
        MainLooperWaitKt.waitFor(() -> menu.getNoseFragment() != null && menu.getNoseFragment().isVisible());
        assertTrue(menu.getSubMenuFragment() instanceof SecondSubMenuFragment && menu.getSubMenuFragment().isVisible());
        assertTrue(camera.getSupportFragmentManager().findFragmentByTag("MedicalBeautyPreviewFragment") instanceof MedicalBeautyPreviewFragment);
        // Tab titles sit in titleContainer in tab order; index 3 of the 7 is the nose tab.
        TextView noseTab = (TextView) menu.tabNavigatorView.titleContainer.getChildAt(3);
        assertEquals(7, menu.tabNavigatorView.titleContainer.getChildCount());
        assertEquals("Nose", noseTab.getText().toString());
        assertEquals("Nose filler projects", projects(camera, "Nose bridge filler").getMTitleView().getText().toString());
    }

    @Test
    public void tabClickSwitchesProjectList() {
        MedicalBeautyCameraActivity camera = openLink("beautyclinic://facial?featureId=csp_nose&effectId=rhinoplasty");
        MedicalBeautyMenuFragment menu = menu(camera);
        projects(camera, "Nose bridge filler");
        TextView outlineTab = (TextView) menu.tabNavigatorView.titleContainer.getChildAt(2);
        assertEquals("Outline", outlineTab.getText().toString());
        // One click changes both the visible panel and the project list, and the list is reloaded
        // for the new part.
        outlineTab.performClick();
        MedicalBeautyProjectFragment list = projects(camera, "Face contour lifting");
        assertEquals("Slim face projects", list.getMTitleView().getText().toString());
        assertTrue(menu.getSubMenuFragment() instanceof ThirdSubMenuFragment && menu.getSubMenuFragment().isVisible());
        assertTrue(!menu.getNoseFragment().isVisible());
    }

    /** The server turns the global advice off and gives no address, so no advisory button shows. */
    @Test
    public void advisoryButtonHiddenWithoutGlobalAdvice() {
        MedicalBeautyCameraActivity camera = openLink("beautyclinic://facial?featureId=csp_nose&effectId=rhinoplasty");
        assertEquals(View.GONE, camera.getAdvisoryView().getVisibility());
    }

    /** The other tabs open their own panels, each listing its tab's parts. */
    @Test
    public void otherTabsShowTheirPanels() throws InterruptedException {
        MedicalBeautyCameraActivity camera = openLink("beautyclinic://facial?featureId=csp_nose&effectId=rhinoplasty");
        MedicalBeautyMenuFragment menu = menu(camera);
        projects(camera, "Nose bridge filler");
        // Indexed by tab position; positions 2 and 3 are null because the loop skips those tabs.
        Class<?>[] panels = {BrowSubMenuFragment.class, EyeSubMenuFragment.class, null, null,
                FourthSubMenuFragment.class, FirstSubMenuFragment.class, OutlineSubMenuFragment.class};
        for (int index : new int[] {0, 1, 4, 5, 6}) {
            Thread.sleep(510); // the tabs drop a tap within half a second of the last
            menu.tabNavigatorView.titleContainer.getChildAt(index).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MedicalBeautySubMenuFragment panel = menu.getSubMenuFragment();
            RecyclerView parts = panel.requireView().findViewById(R.id.rv_sub_item);
            assertTrue(panels[index].isInstance(panel) && panel.isVisible());
            // Tab types count from 1, so position index maps to type index + 1; for example,
            // position 4 looks up type 5.
            FacePartTabBean tab = FacePartModel.instance.findTabByType(index + 1, FacePartModel.instance.getTabList());
            // Each panel shows exactly as many items as its tab has face parts.
            assertEquals(tab.getFacePartBeanList().size(), parts.getAdapter().getItemCount());
        }
    }

    /**
     * Camera access denied: the dialog's settings button opens this app's settings page; back from
     * it with access now allowed, the preview cover turns from the denied color to the preview's.
     */
    @Test
    public void cameraAllowedInSettingsUncoversThePreview() {
        MedicalBeautyCameraActivity camera = openLink("beautyclinic://facial?featureId=csp_nose&effectId=rhinoplasty");
        MedicalBeautyPreviewFragment preview = (MedicalBeautyPreviewFragment)
                camera.getSupportFragmentManager().findFragmentByTag("MedicalBeautyPreviewFragment");
        MTCameraLayout layout = camera.findViewById(R.id.camera_layout);
        // Both the shadow permission and the result callback report a denial, so whichever one the
        // fragment reads, it sees the same answer.
        shadowOf(camera.getApplication()).denyPermissions("android.permission.CAMERA");
        preview.onRequestPermissionsResult(4096, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(camera.getColor(R.color.medical_color_555555), layout.previewCoverColor);

        // The latest dialog is the one the denial opened; its positive button is what starts the
        // settings page.
        ShadowDialog.getLatestDialog().findViewById(DialogIds.btn_positive).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        shadowOf(camera.getApplication()).grantPermissions("android.permission.CAMERA");
        // The result is RESULT_CANCELED, yet the cover still changes, so the change follows the
        // now-granted permission rather than the result code.
        shadowOf(camera).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(camera.getColor(R.color.medical_preview_cover_bg), layout.previewCoverColor);
    }

    private static MedicalBeautyMenuFragment menu(MedicalBeautyCameraActivity camera) {
        // Looks the fragment up by tag and returns null if no menu is attached; a test would then
        // fail on its first use of the menu.
        return (MedicalBeautyMenuFragment) camera.getSupportFragmentManager().findFragmentByTag("MedicalBeautyMenuFragment");
    }
}
