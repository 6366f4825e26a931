/*
 * Shows a BindPhoneFragment inside a dialog-style layout whose shadow view hides the keyboard when
 * tapped. Both static starters put the UI mode under ui_mode, defaulting it to CANCEL_AND_BIND,
 * and startFromActivity also puts bind_data. onCreate reads both back and hands them to the
 * fragment under EXTRA_UI_MODE and bind_data.
 */
package com.renvozo.library.account.activity.screen.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvozo.library.account.activity.screen.MeltaZaFragmentTransactionActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.common.enums.BindUIMode;

import androidx.fragment.app.FragmentTransaction;

import meltaza.ui.halfscreen.BindPhoneFragment;
import app.account.flow.AccountPage;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import app.sdk.helper.SdkHelper;

/**
 * 绑定手机号的 Activity
 */
@AccountPage
public class MeltaZaBindPhoneDialogActivity extends MeltaZaFragmentTransactionActivity {

    public static void startFromActivity(Activity activity, BindUIMode uiMode,
                                         MeltaZaBindDataBean meltaZaBindPhoneDataBean) {
        // A null mode becomes CANCEL_AND_BIND here. bind_data is put even when it is null;
        // onCreate then reads null and leaves it out of the fragment arguments.
        if (uiMode == null) {
            uiMode = BindUIMode.CANCEL_AND_BIND;
        }
        Intent intent = new Intent(activity, MeltaZaBindPhoneDialogActivity.class);
        intent.putExtra("ui_mode", uiMode);
        intent.putExtra("bind_data", meltaZaBindPhoneDataBean);
        activity.startActivity(intent);
    }

    public static void startFromFragment(Fragment fragment, BindUIMode uiMode) {
        // getActivity() is taken as the fragment's host context. It must be attached when this is called.
        Intent intent = new Intent(fragment.getActivity(), MeltaZaBindPhoneDialogActivity.class);
        if (uiMode == null) {
            uiMode = BindUIMode.CANCEL_AND_BIND;
        }
        // Unlike startFromActivity, this path puts no bind_data, so the fragment receives only
        // EXTRA_UI_MODE.
        intent.putExtra("ui_mode", uiMode);
        fragment.startActivity(intent);
    }


    @Override
    public int getContainerId() {
        // onCreate replaces into AccountIdRes.content directly instead of calling this method, so
        // the two values must be changed together.
        return AccountIdRes.content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountLayoutRes.meltaza_login_bind_dialog_activity);
        // Tapping the v_shadow view only hides the keyboard and does not close the activity.
        findViewById(AccountIdRes.v_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        MeltaZaBindDataBean bindHintBean = null;
        Object objectExtra = getIntent().getSerializableExtra("bind_data");
        if (objectExtra != null) {
            bindHintBean = (MeltaZaBindDataBean) objectExtra;
        }
        BindUIMode uiMode = null;
        // The mode arrives as ui_mode but is forwarded to the fragment under EXTRA_UI_MODE.
        // Nothing defaults it here, so an intent built without ui_mode gives the fragment no mode
        // argument.
        objectExtra = getIntent().getSerializableExtra("ui_mode");
        if (objectExtra != null) {
            uiMode = (BindUIMode) objectExtra;
        }
        Fragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        if (uiMode != null) {
            args.putSerializable("EXTRA_UI_MODE", uiMode);
        }
        if (bindHintBean != null) {
            args.putSerializable("bind_data", bindHintBean);
        }
        fragment.setArguments(args);
        this.pushFragment(fragment);
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(AccountIdRes.content, fragment, null);
        transaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unlike the quick-bind activity, this call is not wrapped in a try block, so a failure
        // here would propagate out of onStop.
        SdkHelper.hideKeyboard(this);
    }

    @Override
    public int getActivityCode() {
        return 11;
    }
}
