/*
 * Reports the result of a login flow under operation code 1012 to params.listener, passing
 * params.extra along with results. It clears PlatformTencent.pendingListener after each callback
 * that passes its context check.
 */
package sns.tencent.listener;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.tencent.tauth.UiError;

import share.model.ErrorInfo;
import tencent.callback.TencentUiListener;

public class QzoneLoginListener extends TencentUiListener {
    public final PlatformTencent tencent;
    public final PlatformTencent.QzoneLoginParams params;

    public QzoneLoginListener(PlatformTencent tencent, PlatformTencent.QzoneLoginParams params) {
        this.tencent = tencent;
        this.params = params;
    }

    @Override
    public void onCancel() {
        // Each callback returns early on an invalid context, which skips both the report and the
        // clearing of pendingListener.
        if (!tencent.isContextValid()) {
            return;
        }
        // Cancellation reports a status only, without params.extra.
        tencent.notifyStatus(1012, params.listener);
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onComplete(Object response) {
        if (!tencent.isContextValid()) {
            return;
        }
        tencent.notifyResult(1012, 
                ErrorInfo.create(tencent.getRawActivity(), 0), 
                params.listener, params.extra);
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onError(UiError error) {
        if (!tencent.isContextValid()) {
            return;
        }
        // A null error sends no result, but pendingListener is still cleared.
        if (error != null) {
            tencent.notifyResult(1012, new ErrorInfo(error.errorCode, error.errorMessage),
                params.listener, params.extra);
        }
        PlatformTencent.pendingListener = null;
    }
}
