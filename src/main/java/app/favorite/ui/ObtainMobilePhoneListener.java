/*
 * Forwards each phone number edit in an ObtainMobileActivity to its ObtainMobileViewModel through
 * setMobile.
 */
package app.favorite.ui;

import com.renvozo.rensarix.core.widget.view.PhoneEditText;
import com.renvozo.rensarix.mainpage.ui.user.view.ObtainMobileActivity;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.ObtainMobileViewModel;

public final class ObtainMobilePhoneListener implements PhoneEditText.OnPhoneChangeListener {
    public final ObtainMobileActivity activity;

    public ObtainMobilePhoneListener(ObtainMobileActivity obtainMobileActivity) {
        this.activity = obtainMobileActivity;
    }

    /**
     * The number is stored whether or not isValid is true; the flag is not used here.
     */
    @Override
    public void onPhoneChange(String str, boolean isValid) {
        ((ObtainMobileViewModel) this.activity.getViewModel()).setMobile(str);
    }
}
