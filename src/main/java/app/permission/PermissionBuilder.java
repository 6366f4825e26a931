/*
 * A fluent builder that collects permission names and three callbacks into one PermissionConfig
 * bound to the given context. request then hands that config to a PermissionRequester. Callers
 * chain the setters and call request last, because the requester receives the config as it stands
 * at that moment. One config is created per builder and shared by every setter, so repeated calls
 * overwrite callbacks and append permissions.
 */
package app.permission;

import android.content.Context;

import com.renvozo.rensarix.core.permission.PermissionConfig;

import app.permission.action.PermissionRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public final class PermissionBuilder {

    /**
     * The context is also written into the config, so the requester can reach it through the
     * config alone.
     */
    public PermissionBuilder(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        _context = context;
        _config = new PermissionConfig();
        _config.context = _context;
    }

    /**
     * 接收权限类型
     */
    @NotNull
    public final PermissionBuilder permissions(@NotNull String... permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Empty names are skipped; no duplicate check is made, and each non-empty name goes to the
        // config's permission collection as given.
        for (String s : permissions) {
            if (!(s.length() > 0)) continue;
            PermissionConfig config = _config;
            // _config is a public field that can be replaced from outside; this guard skips adding
            // when it has been set to null.
            if (config != null) config.permissions.add(s);
        }
        return this;
    }

    /**
     * 请求成功
     */
    @NotNull
    public final PermissionBuilder onSuccess(@NotNull Function0<Unit> onSuccessAction) {
        Intrinsics.checkNotNullParameter(onSuccessAction, "onSuccessAction");
        PermissionConfig config = _config;
        // Replaces any earlier success callback, so only the last one set reaches the requester;
        // onDenial and onDoNotShow behave the same way.
        config.onSuccessAction = onSuccessAction;
        return this;
    }

    @SuppressWarnings("unused")
    @NotNull
    public final PermissionBuilder onDenial(@NotNull Function0<Unit> onDenialAction) {
        Intrinsics.checkNotNullParameter(onDenialAction, "onDenialAction");
        PermissionConfig config = _config;
        config.onDenialAction = onDenialAction;
        return this;
    }

    @SuppressWarnings("unused")
    @NotNull
    public final PermissionBuilder onDoNotShow(@NotNull Function0<Unit> onDoNotShowAction) {
        Intrinsics.checkNotNullParameter(onDoNotShowAction, "onDoNotShowAction");
        PermissionConfig config = _config;
        config.onDoNotShowAction = onDoNotShowAction;
        return this;
    }

    /**
     * 申请权限
     */
    public final void request() {
        PermissionConfig config = _config;
        // Every permission type is served by the same requester.
        String type = "AND_PERMISSION";
        PermissionRequester action = Intrinsics.areEqual(type, "AND_PERMISSION") ? new PermissionRequester()
                : Intrinsics.areEqual(type, "AND_PERMISSION") ? new PermissionRequester() : new PermissionRequester();
        // Passes the builder's own config object, so calling request again reuses it with whatever
        // has been added since.
        action.apply(config);
    }

    /**
     * 一些配置项
     */
    public PermissionConfig _config;

    @NotNull
    public Context _context;
}
