/*
 * Turns the raw response of a user-status query into a MeltaZaUserStatusBean and reports the
 * outcome. A meta code of 0 invokes the result callback with true and the bean directly on the
 * current thread. A missing bean or meta, or any other code, goes to showError with either the
 * server's message or the generic request-error string.
 */
package account.sdk.login.callback;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaUserStatusBean;

import account.sdk.res.StringIds;
import app.account.ui.JsonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class UserStatusHandler extends BaseQueryCallback<MeltaZaUserStatusBean> {
    public UserStatusHandler(BaseMeltaZaActivity baseMeltaZaActivity,
            Function2<? super Boolean, ? super MeltaZaUserStatusBean, Unit> resultCallback) {
        super(baseMeltaZaActivity, resultCallback);
        Intrinsics.checkNotNullParameter(baseMeltaZaActivity, "activity");
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
    }

    @Override
    public void handleResponse(BaseMeltaZaActivity baseMeltaZaActivity,
            Function2<? super Boolean, ? super MeltaZaUserStatusBean, Unit> resultCallback, String response) {
        Intrinsics.checkNotNullParameter(baseMeltaZaActivity, "activity");
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        Intrinsics.checkNotNullParameter(response, "response");
        MeltaZaUserStatusBean meltaZaUserStatusBean = JsonUtils.fromJson(response, MeltaZaUserStatusBean.class);
        // A null bean and a bean without meta both count as a failed request, so the code below
        // can rely on meta being non-null.
        if (meltaZaUserStatusBean == null || meltaZaUserStatusBean.getMeta() == null) {
            String string = baseMeltaZaActivity.getString(StringIds.meltaza_login_request_error);
            Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.str\u2026tsdk_login_request_error)");
            showError(baseMeltaZaActivity, string, resultCallback);
            return;
        }
        MeltaZaUserStatusBean.MetaBean meta = meltaZaUserStatusBean.getMeta();
        Intrinsics.checkNotNullExpressionValue(meta, "userStatusBean.meta");
        // Only code 0 is success; any other value, negative ones included, takes the error path
        // below.
        if (meta.getCode() == 0) {
            // Invoked on the thread that called handleResponse, without the runOnUiThread hop that
            // LoginMethodHandler uses.
            resultCallback.invoke(true, meltaZaUserStatusBean);
            return;
        }
        MeltaZaUserStatusBean.MetaBean errorMeta = meltaZaUserStatusBean.getMeta();
        Intrinsics.checkNotNullExpressionValue(errorMeta, "userStatusBean.meta");
        // The server's msg is shown as it is. A null msg falls back to the generic request error
        // string.
        String msg = errorMeta.getMsg();
        if (msg == null) {
            msg = baseMeltaZaActivity.getString(StringIds.meltaza_login_request_error);
        }
        Intrinsics.checkNotNullExpressionValue(msg, "userStatusBean.meta.msg");
        showError(baseMeltaZaActivity, msg, resultCallback);
    }
}
