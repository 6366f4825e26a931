/*
 * Holds process-wide framework state in static fields and defines the bridge the host app must
 * supply. Creating an AppInitializer stores the Application in both AppManager and CoreEnv and
 * sets the SDK version on CoreEnv, so it must run before any code reads those fields. Nothing here
 * assigns bridge, so callers such as UserSession read it and fall back when it is still null.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.rensarix.core.data.LocationInfo;

import app.callback.EmptyCallback;
import app.callback.CityLocationListener;
import app.env.CoreEnv;
import app.initializers.InitializerSet;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

/**
 * 框架应用管理类，用于初始化框架
 */
public final class AppManager {

    public static Application application;

    /**
     * Set by the host and null until then, so every reader must null-check it, as UserSession
     * does.
     */
    public static MainBridge bridge;

    @NonNull
    public static String productName = "meiyan";

    @Nullable
    public static InitializerSet adConfig;

    public static int threadCount = 4;

    public static int retryCount = 4;

    /**
     * Construct once at startup; the constructor works only by side effects, publishing the
     * Application to two static holders.
     */
    public final static class AppInitializer {
        public final Application application;

        public AppInitializer(@NonNull Application application) {
            // Throws on a null application before any static field is touched.
            Intrinsics.checkNotNullParameter(application, "application");
            this.application = application;
            AppManager.application = application;
            CoreEnv.application = application;
            CoreEnv.sdkVersion = "2.4.0";
        }
    }

    /**
     * Implemented by the host app to give this framework device, account, permission, location,
     * analytics and UI services.
     */
    public interface MainBridge {
        // region [Common]
        boolean isDebug();

        String getChannel();

        boolean isNetworkAvailable();

        String getVersion();
        // endregion

        // region [Permission]
        void requestPermissions(List<String> permissions, @Nullable EmptyCallback onSuccessListener);
        // endregion

        // region [Location]
        LocationInfo getLocation();

        void registerListener(CityLocationListener listener);
        // endregion

        String getUserName();

        String getDeviceId();

        String getGid();

        /** 您是否已经登录 */
        boolean isLoggedIn();

        boolean isVip();

        Activity getTopActivity();

        void setLoading(boolean loading);

        /**
         * Forwards an analytics event; the meaning of the integer category, action and groupId
         * codes lies with the implementer.
         */
        void reportEvent(int category, int action, String label, long value, int groupId, Map<String, String> map);

        /** 保存是否为第一次启动 */
        void setFirstLaunch(boolean isFirstLaunch);

        /** Opens the login screen: style 1 full screen, any other half screen. */
        void launchLogin(int loginStyle, int fromType);

        void joinAbTestingGroups(SparseBooleanArray abGroup);

        /** Shares a web page to WeChat: backImg 1 to Moments, any other value to a friend. */
        void shareWebpageToWeixin(String title, String description, String picture, String url, Activity activity, int backImg);

        boolean checkActivityValid(Activity activity);

        void saveImage(String path, Bitmap image, int backImg);

        // region [Account]
        @NonNull
        String getToken();

        @NonNull
        String getAccountId();
        // endregion
    }
}
