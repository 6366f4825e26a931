/*
 * Half-screen activity that opens on RecentLoginFragment in the body container. It has no start
 * helper. onCreate looks for the session as a Serializable extra under "login_session" instead of
 * calling LoginSession.deSerialize. If that extra is missing it uses a half-screen default with
 * SSO and history disabled. It loads the session with loadViewModel and pushes the fragment as the
 * first page before committing it.
 */
package com.renvozo.library.account.activity.screen;

import android.content.Intent;
import android.os.Bundle;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;

import app.account.core.WebLoginHandler;
import app.account.core.MeltaZaManager;
import app.net.SnsUtils;

import com.renvozo.library.account.activity.screen.fragment.RecentLoginFragment;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.account.util.login.LoginSession;

public final class MeltaZaRecentScreenActivity
  extends MeltaZaFragmentTransactionActivity
{
  public MeltaZaRecentScreenActivity() {}
  
  @Override
  public int getContainerId()
  {
    return AccountIdRes.body;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    WebLoginHandler localWebLoginHandler = MeltaZaManager.config.webHandler;
    // Results other than 9001 reach SnsUtils only while MeltaZaManager.config.webHandler is
    // non-null.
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
    setContentView(AccountLayoutRes.meltaza_recent_login_screen_activity);
    Intent localIntent = getIntent();
    // Reads the session by direct key, so an intent filled by LoginSession.serialize is only found
    // here if it uses this same key.
    LoginSession localLoginSession = (LoginSession)localIntent.getSerializableExtra("login_session");
    // A missing extra gives null, which selects the default session.
    if (localLoginSession == null)
    {
      localLoginSession = new LoginSession(new LoginBuilder(UI.HALF_SCREEN));
      localLoginSession.setEnableSso(false);
      localLoginSession.setEnableHistory(false);
    }
    localLoginSession.loadViewModel(this);
    RecentLoginFragment localRecentLoginFragment = new RecentLoginFragment();
    // The stack entry comes before the commit, keeping back handling in step with the page shown
    // in body.
    pushFragment(localRecentLoginFragment);
    getSupportFragmentManager().beginTransaction().replace(AccountIdRes.body, localRecentLoginFragment, null).commit();
  }
  
  @Override
  public int getStackId()
  {
    return 0;
  }
}
