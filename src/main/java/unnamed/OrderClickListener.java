package unnamed;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderDetailsViewModel;

/**
 * Order details bottom bar clicks. Type 2 is the pay button: it asks for the order's pay
 * parameters and opens the cashier with them.
 */
public final class OrderClickListener implements View.OnClickListener {
    public final int type;
    public final OrderDetailsActivity activity;

    public OrderClickListener(int type, OrderDetailsActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (type == 2) {
            ((OrderDetailsViewModel) activity.getViewModel()).requestPayInfo(activity.mPayOrderId, activity);
        }
    }
}
