/*
 * Turns each Version result into a queued update dialog, or into a reset of the shared
 * VersionManager fields. Methods 1, 2 and 3 build a VersionUpdateDialog: inflate the layout, store
 * its views in the dialog's fields, wrap them in a Dialog, centre the window, publish it as
 * VersionManager.dialog, fill in texts and button mode, capture the listener, then hand it to
 * DialogManager. Any other method, or method 1 after an earlier dismissal, clears the context and
 * pending version instead.
 */
package app.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.youyanapp.utils.versionUtil.Version;
import com.renvozo.youyanapp.utils.versionUtil.VersionManager;
import com.renvozo.yyym.R;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DialogCloseClickListener;

import app.dialog.queue.DialogManager;

import app.log.Logger;

import app.common.util2.CommonUtils;

/**
 * Builds and queues an update dialog for each version result while VersionManager.context is set. Null
 * results and a cleared context are ignored.
 */
public final class VersionInfoObserver implements Observer<Version> {

    /**
     * Stateless shared instance; all state lives in VersionManager.
     */
    public static final VersionInfoObserver instance = new VersionInfoObserver();

    @Override
    public void onChanged(Version version) {
        if (version != null && VersionManager.context != null) {
            // Starts as forced; only method 3 keeps it true.
            boolean isforceUpdate = true;
            Logger.debug("version info = " + version);
            // Method 1 after an earlier dismissal is dropped silently: context and pending version
            // are cleared and dismissed stays true, so later results are ignored until a context
            // is set again.
            if (version.getMethod() == 1 && VersionManager.dismissed) {
                VersionManager.context = null;
                VersionManager.pendingVersion = null;
                VersionManager.dismissed = true;
                Logger.debug("onDismiss");
                return;
            }
            // Any other method, e.g. 0, counts as no update: the toast appears only if the user
            // has not dismissed before, and then the same reset runs.
            if (version.getMethod() != 3 && version.getMethod() != 2 && version.getMethod() != 1) {
                if (!VersionManager.dismissed) {
                    CommonUtils.showToast(CommonUtils.getLocalizedString(R.string.text_current_is_newest_version));
                }
                VersionManager.context = null;
                VersionManager.pendingVersion = null;
                VersionManager.dismissed = true;
                Logger.debug("onDismiss");
                return;
            }
            // The dialog keeps the context read here, so clearing VersionManager.context later
            // does not affect it.
            Context context = VersionManager.context;
            VersionUpdateDialog updateDialog = new VersionUpdateDialog(context);
            // Inflated with no parent; the root becomes the Dialog's content view below.
            final View root = LayoutInflater.from(updateDialog.context).inflate(R.layout.view_new_version_dialog, null);
            Intrinsics.checkNotNullExpressionValue(root, "LayoutInflater.from(mCon\u2026on_dialog, null\n        )");
            updateDialog.descView = (TextView) root.findViewById(R.id.mVersionUpDesc);
            updateDialog.titleView = (TextView) root.findViewById(R.id.mVersionUpTitle);
            updateDialog.cancelButton = (TextView) root.findViewById(R.id.mCancelUp);
            updateDialog.confirmButton = (TextView) root.findViewById(R.id.mToUp);
            updateDialog.buttonBox = root.findViewById(R.id.mBtBox);
            updateDialog.progressBox = root.findViewById(R.id.mProBox);
            updateDialog.downloadText = (TextView) root.findViewById(R.id.mDownloadText);
            updateDialog.progressBar = (ProgressBar) root.findViewById(R.id.mProView);
            TextView cancelButton = updateDialog.cancelButton;
            if (cancelButton != null) {
                // Both buttons use one listener class, told apart by the codes 0 for cancel and 1
                // for confirm.
                cancelButton.setOnClickListener(new DialogCloseClickListener(0, updateDialog));
            }
            TextView confirmButton = updateDialog.confirmButton;
            if (confirmButton != null) {
                confirmButton.setOnClickListener(new DialogCloseClickListener(1, updateDialog));
            }
            Context dialogContext = updateDialog.context;
            if (dialogContext == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            updateDialog.dialog = new Dialog(dialogContext, R.style.CommonDialogStyle);
            updateDialog.dialog.setContentView(root);
            Dialog dialog = updateDialog.dialog;
            if (dialog != null) {
                // Installed before queuing, so every dismissal reaches whichever queue listener
                // and version listener are set at that moment.
                dialog.setOnDismissListener(new VersionDialogDismissListener(updateDialog));
            }
            dialog = updateDialog.dialog;
            if (dialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Window window = dialog.getWindow();
            if (window == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(window, "mDialog!!.window!!");
            // x and y are zeroed so the window sits exactly centred.
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = 0;
            attributes.y = 0;
            window.setAttributes(attributes);
            // This is published before version and listener are filled in, so anything reading
            // VersionManager.dialog meanwhile sees them unset.
            VersionManager.dialog = updateDialog;
            // Only records the version; the views are filled from it directly below.
            Intrinsics.checkNotNullParameter(version, "version");
            updateDialog.version = version;
            String versionTitle = version.getVersion_title();
            // A null or empty title falls back to the localized default; the description below
            // does the same.
            if (TextUtils.isEmpty(versionTitle)) {
                versionTitle = CommonUtils.getLocalizedString(R.string.text_version_update);
            }
            TextView titleView = updateDialog.titleView;
            if (titleView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            titleView.setText(versionTitle);
            String content = version.getContent();
            if (TextUtils.isEmpty(content)) {
                content = CommonUtils.getLocalizedString(R.string.text_modify_info_tips);
            }
            TextView descView = updateDialog.descView;
            if (descView != null) {
                descView.setText(content);
            }

            // Method 3 hides the cancel button
            if (version.getMethod() != 3) {
                // Methods 1 and 2 end up optional: the cancel button stays visible and confirm
                // shows the update text.
                isforceUpdate = false;
            }
            dialog = updateDialog.dialog;
            if (dialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Neither a back press nor a tap outside closes it, whatever the method, so only the
            // buttons end it.
            dialog.setCancelable(false);

            dialog = updateDialog.dialog;
            if (dialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            dialog.setCanceledOnTouchOutside(false);
            // Forced update: with cancel gone, the confirm button is the only way out.
            if (isforceUpdate) {
                cancelButton = updateDialog.cancelButton;
                if (cancelButton != null) {
                    cancelButton.setVisibility(View.GONE);
                }
                confirmButton = updateDialog.confirmButton;
                if (confirmButton != null) {
                    confirmButton.setText(CommonUtils.getLocalizedString(R.string.text_experience_no_moment));
                }
            } else {
                cancelButton = updateDialog.cancelButton;
                if (cancelButton != null) {
                    cancelButton.setVisibility(View.VISIBLE);
                }
                confirmButton = updateDialog.confirmButton;
                if (confirmButton != null) {
                    confirmButton.setText(CommonUtils.getLocalizedString(R.string.text_update));
                }
            }
            // If VersionManager.listener is null this check throws after the dialog has already
            // been published, so nothing is queued.
            VersionManager versionListener = VersionManager.listener;
            // The listener is captured at build time, so later changes to VersionManager.listener do
            // not reach this dialog.
            Intrinsics.checkNotNullParameter(versionListener, "listener");
            updateDialog.listener = versionListener;
            // Queued first so that the following showIfIdle call can include it.
            DialogManager.INSTANCE.enqueue(updateDialog);
            DialogManager.INSTANCE.showIfIdle();
        }
    }

}
