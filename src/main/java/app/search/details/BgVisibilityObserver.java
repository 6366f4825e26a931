/*
 * LiveData observer that shows or hides the activity's bgView according to a Boolean. True gives
 * VISIBLE; false gives INVISIBLE, which keeps the view's layout space instead of collapsing it as
 * GONE would.
 */
package app.search.details;

import android.view.View;

import androidx.lifecycle.Observer;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.mainpage.ui.search.view.CategoryDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BgVisibilityObserver<T> implements Observer<Boolean> {

    public final CategoryDetailsActivity activity;

    public BgVisibilityObserver(CategoryDetailsActivity categoryDetailsActivity) {
        this.activity = categoryDetailsActivity;
    }

    public final void onChanged(Boolean bool) {
        View bgView = this.activity.findViewCached(ViewIds.bgView);
        Intrinsics.checkNotNullExpressionValue(bgView, "bgView");
        // A null value fails this not-null check with an exception; it is not treated as false.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        bgView.setVisibility(bool.booleanValue() ? View.VISIBLE : View.INVISIBLE);
    }
}
