/*
 * Measures the longest side of the screen in pixels, and classifies the screen as tall when that
 * side is at least twice the app's minimum screen size. Both results are cached in static fields,
 * so each is computed once per process.
 */
package app.device.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import app.common.util.CommonUtils;

import java.lang.reflect.Method;

public class ScreenUtil {

    /**
     * -1 means unknown, 1 means a tall screen and 0 means not tall. It stays -1 if the check
     * throws, so the next call retries.
     */
    public static int fullScreenFlag = -1;
    /**
     * 0 means not measured; any positive value is returned as it is.
     */
    public static int longSide = 0;
    private static final String TAG = "DeviceUtil";

    public static int getLongSide() {
        if (longSide > 0) {
            return longSide;
        }
        try {
            final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            if (mDisplayMetrics.widthPixels > mDisplayMetrics.heightPixels) {
                longSide = mDisplayMetrics.widthPixels;
            } else {
                longSide = mDisplayMetrics.heightPixels;
            }
            Class<?> cls = Class.forName("android.view.Display");
            Display mDisplay = ((WindowManager) BaseApplication.getApplication().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Method mGetRealMetrics = cls.getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});
            // getRealMetrics fills in the full display size, system bars included, and the larger
            // dimension becomes longSide.
            mGetRealMetrics.invoke(mDisplay, mDisplayMetrics);
            longSide = Math.max(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);

            // getRealSize is read as well and only replaces the value when its larger side is
            // bigger: metrics of 1080x2340 and a size of 1080x2400 give 2400.
            Method mGetRawW = cls.getMethod("getRealSize", Point.class);
            Point outSize = new Point();
            mGetRawW.invoke(mDisplay, outSize);
            if (Math.max(outSize.x, outSize.y) > longSide) {
                longSide = Math.max(outSize.x, outSize.y);
            }
        } catch (Exception e) {
            // On failure the value reached so far is returned, possibly 0, which the
            // positive-value check does not treat as cached.
            e.printStackTrace();
        }
        return longSide;
    }

    public static boolean isFullDisplayScreen() {
        if (fullScreenFlag == -1) {
            try {
                // Ratio of the long side to the minimum screen size: 2340 / 1080 ≈ 2.17 marks a
                // tall screen, while 1920 / 1080 ≈ 1.78 does not.
                if ((getLongSide() * 1.0f / CommonUtils.getAppMinScreenSize()) >= 2.0f) {
                    fullScreenFlag = 1;
                } else {
                    fullScreenFlag = 0;
                }
            } catch (Exception e) {
                Debug.j(TAG, "DeviceUtil.isFullDisplayScreen: " + e, null);
            }
        }
        return fullScreenFlag == 1;
    }
}
