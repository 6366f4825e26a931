/*
 * Observes a remaining-time value and renders it into the owner's tvLoginTime view. While the
 * value is zero or more, the view shows whole seconds plus a suffix string in activeColor and
 * ignores taps. A negative value switches it to a request-again text that can be tapped.
 */
package account.login.ui;

import androidx.lifecycle.Observer;

import account.sdk.res.StringIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class CountdownObserver<T> implements Observer {
    public final int activeColor;
    public final int idleColor;
    public final SmsVerifyFragment owner;

    public CountdownObserver(SmsVerifyFragment smsVerifyFragment, int activeColor, int idleColor) {
        this.owner = smsVerifyFragment;
        this.activeColor = activeColor;
        this.idleColor = idleColor;
    }

    @Override
    public void onChanged(Object l) {
        // Unboxing here throws if the LiveData ever emits null.
        Long remainingTime = (Long) l;
        // Zero still counts as running, so 0 to 999 shows "0" plus the suffix. Only a negative
        // value switches to the retry state.
        if (remainingTime >= 0) {
            String string = this.owner.requireContext().getString(StringIds.meltaza_count_down_seconds);
            long j = 1000;
            // Integer division truncates, e.g. 59999 / 1000 gives "59", which is followed by the
            // suffix string.
            String format = String.format("%s%s", Arrays.copyOf(new Object[]{String.valueOf(remainingTime / j), string}, 2));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            this.owner.tvLoginTime.setText(format);
            if (this.owner.tvLoginTime.getCurrentTextColor() != this.activeColor) {
                this.owner.tvLoginTime.setTextColor(this.activeColor);
            }
            this.owner.tvLoginTime.setClickable(false);
            return;
        }
        if (this.owner.tvLoginTime.getCurrentTextColor() != this.idleColor) {
            this.owner.tvLoginTime.setTextColor(this.idleColor);
        }
        this.owner.tvLoginTime.setText(this.owner.requireContext().getString(StringIds.meltaza_login_request_again));
        // This runs after the idleColor set just above, so the retry text ends up in the view's
        // highLightColor.
        this.owner.tvLoginTime.setTextColor(this.owner.tvLoginTime.highLightColor);
        this.owner.tvLoginTime.setClickable(true);
    }
}
