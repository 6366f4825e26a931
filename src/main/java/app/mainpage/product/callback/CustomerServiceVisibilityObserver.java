/*
 * Shows or hides the host fragment's customer-service icon on each change of an observed flag:
 * true makes it VISIBLE and false makes it GONE, so it takes no layout space. A missing view or a
 * null flag trips the null checks inside the try, and that error is logged.
 */
package app.mainpage.product.callback;

import android.view.View;
import android.widget.ImageView;

import app.ids.drawable.ViewIds;
import com.blankj.utilcode.util.LogUtils;

public final class CustomerServiceVisibilityObserver<T> implements androidx.lifecycle.Observer<Object> {
    public final QualityMainFragment fragment;

    public CustomerServiceVisibilityObserver(QualityMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // The cast sits outside the try, so a value that is not a Boolean throws to the caller
        // instead of being logged.
        Boolean it = (Boolean) value;
        try {
            ImageView serviceView = (ImageView) this.fragment.findCachedView(ViewIds.customerServiceView);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serviceView, "customerServiceView");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
            serviceView.setVisibility(it.booleanValue() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }
}
