/*
 * Reports brand, model, OS release and screen resolution, each behind the hardware-accessories
 * privacy check; a denied check returns an empty string or "0x0". The resolution is computed once
 * from the default display's real metrics and kept in a static field, so later calls skip the
 * window service.
 */
package device.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;

import app.core2.TeemoContext;

import java.lang.reflect.Field;

/**
 * 设备信息.
 */
public final class DeviceInfo
{

    /**
     * Resolution string, height first. It stays null until getResolution succeeds once and is
     * never cleared, so later display changes are not picked up.
     */
    public static String cachedResolution;


    /**
     * 获取手机品牌
     *
     * @return 品牌
     */
    public static String getBrand()
    {

        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "";
        }

        return Build.BRAND;
    }

    /**
     * 获取手机型号
     *
     * @return 型号
     */
    public static String getModel()
    {

        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "";
        }

        return Build.MODEL;
    }

    /**
     * 获取 OS 版本
     *
     * @return os 版本
     */
    public static String getOsVersion()
    {

        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "";
        }


        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机分辨率
     *
     * @param context 上下文
     * @return 分辨率 格式：高x宽
     */
    public static String getResolution(Context context)
    {

        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "0x0";
        }

        // 缓存值优先
        if (!TextUtils.isEmpty(cachedResolution))
        {
            return cachedResolution;
        }
        if (context == null)
        {
            return "0x0";
        }

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
        {
            return "0x0";
        }

        final Display display = wm.getDefaultDisplay();
        if (display == null)
        {
            return "0x0";
        }

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes system decoration areas such as the navigation bar.
        display.getRealMetrics(metrics);
        final int[] result = new int[2];
        // 方案 1: 反射读取 noncompat 宽高
        try
        {
            // Reads the hidden DisplayMetrics fields through reflection. If either lookup fails,
            // both values are replaced by the public pixel sizes.
            Field noncompatWidthPixelField = metrics.getClass().getDeclaredField("noncompatWidthPixels");
            noncompatWidthPixelField.setAccessible(true);
            result[0] = (Integer) noncompatWidthPixelField.get(metrics);

            Field noncompatHeightPixelField = metrics.getClass().getDeclaredField("noncompatHeightPixels");
            noncompatHeightPixelField.setAccessible(true);
            result[1] = (Integer) noncompatHeightPixelField.get(metrics);
        }
        catch (Exception ignored)
        {
            // 方案 2: 屏幕的宽高
            result[0] = metrics.widthPixels;
            result[1] = metrics.heightPixels;
        }
        // Height comes first, so a screen 1080 wide and 2400 tall gives "2400x1080".
        cachedResolution = result[1] + "x" + result[0];
        return cachedResolution;
    }
}
