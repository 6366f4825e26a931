/*
 * Forwards navigation taps to the host, which must implement ItemClickListener: action code 0
 * reports ViewIds.mTvNext and code 1 reports ViewIds.mTvBack, both with a null second argument.
 * Other codes throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.ids.drawable.ViewIds;
import app.callback.ItemClickListener;

public final class ItemNavClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public ItemNavClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            ((ItemClickListener) this.host).itemClicked(ViewIds.mTvBack, null);
            return;
        }
        ((ItemClickListener) this.host).itemClicked(ViewIds.mTvNext, null);
    }
}
