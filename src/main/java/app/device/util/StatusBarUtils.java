/*
 * Puts an activity's window into sticky immersive mode with navigation hidden, registering the
 * activity in StatusBarRegistry first. The status bar treatment depends on
 * ScreenUtil.isFullDisplayScreen.
 */
package app.device.util;

import android.os.Build;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvozo.library.medical.common.base.BaseActivity;

public class StatusBarUtils {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setImmersiveStatusBar(Activity activity) {
        // A destroyed activity, or one without a window, is left unchanged.
        if (BaseActivity.Companion.isActivityDestroyed(activity)
                || activity.getWindow() == null) {
            return;
        }

        Window window = activity.getWindow();
        StatusBarRegistry.registerActivity(activity);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // These flags let content lay out behind both bars and hide navigation; with sticky
        // immersion a swipe shows the bars briefly before they hide again.
        int uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // Full-display screens keep a dark translucent status bar; other screens hide it.
        if (!ScreenUtil.isFullDisplayScreen()) {
            uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            // Translucent status is cleared because setStatusBarColor only takes effect when the
            // window draws the bar background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // #3F000000 is ARGB: black at alpha 0x3F, about 25% opacity.
            window.setStatusBarColor(Color.parseColor("#3F000000"));
        }
        try {
            // A NullPointerException here is swallowed, leaving only the window flags applied.
            window.getDecorView().setSystemUiVisibility(uiVisibility);
        } catch (NullPointerException e) {

        }

    }

}
