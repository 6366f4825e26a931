package app.favorite.ui;

import android.view.View;
import android.widget.TextView;

import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.mainpage.ui.user.view.VoucherActivity;

import androidx.lifecycle.Observer;

public final class VoucherTitleObserver<T> implements Observer<Boolean> {
    public final VoucherActivity activity;

    public VoucherTitleObserver(VoucherActivity voucherActivity) {
        this.activity = voucherActivity;
    }

    /**
     * true shows the title bar's right text. false hides it with View.GONE, so it takes no
     * space. A missing title bar or right view is skipped.
     */
    @Override
    public final void onChanged(Boolean bool) {
        SimpleTitleBar titleBar;
        if (bool.booleanValue()) {
            titleBar = VoucherActivity.getTitleBar(this.activity);
            if (titleBar != null) {
                TextView tvRight = titleBar.getTvRight();
                if (tvRight != null) {
                    tvRight.setVisibility(View.VISIBLE);
                }
            }
        } else {
            titleBar = VoucherActivity.getTitleBar(this.activity);
            if (titleBar != null) {
                TextView tvRight = titleBar.getTvRight();
                if (tvRight != null) {
                    tvRight.setVisibility(View.GONE);
                }
            }
        }
    }
}
