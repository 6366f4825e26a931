package app.context.provider;

import android.content.Context;

import app.naming.NameSource;
import app.naming.NameSourceProvider;

public final class ContextProvider implements NameSourceProvider {
    public final NameSource nameSource;
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
        this.nameSource = new NameProvider(context);
    }

    @Override
    public NameSource get() {
        return this.nameSource;
    }
}
