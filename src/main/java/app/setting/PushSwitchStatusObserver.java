/*
 * Reacts to the boolean result of a settings update. On false it shows a network-error toast and
 * flips the recommend switch back. On true it shows a confirmation toast, unless the view model's
 * recommend-default flag is set.
 */
package app.setting;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.view.SwitchView;
import com.renvozo.youyanapp.ui.setting.view.AppSettingActivity;
import com.renvozo.youyanapp.ui.setting.viewmodel.AppSettingViewModel;

import androidx.lifecycle.Observer;

public final class PushSwitchStatusObserver<T> implements Observer {
    public final AppSettingActivity activity;

    @Override
    public final void onChanged(Object t) {
        SwitchView switchView;
        // A null value throws when unboxed.
        if (!((Boolean) t).booleanValue()) {
                switchView = activity.recommendSwitch;
                // Without a switch view, neither the toast nor the revert happens.
                if (switchView != null) {

                        CommonUtils.showToast("网络连接失败,请稍后重试~");
                        SwitchView switchView2 = activity.recommendSwitch;
                        if (switchView2 != null) {
                                // Inverting the current checked state undoes the toggle that led
                                // to the failed result.
                                switchView2.applyChecked(!switchView2.checked);
                        }
                }
         }  else {
        AppSettingViewModel m_settingVM2= (AppSettingViewModel)activity.getViewModel();
        // No toast is shown while the default flag is true.
        if (!m_settingVM2.getRecommendDefault()) {
        // The message follows the switch's current state: checked gives the
        // personalized-recommendation notice, and unchecked gives the generic success notice.
        if (activity.recommendSwitch.checked){
        CommonUtils.showToast("已为您开启个性化推荐");
        } else {
        CommonUtils.showToast("设置成功");
        }
        }
        }

    }

 public PushSwitchStatusObserver(AppSettingActivity appSettingActivity){

    activity=appSettingActivity ;

}
    }
