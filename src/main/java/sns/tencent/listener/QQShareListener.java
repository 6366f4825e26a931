/*
 * Forwards the outcome of a share request to the caller's listener in params, tagged with
 * operation code 1009. It clears the static PlatformTencent.pendingListener after a cancel, after
 * an error, and after a completion that gets past its context check.
 */
package sns.tencent.listener;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.tencent.tauth.UiError;

import share.model.ErrorInfo;
import tencent.callback.TencentUiListener;

public class QQShareListener extends TencentUiListener {
    public final PlatformTencent tencent;
    public final PlatformTencent.QQShareParams params;

    public QQShareListener(PlatformTencent tencent, PlatformTencent.QQShareParams params) {
        this.tencent = tencent;
        this.params = params;
    }

    @Override
    public void onCancel() {
        // Cancel sends a status rather than a result, carries no params.extra, and runs without a
        // context check.
        tencent.notifyStatus(1009, params.listener);
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onComplete(Object response) {
        // With an invalid context it returns before notifying, so pendingListener stays set.
        if (!tencent.isContextValid()) {
            return;
        }
        tencent.notifyResult(1009, ErrorInfo.create(tencent.getRawActivity(), 0), 
            params.listener, params.extra);
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onError(UiError error) {
        // A null error reports nothing but still clears pendingListener.
        if (error != null) {
            tencent.notifyResult(1009, new ErrorInfo(error.errorCode, error.errorMessage),
                params.listener, params.extra);
        }
        PlatformTencent.pendingListener = null;
    }
}
