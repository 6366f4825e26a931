/*
 * Keeps activities in the user's chosen language. activityLifecycleCallbacks applies that language
 * as each activity is created, and componentCallbacks records the system's language list on each
 * configuration change; both act only once registered with the Application. applyChosenLanguage
 * reads the preference on every creation and turns its code into a Locale through localeOf.
 * getLanguageCompat maps the recorded system list back to the same code numbering.
 */
package app.common.library.locale;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The app's language: the system's unless the user chose one (preference app_language of
 * com.mt.mtxx.mtxx_preferences: 0 system, 1 zh-Hans, 2 zh-Hant, 3 en, 4 ko, 5 ja, 6 th). Each
 * activity is given the chosen language as it is created; the system's list is remembered when
 * the configuration changes.
 */
public final class LocaleManager {

    public static final LocaleManager instance = new LocaleManager();

    /** The system's languages, as they were before the app changed any resources. */
    public static LocaleList defaultLocaleList;

    /**
     * Only creation matters here. An activity that is already open keeps its language until it is
     * created again, so a changed preference shows in later screens.
     */
    public final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            applyChosenLanguage(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public final ComponentCallbacks componentCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Below API 24 the list stays null, and getLanguageCompat then falls back to
            // Locale.getDefault().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                defaultLocaleList = newConfig.getLocales();
            }
        }

        @Override
        public void onLowMemory() {
        }
    };

    private LocaleManager() {
    }

    /** The language code (as above) of the system's first language; 3 (en) for any other. */
    public static int getLanguageCompat() {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && defaultLocaleList != null && !defaultLocaleList.isEmpty()
                ? defaultLocaleList.get(0) : Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String script = locale.getScript();
            String country = locale.getCountry();
            // Traditional means a Hant script, or no script with country TW, HK or MO. So zh_TW
            // gives 2, zh_CN gives 1, and zh-Hans-HK gives 1 because its script is set.
            boolean traditional = "Hant".equals(script)
                    || (script.isEmpty() && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)));
            return traditional ? 2 : 1;
        }
        if ("ko".equals(language)) return 4;
        if ("ja".equals(language)) return 5;
        if ("th".equals(language)) return 6;
        return 3;
    }

    /**
     * Code 0 and any unknown code give null, which leaves the activity in the system's language.
     */
    private static Locale localeOf(int code) {
        switch (code) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.TRADITIONAL_CHINESE;
            case 3:
                return Locale.ENGLISH;
            case 4:
                return Locale.KOREAN;
            case 5:
                return Locale.JAPANESE;
            case 6:
                // Locale has no Thai constant, so this locale is built from its language code.
                return new Locale("th");
            default:
                return null;
        }
    }

    private static void applyChosenLanguage(Activity activity) {
        int code = activity.getSharedPreferences("com.mt.mtxx.mtxx_preferences", Context.MODE_PRIVATE)
                .getInt("app_language", 0);
        Locale locale = localeOf(code);
        if (locale == null) {
            return;
        }
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        // The configuration object of the activity's resources is changed in place. It is then
        // pushed back with the current display metrics, so resources resolve in the new locale.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
