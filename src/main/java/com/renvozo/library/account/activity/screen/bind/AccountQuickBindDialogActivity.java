/*
 * Hosts the quick-bind screen as a single QuickBindDialogFragment. start packs an optional UI mode
 * and bind data into the intent, and onCreate reads them back, defaults the mode to
 * CANCEL_AND_BIND, passes both to the fragment as arguments and places it in the ll_login
 * container. An inner BindEventReceiver is registered on the default EventBus from onCreate until
 * onDestroy, and it closes the screen when bind, login-elsewhere, exit or skip events arrive.
 */
package com.renvozo.library.account.activity.screen.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.renvozo.library.account.activity.screen.MeltaZaFragmentTransactionActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.common.enums.BindUIMode;

import androidx.fragment.app.FragmentTransaction;

import meltaza.ui.halfscreen.QuickBindDialogFragment;
import app.account.flow.AccountPage;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import app.account.params.ActivityOnlyParams;
import app.account.params.FinishableActivity;
import app.account.params.LoginFlagParams;
import account.util.AccountUtils;
import app.sdk.helper.SdkHelper;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@AccountPage
public final class AccountQuickBindDialogActivity extends MeltaZaFragmentTransactionActivity {

    /**
     * This is an inner, non-static class, so its handlers can call this activity's finish(). The
     * same instance is passed to EventBus.getDefault() in onCreate and again in onDestroy, so it must stay final
     * and not be replaced.
     */
    public final BindEventReceiver bindEventReceiver = new AccountQuickBindDialogActivity.BindEventReceiver();

    @Override
    public int getContainerId() {
        // The layout set in onCreate must contain this view, because the fragment transaction in
        // onCreate replaces into it.
        return AccountIdRes.ll_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate and paired with the unregister in onDestroy.
        // EventBus throws if the same subscriber is registered twice, so no other place should
        // register it.
        EventBus.getDefault().register(bindEventReceiver);
        setContentView(AccountLayoutRes.meltaza_login_screen_activity);
        BindUIMode bindUiMode = null;
        // Both extras are optional, and getSerializableExtra returns null when start left them
        // out. The cast assumes that any value under this key was put there as a BindUIMode.
        Serializable uiModeExtra = getIntent().getSerializableExtra("EXTRA_BIND_UI_MODE");
        if (uiModeExtra != null) {
            bindUiMode = (BindUIMode) uiModeExtra;
        }
        MeltaZaBindDataBean bindDataBean = null;
        Serializable bindDataExtra = getIntent().getSerializableExtra("bind_data");
        if (bindDataExtra != null) {
            bindDataBean = (MeltaZaBindDataBean) bindDataExtra;
        }

        QuickBindDialogFragment fragment = new QuickBindDialogFragment();
        Bundle args = new Bundle();
        // A missing mode falls back to CANCEL_AND_BIND, so the fragment always receives
        // EXTRA_BIND_UI_MODE. bind_data is added only when present.
        if (bindUiMode == null) {
            bindUiMode = BindUIMode.CANCEL_AND_BIND;
        }
        args.putSerializable("EXTRA_BIND_UI_MODE", bindUiMode);
        if (bindDataBean != null) {
            args.putSerializable("bind_data", bindDataBean);
        }
        fragment.setArguments(args);
        // The fragment is recorded through pushFragment and is also committed here by a replace
        // into getContainerId(), with no tag.
        super.pushFragment(fragment);
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        FragmentTransaction newSupportTransaction = supportFragmentManager.beginTransaction();
        newSupportTransaction.replace(this.getContainerId(), fragment, null);
        newSupportTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(bindEventReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Any failure while hiding the keyboard is swallowed, so onStop always completes.
            SdkHelper.hideKeyboard(this);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getActivityCode() {
        // MeltaZaBindPhoneDialogActivity returns the same code, 11.
        return 11;
    }

    /**
     * Handlers run with ThreadMode.MAIN, so finish() is called on the UI thread whatever thread
     * posted the event. Both FinishableActivity handlers receive every such event, and each
     * finishes only when finishFromBinded is true. The other three finish unconditionally.
     */
    public final class BindEventReceiver {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onSuccessEvent(FinishableActivity event) {
            if (event.finishFromBinded) {
                finish();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onEventBind(FinishableActivity event) {
            // Like onSuccessEvent, this handler finishes only when finishOnExit is set.
            if (event.finishFromBinded) {
                finish();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onEventLoginOther(AccountUtils event) {
            finish();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onExitEvent(ActivityOnlyParams event) {
            finish();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onSkipEvent(LoginFlagParams event) {
            finish();
        }

    }

    //region static
    public static final void start(Context context,
                                   BindUIMode uiMode,
                                   MeltaZaBindDataBean bindDataBean) {
        // Extras use the same keys that onCreate reads. A null uiMode or bindDataBean is left out,
        // so onCreate uses CANCEL_AND_BIND and sends no bind data.
        Intent intent = new Intent(context, AccountQuickBindDialogActivity.class);
        if (uiMode != null) {
            intent.putExtra("EXTRA_BIND_UI_MODE", uiMode);
        }
        if (bindDataBean != null) {
            intent.putExtra("bind_data", bindDataBean);
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application context, so the flag is set only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
    //endregion
}
