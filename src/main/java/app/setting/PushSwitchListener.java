/*
 * Forwards each toggle of the settings switch to the settings view model as the new push status.
 */
package app.setting;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.view.SwitchView;
import com.renvozo.youyanapp.ui.setting.view.AppSettingActivity;
import com.renvozo.youyanapp.ui.setting.viewmodel.AppSettingViewModel;

public final class PushSwitchListener implements SwitchView.OnCheckedChangeListener {
    public final AppSettingActivity activity;

    @Override
    public final void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        // The view model is fetched on every change. The checked state is sent unchanged, and this
        // listener does not touch the switch itself.
        AppSettingViewModel m_settingVM = (AppSettingViewModel) activity.getViewModel();
                m_settingVM.modifyPushStatus(isChecked);

    }

 public PushSwitchListener(AppSettingActivity appSettingActivity){

    activity=appSettingActivity ;

}
    }
