/*
 * Supplies an EvaChannel whose name comes from the channel config. It builds one NameProvider for
 * the context at construction, and get returns that same instance on every call.
 */
package app.context.provider;

import android.content.Context;

import app.sdk.channel.api.eva.EvaChannel;
import app.sdk.channel.api.eva.EvaChannelProvider;

public final class ContextProvider implements EvaChannelProvider {
    public final EvaChannel nameSource;
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
        this.nameSource = new NameProvider(context);
    }

    @Override
    public EvaChannel get() {
        return this.nameSource;
    }
}
