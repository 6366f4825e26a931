/*
 * Copies the text of an auth code field into the ObtainMobileActivity's ObtainMobileViewModel on
 * every change; the before and after callbacks do nothing.
 */
package app.favorite.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvozo.rensarix.mainpage.ui.user.view.ObtainMobileActivity;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.ObtainMobileViewModel;

public final class ObtainMobileTextWatcher implements TextWatcher {
    public final ObtainMobileActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public ObtainMobileTextWatcher(ObtainMobileActivity obtainMobileActivity) {
        this.activity = obtainMobileActivity;
    }

    /**
     * charSequence is the whole current text, not only the changed span, so setAuthcode always
     * receives everything typed so far.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ((ObtainMobileViewModel) this.activity.getViewModel()).setAuthcode(String.valueOf(charSequence));
    }
}
