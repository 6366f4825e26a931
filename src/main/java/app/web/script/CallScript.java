/*
 * Handles actions sent from a web page through a CommonWebView script bridge. The "call" action
 * reads a phone number from the parameters and opens a bottom dialog that offers to dial it. Any
 * other action only shows a debug toast.
 */
package app.web.script;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.rensarix.mainpage.ui.webview.script.BaseScript;

import app.common.DialAction;
import app.common.util2.CommonUtils;
import app.ui.common.BottomDialog;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * @description 拨打电话
 */
public final class CallScript extends BaseScript {
    public CallScript(Activity activity, CommonWebView webView, Uri uri){
        super(activity, webView , uri);
    }

    @Override
    public void handleAction(String action, Map<String, String> map){
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action) {
            case "call":
                // Only the key's presence is checked, so a mobile key mapped to null still
                // continues and becomes the text "null" through String.valueOf.
                if (!map.containsKey("mobile")) {
                    return;
                }
                Activity activity = getActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "activity");
                String phoneNum = String.valueOf(map.get("mobile"));
                Intrinsics.checkNotNullParameter(activity, "mContext");
                Intrinsics.checkNotNullParameter(phoneNum, "phoneNum");
                // The same number goes to the DialAction and, below, to the dialog's message view,
                // so the text shown matches the number the action is built with.
                BottomDialog bottomDialog = new BottomDialog(activity, new DialAction(phoneNum, activity));
                TextView textView = bottomDialog.messageView;
                // The dialog's views and its Dialog are checked for null before use; if the Dialog
                // is null, nothing appears.
                if (textView != null) {
                    textView.setText(phoneNum);
                }
                TextView textView2 = bottomDialog.cancelView;
                if (textView2 != null) {
                    textView2.setText("取消");
                }
                Dialog dialog = bottomDialog.dialog;
                if (dialog != null) {
                    dialog.show();
                }
                break;
            default:
                CommonUtils.showDebugToast("未知动作");
                break;
        }
    }
}
