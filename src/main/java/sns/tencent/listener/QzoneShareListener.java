/*
 * Passes the outcome of a share request to params.listener under operation code 1010, along with
 * params.extra for results. Afterwards it resets the static PlatformTencent.pendingListener,
 * except when onComplete finds the context invalid.
 */
package sns.tencent.listener;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.tencent.tauth.UiError;

import share.model.ErrorInfo;
import tencent.callback.TencentUiListener;

public class QzoneShareListener extends TencentUiListener {
    public final PlatformTencent tencent;
    public final PlatformTencent.QzoneShareParams params;

    public QzoneShareListener(PlatformTencent tencent, PlatformTencent.QzoneShareParams params) {
        this.tencent = tencent;
        this.params = params;
    }

    @Override
    public void onCancel() {
        // Cancellation reports only a status and skips the context check used by onComplete.
        tencent.notifyStatus(1010, params.listener);
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onComplete(Object response) {
        // Returning here leaves pendingListener set and sends nothing to the listener.
        if (!tencent.isContextValid()) {
            return;
        }
        tencent.notifyResult(1010, ErrorInfo.create(tencent.getRawActivity(), 0), 
            params.listener, params.extra);
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onError(UiError error) {
        // When the error object is null, no result is sent, yet pendingListener is still reset.
        if (error != null) {
            tencent.notifyResult(1010, new ErrorInfo(error.errorCode, error.errorMessage),
                params.listener, params.extra);
        }
        PlatformTencent.pendingListener = null;
    }
}
