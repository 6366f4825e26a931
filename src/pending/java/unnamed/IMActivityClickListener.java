/*
 * Handles the IM chat screen's back button and its title tap; host must be an IMActivity. Code 0
 * tracks a return event and then goes back. Code 1 opens the service web page and tracks a title
 * event, but only when the user is logged in, checkServiceType is false, fromType is not 12 and
 * the organisation user is not official. Other codes throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.IMActivityViewModel;

public final class IMActivityClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public IMActivityClickListener(int i, Object obj) {
        this.action = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            if (((IMActivityViewModel) ((IMActivity) this.host).getViewModel()).isLoggedIn() && !IMActivity.checkServiceType((IMActivity) this.host)) {
                IMActivity activity = (IMActivity) this.host;
                if (activity.fromType != 12 && !((IMActivityViewModel) activity.getViewModel()).orgUser.isOfficialOrg()) {
                    ((IMActivity) this.host).openServiceWebPage();
                    // The label and value arrays pair up by index, so both must keep the same
                    // length and order.
                    String[] strArr = {"机构ID", "机构UID"};
                    String[] strArr2 = {((IMActivityViewModel) ((IMActivity) this.host).getViewModel()).currentUid,
                            ((IMActivityViewModel) ((IMActivity) this.host).getViewModel()).orgUser.getUserId()};
                    ((IMActivity) this.host).trackOpoEvent("title_hospital_name_click", strArr, strArr2);
                }
            }
            return;
        }
        IMActivity.trackEvent((IMActivity) this.host, "IM_message_chat_room_return_click", null, 2);
        ((IMActivity) this.host).onBackPressed();
    }
}
