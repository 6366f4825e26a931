/*
 * Handles the buttons of the quick bind dialog fragment. Mode 0 passes the close tap and mode 2
 * the quick login tap to the fragment's static handlers. Mode 1 records a statistics event with
 * the operator name, then opens the phone binding screen either inside the login host or as a
 * separate dialog activity.
 */
package unnamed;

import android.view.View;

import account.sdk.login.callback.StatisticsUtil;
import meltaza.ui.halfscreen.BindPhoneFragment;
import meltaza.ui.halfscreen.LoginHost;
import meltaza.ui.halfscreen.QuickBindDialogFragment;

import com.renvozo.library.account.activity.screen.bind.MeltaZaBindPhoneDialogActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.common.enums.SceneType;

public final class BindPhoneClickListener implements View.OnClickListener {
   public final int mode;
   public final Object host;

   public BindPhoneClickListener(int mode, Object host) {
      this.mode = mode;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         QuickBindDialogFragment.onCloseClicked((QuickBindDialogFragment)this.host);
         break;
      case 1:
         StatisticsUtil.sendEventWithValue(SceneType.HALF_SCREEN, "13", "2", "C13A2L1S6", ((QuickBindDialogFragment)this.host).operatorName);
         LoginHost loginHost = ((QuickBindDialogFragment)this.host).getLoginHost();
         BindPhoneFragment bindFragment;
         // With a login host, a BindPhoneFragment built from the fragment's platform, login data
         // and bind UI mode replaces this fragment through the host. Without a host, only the bind
         // UI mode is handed to the dialog activity, so platform and login data are not carried
         // over.
         if(loginHost != null) {
            MeltaZaBindDataBean bindData = new MeltaZaBindDataBean();
            bindData.setPlatform(((QuickBindDialogFragment)this.host).platform);
            bindData.setLoginData(((QuickBindDialogFragment)this.host).loginData);
            bindFragment = BindPhoneFragment.BindFragmentFactory.newInstance(((QuickBindDialogFragment)this.host).bindUiMode, bindData);
            loginHost.switchFragment((QuickBindDialogFragment)this.host, bindFragment);
         } else {
            QuickBindDialogFragment fragment = (QuickBindDialogFragment)this.host;
            int bindUiMode = fragment.bindUiMode;
            MeltaZaBindPhoneDialogActivity.startFromFragment(fragment, bindUiMode);
         }
         break;
      case 2:
         QuickBindDialogFragment.onQuickLoginClicked((QuickBindDialogFragment)this.host);
         break;
      default:
         throw null;
      }

   }
}
