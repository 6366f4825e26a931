/*
 * Half-screen platform-login activity that carries two strings, reason and thirdCondition, from
 * the caller to its only first page. start serializes a LoginSession made from the LoginBuilder
 * and phone extra, plus both strings, into the intent. onCreate restores the session, or uses a
 * half-screen default with SSO and history off, and loads it with loadViewModel. It then copies
 * the two strings into the arguments of PlatformLoginDialogFragment and shows that fragment in the
 * body container as the stacked first page.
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

import meltaza.ui.halfscreen.PlatformLoginDialogFragment;

import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.account.util.login.LoginSession;

@AccountPage
public class MeltaZaPlatformLoginScreenActivity
  extends MeltaZaFragmentTransactionActivity
{
  /**
   * Besides the serialized session, the intent carries reason as "reason" and thirdCondition
   * as "thirdCondition"; onCreate reads them under the same keys.
   */
  public static void start(Context paramContext, MeltaZaPhoneExtra paramMeltaZaPhoneExtra, LoginBuilder paramLoginBuilder, String reason, String thirdCondition)
  {
    Intent localIntent = new Intent(paramContext, MeltaZaPlatformLoginScreenActivity.class);
    LoginSession localLoginSession = new LoginSession(paramLoginBuilder);
    localLoginSession.setPhoneExtra(paramMeltaZaPhoneExtra);
    localLoginSession.serialize(localIntent);
    // Either string may be null; putExtra stores the null under the key.
    localIntent.putExtra("reason", reason);
    localIntent.putExtra("thirdCondition", thirdCondition);
    // setFlags here replaces the intent's flags, and none were set before; the new task is
    // required outside an Activity context.
    if (!(paramContext instanceof Activity)) {
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    paramContext.startActivity(localIntent);
  }
  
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
    // Request code 9001 is skipped; other codes go to SnsUtils while a handler is configured.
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
    setContentView(AccountLayoutRes.meltaza_platform_login_screen_activity);
    Intent localIntent = getIntent();
    LoginSession localLoginSession = LoginSession.deSerialize(localIntent);
    // Session fallback for intents that did not come through start.
    if (localLoginSession == null)
    {
      localLoginSession = new LoginSession(new LoginBuilder(UI.HALF_SCREEN));
      localLoginSession.setEnableSso(false);
      localLoginSession.setEnableHistory(false);
    }
    localLoginSession.loadViewModel(this);
    // getStringExtra returns null for a missing key, so launches without start pass null to the
    // fragment under both keys.
    String localReason = localIntent.getStringExtra("reason");
    String localThirdCondition = localIntent.getStringExtra("thirdCondition");
    PlatformLoginDialogFragment localPlatformLoginDialogFragment = new PlatformLoginDialogFragment();
    Bundle localBundle = new Bundle();
    // The fragment arguments reuse the intent keys, so the two strings pass through under the same
    // names.
    localBundle.putString("reason", localReason);
    localBundle.putString("thirdCondition", localThirdCondition);
    localPlatformLoginDialogFragment.setArguments(localBundle);
    // Pushed before being committed into body, so the stack and the container agree on the top
    // page.
    pushFragment(localPlatformLoginDialogFragment);
    getSupportFragmentManager().beginTransaction().replace(AccountIdRes.body, localPlatformLoginDialogFragment, null).commit();
  }
  
  @Override
  public int getStackId()
  {
    return 0;
  }
}
