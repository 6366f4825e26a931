/*
 * Opens developer pages from the app settings screen: action code 0 starts DebugActivity and code
 * 1 starts DemoEntranceActivity, each with an explicit intent. The host must be an
 * AppSettingActivity, and any other code throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvozo.rensarix.mainpage.ui.debug.view.DebugActivity;
import com.renvozo.youyanapp.ui.app.view.DemoEntranceActivity;
import com.renvozo.youyanapp.ui.setting.view.AppSettingActivity;

public final class AppSettingClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public AppSettingClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            // The host serves both as the intent's context and as the caller of startActivity.
            Intent intent = new Intent((AppSettingActivity) this.host, DemoEntranceActivity.class);
            ((AppSettingActivity) this.host).startActivity(intent);
            return;
        }
        Intent intent = new Intent((AppSettingActivity) this.host, DebugActivity.class);
        ((AppSettingActivity) this.host).startActivity(intent);
    }
}
