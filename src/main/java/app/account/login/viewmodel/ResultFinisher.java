package app.account.login.viewmodel;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import app.account.ui.BindPhoneHelper;

/**
 * Gives the same result as the bind and unbind callbacks, but without a toast: RESULT_OK with
 * the launching data URI, set before finish.
 */
public final class ResultFinisher implements BindPhoneHelper.SuccessCallback {
    
    public final BaseMeltaZaActivity activity;
    
    public ResultFinisher(BaseMeltaZaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess() {
        Intent intent = new Intent();
        Intent activityIntent = this.activity.getIntent();
        intent.setData(activityIntent.getData());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
    
    @Override
    public void onFailure() {
    }
}
