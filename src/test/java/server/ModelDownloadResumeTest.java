package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import androidx.lifecycle.ViewModelProvider;

import app.beauty.camera.FacePartViewModel;
import app.beauty.facepart.model.FacePartModel;
import app.camera.CameraRig;
import app.device.util.ArFilterModelUtil;
import app.download.DownloadDatabase;
import app.download.process.GroupDownloader;
import app.startup.BeautySdkInitializer;
import app.startup.EngineInitializer;
import app.webh5.modular.LogUtil;

import com.blankj.utilcode.util.SPUtils;
import com.renvozo.library.medical.common.bean.FilterModelDownloadEntity;
import com.renvozo.library.medical.common.downloader.group.Group;
import com.renvozo.library.medical.medical.activity.MedicalBeautyCameraActivity;
import com.renvozo.library.util.DeviceParamsHelper;

import i.a.a.c.router.PageRouter;
import i.a.c.g.a.init.CameraInitializer;

import java.io.File;
import java.net.URI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The beauty camera's model download (GroupDownloader through BaseDownloader and the shared
 * HttpManager): on Wi-Fi the medical-beauty camera fetches the dimple model by itself; a download
 * that loses its connection keeps its bytes and its record, and the next start of the camera asks
 * the server for the rest (ResumeRangeInterceptor's Range) and installs the model.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelDownloadResumeTest {

    private FilterModelDownloadEntity model;

    /** The model entity and the camera SDK's start live in statics, which a new process has anew. */
    @After
    public void forgetStart() {
        model.setDownloadState(0);
        model.setDownloadProgress(0);
        model.setModelExists(false);
        for (Group group : model.getAllGroups().values()) {
            group.downloadState = 0;
        }
        CameraRig.forgetCameraSdk(null);
        FacePartModel.currentTab = null;
        FacePartModel.userDefaultType = null;
        FacePartModel.selectedType = null;
    }

    /** The nose link as the app opens it, once the privacy terms are accepted. */
    private static ActivityController<MedicalBeautyCameraActivity> openCamera(Application app) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.INSTANCE.routeToPage(caller, "beautyclinic://facial?featureId=csp_nose&effectId=rhinoplasty");
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MedicalBeautyCameraActivity.class, started).setup();
    }

    private static Group dimpleGroup() {
        return FacePartModel.instance.findFacePartByType(46, FacePartModel.instance.getAllFaceParts(false)).getGroup();
    }

    @Test
    public void brokenModelDownloadResumesAtTheNextCameraStart() throws Exception {
        Application app = AppEnv.appEnv();
        model = ArFilterModelUtil.getModel("pear_dimples");
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        // storage mounted, as a device has it when the app starts (the host's app read it unmounted)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(DeviceParamsHelper.class, "storageReadable"), "_value", true);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        LocalServer.get().breakNextAnswer(URI.create(model.getDownloadUrl()).getPath(), 100_000);
        CameraInitializer.initialized = false;
        new EngineInitializer().init(app);
        new BeautySdkInitializer().init(app);

        ActivityController<MedicalBeautyCameraActivity> first = openCamera(app);
        MainLooperWaitKt.waitFor(() -> dimpleGroup().downloadState == 4);
        assertEquals(4, dimpleGroup().downloadState);
        File zip = new File(model.getAbsoluteSavePath());
        assertEquals(100_000, zip.length());
        JSONObject record = new DownloadDatabase(app).queryRecord(model.getDownloadUrl());
        assertEquals(100_000, record.getLong("write"));
        assertFalse(model.isModelExists());
        first.pause().stop().destroy();

        openCamera(app);
        MainLooperWaitKt.waitFor(() -> dimpleGroup().downloadState == 1);
        assertEquals(1, dimpleGroup().downloadState);
        assertTrue(model.isModelExists());
        File installed = new File(model.getDestPath());
        assertTrue(new File(installed, "ar/configuration.plist").isFile());
        assertEquals(277751, LogUtil.getFolderSize(installed));
        assertFalse(zip.exists());
    }

    /** A part marked downloaded whose model files are missing leaves its group not downloaded. */
    @Test
    public void groupWithAMissingModelIsNotDownloaded() {
        Application app = AppEnv.appEnv();
        model = ArFilterModelUtil.getModel("pear_dimples");
        CameraInitializer.initialized = false;
        new EngineInitializer().init(app);
        new BeautySdkInitializer().init(app);
        model.setDownloadState(1);
        Group group = dimpleGroup();
        group.checkAndSetDownloadState();
        assertEquals(0, group.downloadState);
    }

    /** A closed camera stops listening to the part downloads, which go on without it (the downloader is the app's). */
    @Test
    public void closedCameraStopsHearingTheDownloads() {
        Application app = AppEnv.appEnv();
        model = ArFilterModelUtil.getModel("pear_dimples");
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        CameraInitializer.initialized = false;
        new EngineInitializer().init(app);
        new BeautySdkInitializer().init(app);
        ActivityController<MedicalBeautyCameraActivity> camera = openCamera(app);
        FacePartViewModel parts = new ViewModelProvider(camera.get(), new FacePartViewModel.Factory()).get(FacePartViewModel.class);
        assertTrue(GroupDownloader.instance.listeners2.contains(parts));
        camera.pause().stop().destroy();
        assertFalse(GroupDownloader.instance.listeners2.contains(parts));
    }
}
