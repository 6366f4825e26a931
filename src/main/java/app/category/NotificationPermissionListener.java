/*
 * Handles the two buttons of a notification permission dialog. Confirm tracks the choice and opens
 * the system notification settings for this app, while cancel only tracks the refusal.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import app.common.util2.CommonUtils;

import app.ui.common.CommonDialog;

import com.renvozo.youyanapp.ui.main.view.MainActivity;

import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 通知权限引导监听器
 */
public final class NotificationPermissionListener implements CommonDialog.CommonDialogListener {
    public final MainActivity activity;

    @Override
    public void onConfirm() {
        CommonUtils.trackEvent("notice_popup_allow_click");
        Context mContext = activity;
        try {
            Intent intent = new Intent();
            // From Android O onward the package goes in the standard APP_PACKAGE extra. Older
            // releases get app_package and app_uid instead, with the same settings action in both
            // cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                Intent packageIntent = intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
                Intrinsics.checkNotNullExpressionValue(packageIntent, "intent.putExtra(\n       …ame\n                    )");
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", mContext.getPackageName());
                ApplicationInfo appInfo = mContext.getApplicationInfo();
                intent.putExtra("app_uid", appInfo != null ? appInfo.uid : null);
            }

            mContext.startActivity(intent);
        } catch (Exception exception) {
            // A failure in building the intent or starting the settings screen, such as no
            // activity handling it, is only logged, so confirm does not throw.
            LogUtils.e(exception);
        }

    }

    @Override
    public void onCancel() {
        CommonUtils.trackEvent("notice_popup_not_allow_click");
    }

    public NotificationPermissionListener(MainActivity activity) {
        this.activity = activity;
    }
}
