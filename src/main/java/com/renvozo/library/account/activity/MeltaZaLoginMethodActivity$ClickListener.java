/*
 * One click listener class serves the query screen's three buttons, selected by an action code.
 * Code 0 closes the activity. Code 1 checks the typed value and opens MeltaZaInputPhoneActivity
 * with a MeltaZaVerifyPhoneDataBean. Code 2 switches between account-name and account-id input.
 * Every case casts target to MeltaZaLoginMethodActivity and reads or writes that activity's public
 * fields directly.
 */
package com.renvozo.library.account.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.util.login.QuerySession;

public final class MeltaZaLoginMethodActivity$ClickListener implements View.OnClickListener {
    /**
     * Must be 0, 1 or 2. Any other value reaches the default case, where throw null raises a
     * NullPointerException.
     */
    public final int action;
    public final Object target;

    public MeltaZaLoginMethodActivity$ClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((MeltaZaLoginMethodActivity) target).finish();
                break;
            case 1: {
                MeltaZaLoginMethodActivity activity = (MeltaZaLoginMethodActivity) target;
                String input = String.valueOf(activity.queryIdEdit.getText());
                // Empty input shows the current mode's hint string as a message and stays on the
                // screen.
                if (TextUtils.isEmpty(input)) {
                    activity.showMessage(activity.getString(activity.querySession.getQueryHint(activity.isAccountNameMode)));
                } else {
                    MeltaZaVerifyPhoneDataBean bean = new MeltaZaVerifyPhoneDataBean();
                    bean.setFrom(activity.querySession.getVerifyFrom());
                    // In name mode the name is also stored on the activity's querySession; in id
                    // mode the value goes only into the bean.
                    if (activity.isAccountNameMode) {
                        activity.querySession.setAccountName(input);
                        bean.setAccountName(input);
                    } else {
                        bean.setAccountId(input);
                    }

                    Intent intent = new Intent(activity, MeltaZaInputPhoneActivity.class);
                    intent.putExtra("entity", bean);
                    activity.startActivity(intent);
                }
                break;
            }
            case 2: {
                MeltaZaLoginMethodActivity activity = (MeltaZaLoginMethodActivity) target;
                // The mode is flipped first, so every hint and title read below uses the new mode.
                activity.isAccountNameMode = !activity.isAccountNameMode;
                QuerySession querySession = activity.querySession;
                activity.queryIdEdit.setHint(querySession.getQueryHint(activity.isAccountNameMode));
                // 账号名模式输入文本，账号 ID 模式输入数字
                activity.queryIdEdit.setInputType(activity.isAccountNameMode ? 1 : 2);
                // Clears what was typed in the previous mode, so letters entered as a name are not
                // carried into the numeric id field.
                activity.queryIdEdit.setText("");
                activity.queryIdEdit.setHint(querySession.getQueryHint(activity.isAccountNameMode));
                activity.btnSwitch.setText(querySession.getQueryPageSwitchBtnTitle(activity.isAccountNameMode));
                break;
            }
            default:
                throw null;
        }

    }
}
