package app.context.provider;

import android.content.Context;

import app.config.AppInfo;
import app.config.AppInfoStore;
import app.naming.NameSource;

public final class NameProvider implements NameSource {
    public final Context context;

    public NameProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return ((AppInfo) AppInfoStore.get(this.context)).name;
    }
}
