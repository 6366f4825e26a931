/*
 * Saves the chosen server environment under the "app_env" key of DialogManager's shared
 * preferences when an action-sheet item is picked. Four shared instances cover environment indexes
 * 0 to 3, stored as "dev", "pre", "beta" and "release", and any other index throws a
 * NullPointerException. The value is saved with apply(), which writes asynchronously, and then a
 * toast is shown. Nothing here changes the running app's configuration.
 */
package unnamed;

import cn.piesat.bottomdialog.ActionSheetDialog;

import app.common.util2.CommonUtils;
import app.util.DialogManager;

public final class AppEnvSwitchListener implements ActionSheetDialog.OnSheetItemClickListener {
    /**
     * The constants are declared out of index order, and only the index decides the stored value:
     * for example, BETA_INSTANCE holds 2 and so writes "beta".
     */
    public static final AppEnvSwitchListener BETA_INSTANCE = new AppEnvSwitchListener(2);
    public static final AppEnvSwitchListener DEV_INSTANCE = new AppEnvSwitchListener(0);
    public static final AppEnvSwitchListener PRE_INSTANCE = new AppEnvSwitchListener(1);
    public static final AppEnvSwitchListener RELEASE_INSTANCE = new AppEnvSwitchListener(3);
    public final int envIndex;

    public AppEnvSwitchListener(int envIndex) {
        this.envIndex = envIndex;
    }

    @Override
    public final void onClick(int i) {
        // The argument passed to onClick() is ignored, because the environment comes from the instance
        // alone.
        int envIndex = this.envIndex;
        if (envIndex != 0) {
            if (envIndex != 1) {
                if (envIndex != 2) {
                    if (envIndex != 3) {
                        throw null;
                    }
                    DialogManager.getInstance().sharedPreferences.edit().putString("app_env", "release").apply();
                    CommonUtils.showToast("切换为onlinet, 重启app后生效");
                    return;
                }
                DialogManager.getInstance().sharedPreferences.edit().putString("app_env", "beta").apply();
                CommonUtils.showToast("切换为beta, 重启app后生效");
                return;
            }
            DialogManager.getInstance().sharedPreferences.edit().putString("app_env", "pre").apply();
            CommonUtils.showToast("切换为pre, 重启app后生效");
            return;
        }
        DialogManager.getInstance().sharedPreferences.edit().putString("app_env", "dev").apply();
        CommonUtils.showToast("切换为dev, 重启app后生效");
    }
}
