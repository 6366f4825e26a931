package com.renvozo.youyanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkManagerImpl;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.renvozo.remote.hotfix.internal.RemoteApplication;
import com.renvozo.rensarix.common.initializers.iml.AppConfigInitializer;
import com.renvozo.youyanapp.ui.main.view.MainActivity;
import com.renvozo.youyanapp.ui.main.viewmodel.MainViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config2.MirrorConfigHolder;
import com.renvozo.rensarix.core.sp.AppDao;
import app.ids.AppDelegate;
import app.res.ViewIds;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * The start: runs the app as the Android host does. Robolectric creates the Application that the
 * manifest names; this creates the manifest's providers, starts the launcher activity, or what -Dstart names (an activity class or
 * a deep-link URI that the manifest routes), follows the activities that the app starts in turn
 * (-Dstart.wait=ms lets the clock run first), prints the visible texts with their view ids and
 * saves the screen to target/start/screen.png (-Dstart.png=FILE).
 *
 *     mvn -q test -Dtest=StartAppTest -Dstart=yyym://... -Dstart.wait=4000
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /**
     * Library statics outlive the test's application: blankj's SPUtils keeps its preferences
     * object (with the consent in it) and WorkManager its instance, which AppInitializer would
     * initialize a second time.
     */
    @After
    public void forgetStart() {
        SPUtils.getInstance().clear(true);
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void start() throws Exception {
        startProviders();
        String target = System.getProperty("start");
        Activity activity = launch(intentFor(target));
        long wait = Long.getLong("start.wait", 0L);
        if (wait > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
            activity = follow(activity);
        }
        List<String> texts = screen(activity, new File(System.getProperty("start.png", "target/start/screen.png")));
        System.out.println("screen: " + activity.getClass().getName());
        for (String line : texts) {
            System.out.println("  " + line);
        }
        if (target == null && wait == 0) {
            // the default run is the first launch: the splash asks for the privacy agreement
            assertNotNull("privacy dialog", ShadowDialog.getLatestDialog());
        }
    }

    /**
     * First launch from the manifest's Application and launcher: the splash asks for the privacy
     * agreement; agreeing stores it, start-up loads the app config from the server, and the main
     * screen with its four tabs follows; with the location allowed, the home tab fills for the fix.
     */
    @Test
    public void privacyAgreedOpensMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RemoteApplication);
        assertNotNull("AppDelegate started", AppDelegate.instance);
        startProviders();
        MirrorConfigHolder.appConfig = null;
        // a fresh install: the location was never asked (the store outlives an earlier test's app)
        AppDao.INSTANCE.getSp().remove("ASKED_LOCATION_PERMISSION_TIME");
        Activity splash = launch(intentFor(null));
        assertTrue(splash instanceof SplashActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ViewIds.tv_commit).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("SP_ADDITIONAL_KEY_USER_PRIVACY_002", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity main = follow(splash);
        assertTrue(main.getClass().getName(), main instanceof MainActivity);
        assertEquals(View.VISIBLE, main.findViewById(com.renvozo.yyym.R.id.mLlHome).getVisibility());
        // the start's requests reach the server stand-in: the app config that start-up loads
        MainLooperWaitKt.waitFor(() -> MirrorConfigHolder.appConfig != null);
        assertNotNull(MirrorConfigHolder.appConfig);

        // the home tab asks for the location; once allowed, the device's fix fills it from the server
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_only_commit).performClick();
        Activity permission = follow(main);
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // the user allows; as on Android, a permission that the manifest doesn't declare stays denied
        List<String> declared = Arrays.asList(permission.getPackageManager().getPackageInfo(
                permission.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String name : request.requestedPermissions) {
            if (declared.contains(name)) shadowOf(permission.getApplication()).grantPermissions(name);
        }
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ViewPager categories = main.findViewById(com.renvozo.yyym.R.id.mVpCategory);
        MainLooperWaitKt.waitFor(() -> categories.getAdapter() != null);
        assertEquals(1, categories.getAdapter().getCount());
    }

    /** Declining the agreement shows why the app needs it and closes the splash. */
    @Test
    public void privacyDeclinedClosesSplash() throws Exception {
        startProviders();
        Activity splash = launch(intentFor(null));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_cancle).performClick();
        assertEquals("您需要点击同意才可继续使用有颜轻医美App哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("SP_ADDITIONAL_KEY_USER_PRIVACY_002", false));
    }

    /**
     * Later launches: no dialog; the splash asks the server for the open-screen ad and goes on to
     * the main screen after three seconds (or, with the ad shown, once its count ends), passing its
     * launch extras.
     */
    @Test
    public void laterLaunchOpensMainWithExtras() throws Exception {
        startProviders();
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                intentFor(null).putExtra("from", "notification")).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        MainViewModel model = (MainViewModel) splash.getViewModel();
        MainLooperWaitKt.waitFor(() -> model.getOpenScreenAdData().getValue() != null);
        assertEquals(2, model.getOpenScreenAdData().getValue().getList().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity main = follow(splash);
        assertTrue(main.getClass().getName(), main instanceof MainActivity);
        assertEquals("notification", main.getIntent().getStringExtra("from"));
    }

    /**
     * A later launch shows the open-screen ad that the server names: its picture, which the server
     * serves, fills the splash, with the skip count of the ad's time.
     */
    @Test
    public void laterLaunchShowsTheOpenScreenAd() throws Exception {
        startProviders();
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intentFor(null)).setup().get();
        ImageView ad = splash.findViewById(app.ids.ViewIds.iv_splash_img);
        MainLooperWaitKt.waitFor(() -> ad.getDrawable() != null);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(0xFF9EC5E8, ((BitmapDrawable) ad.getDrawable()).getBitmap().getPixel(0, 0)); // the server's placeholder
        assertEquals("跳过广告 3", ((TextView) splash.findViewById(app.ids.ViewIds.tv_splash_skip)).getText().toString());
    }

    /** Back during the open-screen ad leaves the app: the main screen does not open after the ad's time. */
    @Test
    public void backDuringTheAdOpensNoMainScreen() throws Exception {
        startProviders();
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        org.robolectric.android.controller.ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class, intentFor(null)).setup();
        SplashActivity splash = controller.get();
        View skip = splash.findViewById(app.ids.ViewIds.tv_splash_skip);
        MainLooperWaitKt.waitFor(() -> skip.getVisibility() == View.VISIBLE);
        splash.onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * A later launch reports its cold start through APM once the main screen shows: the uploader
     * asks the server for the APM strategy of the app, then sends the report on its answer.
     */
    @Test
    public void laterLaunchReportsTheColdStartOnTheApmStrategy() throws Exception {
        startProviders();
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        int asked = MainLooperWaitKt.serverEvents("apm_strategy", app).size();
        int reported = MainLooperWaitKt.serverEvents("apm", "app_performance").size();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intentFor(null)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        follow(splash);
        MainLooperWaitKt.waitFor(() -> MainLooperWaitKt.serverEvents("apm", "app_performance").size() > reported);

        List<JsonObject> reports = MainLooperWaitKt.serverEvents("apm", "app_performance");
        assertTrue("cold start reported", reports.size() > reported);
        List<JsonObject> strategies = MainLooperWaitKt.serverEvents("apm_strategy", app);
        assertTrue("APM strategy asked", strategies.size() > asked);
        JsonObject strategy = strategies.get(asked);
        JsonObject report = reports.get(reported);
        List<JsonObject> events = LocalServer.get().store.events;
        synchronized (events) {
            assertTrue(events.indexOf(strategy) < events.indexOf(report));
        }
    }

    /**
     * A later launch by a deep link (AppDeepLinkActivity) opens the screen that it names: the main
     * screen's mine tab (the app config, which start-up loads, shows the tabs).
     */
    @Test
    public void deepLinkOpensMineTab() throws Exception {
        startProviders();
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        MirrorConfigHolder.appConfig = null;
        new AppConfigInitializer().initialize(RuntimeEnvironment.getApplication());
        MainLooperWaitKt.waitFor(() -> MirrorConfigHolder.appConfig != null);

        Activity main = launch(intentFor("mbyyapp://main/mine"));
        assertTrue(main.getClass().getName(), main instanceof MainActivity);
        Fragment mine = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("MineFragment");
        assertTrue(mine != null && mine.isVisible());
    }

    /** A first launch by a link of the app's routes: the splash asks for the privacy agreement. */
    @Test
    public void firstLaunchByLinkAsksForPrivacy() throws Exception {
        startProviders();
        Activity splash = launch(intentFor("mbyy.ymyy://yyym/mirror/report?reportId=0"));
        assertTrue(splash.getClass().getName(), splash instanceof SplashActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Robolectric creates the Application but no provider: create the manifest's providers. */
    public static void startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (ProviderInfo provider : info.providers) {
            Class<? extends ContentProvider> type = Class.forName(provider.name).asSubclass(ContentProvider.class);
            Robolectric.buildContentProvider(type).create(provider);
        }
    }

    static Intent intentFor(String target) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        if (target == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else if (target.contains(":")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        } else {
            return new Intent(app, Class.forName(target));
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity of the manifest takes " + intent, info);
        return intent.setClassName(app, info.activityInfo.name);
    }

    /** Creates, starts and resumes the activity of the intent, then follows what it starts. */
    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return follow(activity);
    }

    /** The host starts each activity of this app that the current one asks for. */
    static Activity follow(Activity activity) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null
                || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
            return activity;
        }
        return launch(next);
    }

    /** Lays out and draws the activity and a showing dialog into a PNG; returns "id: text" lines. */
    static List<String> screen(Activity activity, File png) throws Exception {
        List<String> texts = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        // as the window manager lays out the window: a full window gets exactly the screen
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        decor.measure(rootSpec(width, window.width), rootSpec(height, window.height));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        collect(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            measure(dialogView, width * 9 / 10, height);
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
            texts.add("dialog:");
            collect(dialogView, texts);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    private static int rootSpec(int size, int windowSize) {
        return View.MeasureSpec.makeMeasureSpec(size, windowSize == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    private static void measure(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            texts.add(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
