/*
 * Input filter that limits the field to maxLength characters. When an edit does not fully fit, it
 * shows the password-length toast and keeps only the part that fits.
 */
package app.account.widget;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;

import account.sdk.res.StringIds;
import app.common.library.helper.toast.ToastUtil;

/**
 * 密码最大长度过滤器
 */
public class MaxLengthInputFilter implements InputFilter {
    // 最大密码长度
    public int maxLength;
    public boolean showToast;

    /**
     * Provides both the application context for the toast and the resources for its message.
     */
    public Activity activity;

    public MaxLengthInputFilter(Activity activity, int maxLength, boolean showToast) {
        this.maxLength = maxLength;
        this.showToast = showToast;
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. For example, with maxLength
        // 16, 14 characters present, nothing selected and 5 pasted, keep is 2 against a source
        // length of 5. That edit shows the toast and inserts only the first 2.
        int keep = maxLength - (dest.length() - (dend - dstart));
        int sourceLength = end - start;

        if (keep < sourceLength) {
            if (showToast) {
                ToastUtil.showSafely(activity.getApplicationContext(), activity.getResources().getString(StringIds.meltaza_login_password_maxlength_error));
            } else {
                ToastUtil.showSafely(activity.getApplicationContext(), activity.getResources().getString(StringIds.meltaza_login_password_maxlength_error));
            }
        }

        // No room rejects the input with an empty result; null accepts the input unchanged;
        // otherwise the input is cut to the first keep characters.
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
