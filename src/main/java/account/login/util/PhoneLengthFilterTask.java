/*
 * When run, replaces every input filter on the view with one length limit chosen by area code.
 */
package account.login.util;

import android.text.InputFilter;
import android.widget.EditText;

public final class PhoneLengthFilterTask implements Runnable {

    public final String areaCode;
    public final EditText inputView;

    public PhoneLengthFilterTask(String areaCode, EditText inputView) {
        this.areaCode = areaCode;
        this.inputView = inputView;
    }

    @Override
    public void run() {
        String cc = areaCode;
        // Only "86" or "+86" gives an 11-character limit; any other code, including null, gives
        // 18.
        if ("86".equals(cc) || ("+86".equals(cc))) {
            inputView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        } else {
            inputView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});
        }
    }

}
