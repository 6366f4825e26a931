/*
 * Handles the privacy dialog on the splash screen. Declining shows a toast and closes the splash.
 * Agreeing stores consent, starts the deferred app modules, enables the analytics privacy controls
 * and refreshes the device identifiers and A/B codes, then goes on to the splash ad.
 */
package app.ids;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvozo.youyanapp.SplashActivity;

import app.ui.common.CommonDialog;
import analytics.api.AgentFacade;
import app.core2.TeemoContext;
import app.analytics.store.EventDeviceInfoHelper;
import app.gid.GidHelper;
import app.common.util2.CommonUtils;
import com.blankj.utilcode.util.SPUtils;

public final class PrivacyAgreeListener implements CommonDialog.CommonDialogListener {
    public final SplashActivity activity;
    public final CommonDialog dialog;

    public PrivacyAgreeListener(SplashActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        CommonUtils.showToast("您需要点击同意才可继续使用有颜轻医美App哦~");
        activity.finish();
    }

    @Override
    public void onConfirm() {
        AppDelegate delegate = AppDelegate.instance;
        // Stored first, so the flag that AppDelegate.onCreate checks on later launches is already
        // set even if a step below throws.
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);

        // instance is null until AppDelegate.onCreate() has run, and then no modules are started here.
        if (delegate != null) {
            delegate.initializeModules();
        }

        if (AgentFacade.checkAgent("setAllPrivacyControlls")) {
            AgentFacade.getAgent().setAllPrivacyControlls(true);
        }

        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext != null) {
            GidHelper.refresh(teemoContext);

            // Resetting sInitialized marks the device info helper as not yet set up; the broadcast
            // below asks for the A/B testing code with force set to true.
            EventDeviceInfoHelper.sInitialized = false;

            Intent intent = new Intent("com.renvozo.library.abtesting.ACTION_REQUEST_ABTESTING_CODE");
            intent.putExtra("REQUEST_PARAM_FORCE", true);
            LocalBroadcastManager.getInstance(teemoContext.context).sendBroadcast(intent);
        }

        SplashActivity.callStartSplashAd(activity);

        dialog.dismiss();
    }
}
