/*
 * Offers a static wrap helper that returns a plain ContextWrapper around the given base context.
 */
package app.account.flow;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public static ContextWrapper wrap(Context base, Locale locale) {
        return new ContextWrapper(base);
    }

    protected LocaleContextWrapper() {
        super(null);
    }
}
