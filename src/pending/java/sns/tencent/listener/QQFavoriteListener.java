/*
 * Relays the result of a favorite-style UI request to params.listener under operation code 1009,
 * passing params.extra with results. It clears PlatformTencent.pendingListener once the callback
 * is handled.
 */
package sns.tencent.listener;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.tencent.tauth.UiError;

import share.model.ErrorInfo;
import tencent.callback.TencentUiListener;

public class QQFavoriteListener extends TencentUiListener {
    public final PlatformTencent tencent;
    public final PlatformTencent.QQShareParams params;

    public QQFavoriteListener(PlatformTencent tencent, PlatformTencent.QQShareParams params) {
        this.tencent = tencent;
        this.params = params;
    }

    @Override
    public void onCancel() {
        // Cancel reports a status only, without extra, and performs no context check.
        tencent.notifyStatus(1009, params.listener);
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onComplete(Object response) {
        // An invalid context ends the call here, so neither a result nor the clearing of
        // pendingListener happens.
        if (!tencent.isContextValid()) {
            return;
        }
        tencent.notifyResult(1009, ErrorInfo.create(tencent.getRawActivity(), 0), 
            params.listener, params.extra);
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onError(UiError error) {
        // If error is null, nothing is reported, but pendingListener is cleared anyway.
        if (error != null) {
            tencent.notifyResult(1009, new ErrorInfo(error.errorCode, error.errorMessage),
                params.listener, params.extra);
        }
        PlatformTencent.pendingListener = null;
    }
}
