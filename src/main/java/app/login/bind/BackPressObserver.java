/*
 * Closes the bind screen in response to integer values from an observed source: value 1 only
 * triggers back navigation, value 2 also clears the phone field on the bind fragment, and any
 * other value does nothing.
 */
package app.login.bind;

import android.widget.EditText;

import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public class BackPressObserver implements Observer {
    public final MeltaZaBindActivity activity;

    public BackPressObserver(MeltaZaBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object object) {
        // The cast expects Integer values; a null value would throw when intValue() unboxes it.
        Integer value = (Integer) object;
        if (value.intValue() == 1) {
            this.activity.onBackPressed();
        } else if (value.intValue() == 2) {
            this.activity.onBackPressed();
            EditText editText = this.activity.bindFragment.etLoginPhone;
            if (editText != null) {
                editText.setText("");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvLoginPhone");
                throw null;
            }
        }
    }
}
