package app.login.bind;

import android.widget.EditText;

import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;

import g1.p.y;

import i1.r.b.o;

public class BackPressObserver implements y {
    public final MeltaZaBindActivity activity;

    public BackPressObserver(MeltaZaBindActivity activity) {
        this.activity = activity;
    }

    /**
     * 1 means back; 2 means back, then clear the phone field; other values do nothing.
     */
    @Override
    public void a(Object object) {
        // A null or non-Integer value throws here.
        Integer value = (Integer) object;
        if (value.intValue() == 1) {
            this.activity.onBackPressed();
        } else if (value.intValue() == 2) {
            this.activity.onBackPressed();
            EditText editText = this.activity.bindFragment.tvLoginPhone;
            if (editText != null) {
                editText.setText("");
            } else {
                o.n("tvLoginPhone");
                throw null;
            }
        }
    }
}
