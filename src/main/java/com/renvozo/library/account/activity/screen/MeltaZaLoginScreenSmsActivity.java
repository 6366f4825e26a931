/*
 * Half-screen SMS login activity. start stores a LoginSession, made from the LoginBuilder with the
 * phone extra attached, in the intent. onCreate reads it back, or builds a half-screen default
 * with SSO and history off when it is absent. It loads that session with loadViewModel and opens
 * LoginMainFragment in the ll_login container. Stack and back handling come from
 * MeltaZaFragmentTransactionActivity, and this stack holds one page at the start.
 */
package com.renvozo.library.account.activity.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;

import app.account.core.WebLoginHandler;
import app.account.core.MeltaZaManager;
import app.account.flow.AccountPage;
import app.net.SnsUtils;

import meltaza.ui.halfscreen.LoginMainFragment;

import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.account.util.login.LoginSession;

@AccountPage
public class MeltaZaLoginScreenSmsActivity
  extends MeltaZaFragmentTransactionActivity
{
  public static void start(Context paramContext, MeltaZaPhoneExtra paramMeltaZaPhoneExtra, LoginBuilder paramLoginBuilder)
  {
    Intent localIntent = new Intent(paramContext, MeltaZaLoginScreenSmsActivity.class);
    // A fresh intent, so setFlags overwrites nothing; the flag is required when starting from a
    // non-Activity context.
    if (!(paramContext instanceof Activity)) {
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    LoginSession localLoginSession = new LoginSession(paramLoginBuilder);
    localLoginSession.setPhoneExtra(paramMeltaZaPhoneExtra);
    localLoginSession.serialize(localIntent);
    paramContext.startActivity(localIntent);
  }
  
  @Override
  public int getContainerId()
  {
    return AccountIdRes.ll_login;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    WebLoginHandler localWebLoginHandler = MeltaZaManager.config.webHandler;
    // Only results other than 9001 are dispatched, and only while a web handler is configured.
    if (requestCode == 9001)
    {
      // Google sign-in result: nothing is forwarded to the SNS handler
    }
    else if (localWebLoginHandler != null) {
      SnsUtils.dispatchActivityResult(requestCode, resultCode, data);
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(AccountLayoutRes.meltaza_login_screen_sms_activity);
    LoginSession localLoginSession = LoginSession.deSerialize(getIntent());
    // With no session in the intent, the defaults turn off SSO and history for this flow.
    if (localLoginSession == null)
    {
      localLoginSession = new LoginSession(new LoginBuilder(UI.HALF_SCREEN));
      localLoginSession.setEnableSso(false);
      localLoginSession.setEnableHistory(false);
    }
    // Loaded before LoginMainFragment is created and committed.
    localLoginSession.loadViewModel(this);
    LoginMainFragment localLoginMainFragment = new LoginMainFragment();
    // Pushing before the commit keeps the inherited stack and the ll_login container pointing at
    // the same top page.
    pushFragment(localLoginMainFragment);
    getSupportFragmentManager().beginTransaction().replace(AccountIdRes.ll_login, localLoginMainFragment, null).commit();
  }
  
  @Override
  public int getStackId()
  {
    return 0;
  }
}
