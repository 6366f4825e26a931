/*
 * Reports the outcome of a login UI flow to params.listener under operation code 1008, then clears
 * PlatformTencent.pendingListener. Every callback first checks that the context is still valid; if
 * it is not, the callback returns without reporting or clearing.
 */
package sns.tencent.listener;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.tencent.tauth.UiError;

import share.model.ErrorInfo;
import tencent.callback.TencentUiListener;

public class QQLoginListener extends TencentUiListener {
    public final PlatformTencent tencent;
    public final PlatformTencent.QQLoginParams params;

    public QQLoginListener(PlatformTencent tencent, PlatformTencent.QQLoginParams params) {
        this.tencent = tencent;
        this.params = params;
    }

    @Override
    public void onCancel() {
        if (!tencent.isContextValid()) {
            return;
        }
        tencent.notifyStatus(1008, params.listener);
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onComplete(Object response) {
        if (!tencent.isContextValid()) {
            return;
        }
        // Success is built directly as code 0 with an empty message, not through ErrorInfo.create,
        // and no extra payload is passed.
        tencent.notifyResult(1008, new ErrorInfo(0, ""), 
            params.listener);
        PlatformTencent.pendingListener = null;
    }

    @Override 
    public void onError(UiError error) {
        if (!tencent.isContextValid()) {
            return;
        }
        if (error != null) {
            // Logs the detail, message and code before reporting. A null error only clears
            // pendingListener.
            SNSLog.debug(error.errorDetail + " message:" + error.errorMessage + " errorCode:" + error.errorCode);
            tencent.notifyResult(1008, new ErrorInfo(error.errorCode, error.errorMessage), 
                params.listener);
        }
        PlatformTencent.pendingListener = null;
    }
}
