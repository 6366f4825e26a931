package app.sdk.remote.util.locale;

import java.util.Locale;

/** A locale as the fetch request sends it. */
public final class LocaleHelper {

    public final Locale locale;

    private LocaleHelper(Locale locale) {
        this.locale = locale;
    }

    public static LocaleHelper wrap(Locale locale) {
        return new LocaleHelper(locale == null ? Locale.getDefault() : locale);
    }
}
