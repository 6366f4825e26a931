/*
 * Handles the open and close buttons of the home location tips popup by reporting each to an
 * optional ItemClickListener, with a view id as the event key.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import app.callback.ItemClickListener;
import app.ids.drawable.ViewIds;

public final class LocationTipsClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    /**
     * An ItemClickListener or null; both types check it before calling it.
     */
    public final Object target;
    /**
     * The PopupWindow being shown; type 0 hands it to the callback and type 1 dismisses it.
     */
    public final Object popup;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ItemClickListener itemClickListener = (ItemClickListener) this.target;
                if (itemClickListener != null) {
                    // Type 0 passes the popup along and does not dismiss it itself; closing is
                    // left to the callback.
                    itemClickListener.itemClicked(ViewIds.ymyy_id_display_dialog_home_location_tips_open_clicked, (PopupWindow) this.popup);
                    return;
                }
                return;
            case 1:
                // Type 1 reports the close with a null popup, then dismisses the popup whether or
                // not a listener is set.
                ItemClickListener itemClickListener2 = (ItemClickListener) this.target;
                if (itemClickListener2 != null) {
                    itemClickListener2.itemClicked(ViewIds.ymyy_id_display_dialog_home_location_tips_close_clicked, null);
                }
                ((PopupWindow) this.popup).dismiss();
                return;
            default:
                throw null;
        }
    }

    public LocationTipsClickListener(int type, Object target, Object popup) {
        this.type = type;
        this.target = target;
        this.popup = popup;
    }
}
