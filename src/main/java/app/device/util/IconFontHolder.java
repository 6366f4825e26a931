/*
 * Builds the icon font typeface from the application's assets when an instance is created; if
 * loading throws, the exception is logged and typeface stays null.
 */
package app.device.util;

import android.graphics.Typeface;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

public class IconFontHolder {
    public volatile static IconFontHolder sInstance;

    public Typeface typeface;

    public IconFontHolder() {
        try {
            typeface = Typeface.createFromAsset(BaseApplication.getApplication().getAssets(), "iconfont/medical_iconfont.ttf");
        } catch (Exception e) {
            Debug.k(e);
        }
    }

}
