/*
 * Shows or hides the confirm-order commit bar from a Boolean LiveData value, finding the bar
 * through the activity's cached view lookup on each change.
 */
package app.order.listener;

import android.view.View;
import android.widget.RelativeLayout;

import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity;

import app.ids.drawable.ViewIds;
import androidx.lifecycle.Observer;

/**
 * Raw Observer, so the value arrives as Object and is cast; any value that is not a Boolean throws
 * ClassCastException.
 */
public final class CommitButtonVisibilityObserver<T> implements Observer {
    public final ConfirmOrderActivity activity;

    public CommitButtonVisibilityObserver(ConfirmOrderActivity confirmOrderActivity) {
        this.activity = confirmOrderActivity;
    }

    /**
     * True hides the commit bar (View.GONE, so it takes no space); false shows it again. A
     * null value throws NullPointerException when unboxed.
     */
    @Override
    public void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "it");
        ConfirmOrderActivity confirmOrderActivity = this.activity;
        if (bool.booleanValue()) {
            // The bar is looked up again on every change instead of being kept in a field; if the
            // view is missing, the null check throws NullPointerException.
            RelativeLayout relativeLayout = (RelativeLayout) confirmOrderActivity.findViewCached(ViewIds.mRLCommit);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "mRLCommit");
            relativeLayout.setVisibility(View.GONE);
            return;
        }
        RelativeLayout commitLayout = (RelativeLayout) confirmOrderActivity.findViewCached(ViewIds.mRLCommit);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(commitLayout, "mRLCommit");
        commitLayout.setVisibility(View.VISIBLE);
    }
}
