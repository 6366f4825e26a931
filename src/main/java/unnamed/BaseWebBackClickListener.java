/*
 * Handles back buttons on web pages: action codes 0 and 1 both call onBackPressed on the host,
 * which must be a BaseWebActivity, and any other code throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.renvozo.rensarix.common.web.BaseWebActivity;

public final class BaseWebBackClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public BaseWebBackClickListener(int action, Object host) {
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
            ((BaseWebActivity) this.host).onBackPressed();
            return;
        }
        ((BaseWebActivity) this.host).onBackPressed();
    }
}
