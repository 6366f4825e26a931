/*
 * A container activity for third-party platform login. start copies the phone extra, a reason and
 * a thirdCondition string into the intent. onCreate moves these into the arguments of a
 * PlatformLoginFragment, records it through pushFragment, and commits it at once into the body
 * container, the id that getContainerId also returns. onActivityResult forwards results to
 * SnsUtils when a web login handler is configured, for every request code except 9001.
 */
package com.renvozo.library.account.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.renvozo.library.account.activity.screen.MeltaZaFragmentTransactionActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.bean.MeltaZaPlatform;

import account.login.ui.PlatformLoginFragment;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import app.account.core.MeltaZaManager;
import app.account.core.WebLoginHandler;
import app.net.SnsUtils;

public class MeltaZaPlatformLoginActivity extends MeltaZaFragmentTransactionActivity {

    @Override
    public int getStackId() {
        return 0;
    }

    @Override
    public int getActivityCode() {
        return 2;
    }

    public static void start(Context context, MeltaZaPhoneExtra phoneExtra, String reason, String thirdCondition) {
        Intent intent = new Intent(context, MeltaZaPlatformLoginActivity.class);
        if (phoneExtra != null) {
            Bundle bundle = new Bundle();
            MeltaZaPhoneExtra.setExtra(bundle, phoneExtra);
            intent.putExtras(bundle);
        }
        // Both strings are written even when null; getStringExtra then yields null and the
        // fragment receives null arguments.
        intent.putExtra("reason", reason);
        intent.putExtra("thirdCondition", thirdCondition);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountLayoutRes.meltaza_platform_login_activity);
        Intent intent = getIntent();
        MeltaZaPhoneExtra phoneExtra = MeltaZaPhoneExtra.getPhoneExtra(intent);
        String reason = intent.getStringExtra("reason");
        String thirdCondition = intent.getStringExtra("thirdCondition");
        PlatformLoginFragment platformFragment = new PlatformLoginFragment();
        Bundle bundle = new Bundle();
        if (phoneExtra != null) {
            // The fragment receives the phone extra as a Serializable under "PhoneExtra", and only
            // when one was passed in.
            bundle.putSerializable("PhoneExtra", phoneExtra);
        }
        bundle.putString("reason", reason);
        bundle.putString("thirdCondition", thirdCondition);
        platformFragment.setArguments(bundle);
        // The fragment is recorded with pushFragment before the transaction places it in the body
        // container.
        pushFragment(platformFragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(AccountIdRes.body, platformFragment, null);
        // commitNow attaches the fragment synchronously, before onCreate returns.
        transaction.commitNow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler is read from the shared config on every result, and a null handler stops all
        // forwarding.
        WebLoginHandler webLoginHandler = MeltaZaManager.config.webHandler;
        if (requestCode == 9001) {
            if (webLoginHandler != null) {
                MeltaZaPlatform platform = MeltaZaPlatform.GOOGLE;
            }
        } else {
            if (webLoginHandler != null) {
                // Every request code other than 9001 is passed to SnsUtils unchanged, along with
                // its result code and data.
                SnsUtils.dispatchActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContainerId() {
        return AccountIdRes.body;
    }
}
