/*
 * Relays the outcome of a Qzone favorite UI flow to params.listener under action 1010, then clears
 * the static PlatformTencent.pendingListener so the finished flow no longer holds it.
 */
package sns.tencent.listener;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.tencent.tauth.UiError;

import share.model.ErrorInfo;
import tencent.callback.TencentUiListener;

/**
 * Shares action 1010 and QzoneShareParams with QzoneShareListener. Here, though, every callback
 * returns early when the context is invalid, leaving pendingListener set.
 */
public class QzoneFavoriteListener extends TencentUiListener {
    public final PlatformTencent tencent;
    public final PlatformTencent.QzoneShareParams params;

    public QzoneFavoriteListener(PlatformTencent tencent, PlatformTencent.QzoneShareParams params) {
        this.tencent = tencent;
        this.params = params;
    }

    @Override
    public void onCancel() {
        if (!tencent.isContextValid()) {
            return;
        }
        // Cancel reports only a status, so neither an ErrorInfo nor params.extra reaches the
        // listener.
        tencent.notifyStatus(1010, params.listener);
        // Cleared only after notifying, so pendingListener is still set while the listener runs.
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onComplete(Object response) {
        if (!tencent.isContextValid()) {
            return;
        }
        // Success is code 0 built through ErrorInfo.create, with params.extra handed back.
        tencent.notifyResult(1010, ErrorInfo.create(tencent.getRawActivity(), 0), 
            params.listener, params.extra);
        PlatformTencent.pendingListener = null;
    }

    @Override
    public void onError(UiError error) {
        if (!tencent.isContextValid()) {
            return;
        }
        // A null error clears pendingListener without notifying.
        if (error != null) {
            // The SDK's errorCode and errorMessage are passed through unchanged rather than built
            // through ErrorInfo.create.
            tencent.notifyResult(1010, new ErrorInfo(error.errorCode, error.errorMessage),
                params.listener, params.extra);
        }
        PlatformTencent.pendingListener = null;
    }
}
