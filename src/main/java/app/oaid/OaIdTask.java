/*
 * Runs one OAID and advertising-ID pass on a worker thread in a fixed order. prefetch sets
 * OaIdManager's static checked and supported flags, and the provider is asked for the id only when
 * supported is true. The callback then receives the checked flag and the id, which may be null,
 * and fetchAdvertisingId runs last.
 */
package app.oaid;

public class OaIdTask implements Runnable {

    public final OaIdManager oAIdManager;
    public final OaIdManager.IdCallback callback;

    public OaIdTask(OaIdManager oAIdManager, OaIdManager.IdCallback callback) {
        this.oAIdManager = oAIdManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            oAIdManager.prefetch();

            // checked is read right after prefetch, so the callback gets this pass's check result.
            // A throwing getIdentifier yields null without stopping the advertising-ID step.
            final boolean isChecked = OaIdManager.checked;
            String oAid = null;

            try {
                if (OaIdManager.sdkConfig != null && OaIdManager.provider != null && OaIdManager.supported)
                    oAid = OaIdManager.provider.getIdentifier(OaIdManager.sdkConfig.context);
            } catch (Throwable e) {
            }

            callback.onResult(isChecked, oAid);
            oAIdManager.fetchAdvertisingId();

        } catch (Exception e) {
        }

    }

}
