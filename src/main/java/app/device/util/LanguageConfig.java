/*
 * Holds the app language code in a shared Holder instance. The code is read once from preferences,
 * with 0 as the default, and cached.
 */
package app.device.util;

import app.common.library.locale.LocaleManager;
import camera.sdk.device.PictureUtils;

public class LanguageConfig {
    public int language;
    public int cachedLanguage;

    /**
     * A value of -1 in either field means not yet loaded.
     */
    public LanguageConfig() {
        this.language = -1;
        this.cachedLanguage = -1;
    }

    /**
     * The first call loads the stored value into both fields. With resolveSystem set, code 0 is
     * replaced by the system language from LocaleManager.
     */
    public int getLanguage(boolean resolveSystem) {
        if (this.language == -1) {
            if (this.cachedLanguage == -1) {
                this.cachedLanguage = PictureUtils.getIntPref("com.mt.mtxx.mtxx_preferences", "app_language", 0);
            }
            this.language = this.cachedLanguage;
        }
        if (resolveSystem && this.language == 0) {
            return LocaleManager.getLanguageCompat();
        }
        return this.language;
    }

    public static class Holder {
        public static final LanguageConfig INSTANCE = new LanguageConfig();

    }
}
