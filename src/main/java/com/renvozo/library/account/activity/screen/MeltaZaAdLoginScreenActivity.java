/*
 * Opens an ad-login page inside this activity, or closes the activity when the intent's
 * AdLoginSession is missing or has an empty session id. onCreate gives the session to an
 * AdLoginViewModel scoped to the activity, then picks one fragment from the page number in
 * LoginArguments. That fragment is pushed on the inherited fragment stack and committed into the
 * body container, so the back handling in the parent class treats it as the top page. The
 * Companion holds the same page-to-fragment choice.
 */
package com.renvozo.library.account.activity.screen;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;

import app.account.core.MeltaZaManager;
import app.account.core.WebLoginHandler;
import app.account.login.viewmodel.AdLoginViewModel;
import app.net.SnsUtils;

import meltaza.ui.halfscreen.AdLoginFragment;
import meltaza.ui.halfscreen.AdQuickLoginFragment;
import meltaza.ui.halfscreen.AdSsoLoginFragment;

import com.renvozo.library.account.open.AdLoginSession;
import com.renvozo.library.account.open.LoginArguments;

public final class MeltaZaAdLoginScreenActivity
  extends MeltaZaFragmentTransactionActivity
{
  /**
   * Single instance through which code that has LoginArguments but no activity reaches
   * createFragment.
   */
  public static final Companion Companion = new Companion();
  
  public MeltaZaAdLoginScreenActivity() {}
  
  @Override
  public int getContainerId()
  {
    return AccountIdRes.body;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // The handler is only null-checked, never called; any request code except 9001 goes to
    // SnsUtils while a handler is configured.
    WebLoginHandler localWebLoginHandler = MeltaZaManager.config.webHandler;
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
    AdLoginSession localAdLoginSession = (AdLoginSession)getIntent().getParcelableExtra("ad_login_session");
    // A null session or a zero-length sessionId skips all setup and reaches finish() below, before
    // any layout is set.
    if (localAdLoginSession != null && localAdLoginSession.sessionId.length() != 0)
    {
      setContentView(AccountLayoutRes.meltaza_ad_login_screen_activity);
      LoginArguments localLoginArguments = LoginArguments.Companion.deSerialize(getIntent());
      // ViewModelProvider(this) scopes the model to this activity, so any later request for
      // AdLoginViewModel from this activity gets the same instance holding the session set next.
      AdLoginViewModel localAdLoginViewModel = new ViewModelProvider(this).get(AdLoginViewModel.class);
      localAdLoginViewModel.adLoginSession = localAdLoginSession;
      int page = localLoginArguments.getPage();
      Fragment localFragment;
      // Page 0 or 1 gives AdSsoLoginFragment with the serialized arguments, 3 gives
      // AdQuickLoginFragment, and any other value, such as 2 or -1, gives AdLoginFragment; only
      // the SSO page receives an arguments bundle.
      if (page != 0)
      {
        if (page != 1)
        {
          if (page != 3) {
            localFragment = new AdLoginFragment();
          } else {
            localFragment = new AdQuickLoginFragment();
          }
        }
        else
        {
          localFragment = new AdSsoLoginFragment();
          Bundle localBundle = new Bundle();
          localLoginArguments.serialize(localBundle);
          localFragment.setArguments(localBundle);
        }
      }
      else
      {
        localFragment = new AdSsoLoginFragment();
        Bundle localBundle = new Bundle();
        localLoginArguments.serialize(localBundle);
        localFragment.setArguments(localBundle);
      }
      // Pushing first keeps getCurrentFragment and back handling in step with the page that the
      // replace makes visible.
      pushFragment(localFragment);
      getSupportFragmentManager().beginTransaction().replace(AccountIdRes.body, localFragment, null).commit();
      return;
    }
    finish();
  }
  
  @Override
  public int getStackId()
  {
    return 2;
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    /**
     * Same mapping as onCreate, for example page 3 yields AdQuickLoginFragment; the result is
     * neither pushed nor committed, so the caller must add it.
     */
    public final Fragment createFragment(LoginArguments paramLoginArguments)
    {
      int page = paramLoginArguments.getPage();
      Fragment localFragment;
      if (page != 0)
      {
        if (page != 1)
        {
          localFragment = page != 3 ? new AdLoginFragment() : new AdQuickLoginFragment();
        }
        else
        {
          localFragment = new AdSsoLoginFragment();
          Bundle localBundle = new Bundle();
          paramLoginArguments.serialize(localBundle);
          localFragment.setArguments(localBundle);
        }
      }
      else
      {
        localFragment = new AdSsoLoginFragment();
        Bundle localBundle = new Bundle();
        paramLoginArguments.serialize(localBundle);
        localFragment.setArguments(localBundle);
      }
      return localFragment;
    }
  }
}
