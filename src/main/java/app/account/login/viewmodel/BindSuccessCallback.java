package app.account.login.viewmodel;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import account.sdk.res.StringIds;
import app.account.ui.BindPhoneHelper;

/**
 * On success, shows the verified toast, then returns RESULT_OK with the launching intent's
 * data URI. setResult must come before finish for the result to reach the caller.
 */
public final class BindSuccessCallback implements BindPhoneHelper.SuccessCallback {

    public final BaseMeltaZaActivity activity;
    
    public BindSuccessCallback(BaseMeltaZaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess() {
        this.activity.showToast(StringIds.account_sdk_verify_success_please_setting_new_phone);
        Intent intent = new Intent();
        Intent activityIntent = this.activity.getIntent();
        intent.setData(activityIntent.getData());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
    
    /**
     * On failure the activity stays open and no result is set.
     */
    @Override
    public void onFailure() {
    }
}
