/*
 * Turns the raw response of a login-method query into a MeltaZaLoginMethodBean and reports the
 * outcome. A meta code of 0 is a success and is posted to the UI thread through
 * LoginMethodSuccessTask. A missing bean or meta, or any other code, goes to showError from
 * BaseQueryCallback with either the server's message or the generic request-error string.
 */
package account.sdk.login.callback;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaLoginMethodBean;

import account.sdk.res.StringIds;
import app.account.ui.JsonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LoginMethodHandler extends BaseQueryCallback<MeltaZaLoginMethodBean> {
    public LoginMethodHandler(BaseMeltaZaActivity baseMeltaZaActivity,
            Function2<? super Boolean, ? super MeltaZaLoginMethodBean, Unit> resultCallback) {
        super(baseMeltaZaActivity, resultCallback);
        Intrinsics.checkNotNullParameter(baseMeltaZaActivity, "activity");
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
    }

    @Override
    public void handleResponse(BaseMeltaZaActivity activity,
            Function2<? super Boolean, ? super MeltaZaLoginMethodBean, Unit> resultCallback, String response) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        Intrinsics.checkNotNullParameter(response, "response");
        MeltaZaLoginMethodBean meltaZaLoginMethodBean = JsonUtils.fromJson(response, MeltaZaLoginMethodBean.class);
        // A null bean and a bean without meta both count as a failed request, so the code below
        // can rely on meta being non-null.
        if (meltaZaLoginMethodBean == null || meltaZaLoginMethodBean.getMeta() == null) {
            String string = activity.getString(StringIds.meltaza_login_request_error);
            Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.str\u2026tsdk_login_request_error)");
            showError(activity, string, resultCallback);
            return;
        }
        MeltaZaLoginMethodBean.MetaBean meta = meltaZaLoginMethodBean.getMeta();
        Intrinsics.checkNotNullExpressionValue(meta, "loginMethodBean.meta");
        // Only code 0 is success. For example, code 0 posts the bean, while code 1 with a null msg
        // shows the generic request-error string.
        if (meta.getCode() == 0) {
            // Success is delivered with runOnUiThread, unlike UserStatusHandler, which invokes its
            // callback directly on the thread that called handleResponse.
            activity.runOnUiThread(new LoginMethodSuccessTask(resultCallback, meltaZaLoginMethodBean));
            return;
        }
        MeltaZaLoginMethodBean.MetaBean errorMeta = meltaZaLoginMethodBean.getMeta();
        Intrinsics.checkNotNullExpressionValue(errorMeta, "loginMethodBean.meta");
        // Non-zero codes show the server's msg. A null msg falls back to the generic request
        // error string.
        String msg = errorMeta.getMsg();
        if (msg == null) {
            msg = activity.getString(StringIds.meltaza_login_request_error);
        }
        Intrinsics.checkNotNullExpressionValue(msg, "loginMethodBean.meta.msg");
        showError(activity, msg, resultCallback);
    }
}
