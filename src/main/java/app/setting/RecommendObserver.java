/*
 * Handles recommendation-setting data for the settings screen. When the view model's default flag
 * is set, the entity's status is copied onto the recommend switch. Otherwise the entity is not
 * read, and a click event is posted on the default EventBus.
 */
package app.setting;

import app.event2.ClickEvent;
import com.renvozo.rensarix.core.widget.view.SwitchView;
import com.renvozo.youyanapp.ui.data.SettingRecommendEntity;
import com.renvozo.youyanapp.ui.setting.view.AppSettingActivity;
import com.renvozo.youyanapp.ui.setting.viewmodel.AppSettingViewModel;
import org.greenrobot.eventbus.EventBus;

import androidx.lifecycle.Observer;

public final class RecommendObserver<T> implements Observer {
    public final AppSettingActivity activity;

    @Override
    public final void onChanged(Object t) {
        SettingRecommendEntity settingRecommendEntity;
        AppSettingViewModel m_settingVM = (AppSettingViewModel) activity.getViewModel();
                settingRecommendEntity = (SettingRecommendEntity) t;

                // The flag decides the whole path, so one emission either updates the switch or
                // posts the event, never both.
                if (m_settingVM.getRecommendDefault()) {
                        // Status 1 checks the switch and 2 unchecks it. Any other status leaves it
                        // unchanged, and a missing switch view is skipped.
                        if (settingRecommendEntity.getStatus() == 1) {
                                SwitchView switchView = activity.recommendSwitch;
                                if (switchView != null) {
                                        switchView.applyChecked(true);
                                }
                        } else if (settingRecommendEntity.getStatus() == 2) {
                                SwitchView switchView2 = activity.recommendSwitch;
                                if (switchView2 != null) {
                                        switchView2.applyChecked(false);
                                }
                        }
                } else {
                        // The posted event carries nothing from the entity, and the entity may
                        // even be null on this path.
                        EventBus.getDefault().post(new ClickEvent());
                }

    }

 public RecommendObserver(AppSettingActivity appSettingActivity){

    activity=appSettingActivity ;

}
    }
