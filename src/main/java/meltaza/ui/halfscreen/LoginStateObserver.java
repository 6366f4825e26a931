/*
 * Maps integer states onto BindPhoneFragment: 1 calls switchContent(false), and 2 first clears
 * contentFragment and then does the same. Null and all other values are ignored.
 */
package meltaza.ui.halfscreen;

public final class LoginStateObserver implements androidx.lifecycle.Observer {

    public final BindPhoneFragment host;

    public LoginStateObserver(BindPhoneFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object o) {
        Integer data = (Integer) o;
        if (data != null && data == 1) {
            host.switchContent(false);
        } else if (data != null && data == 2) {
            host.contentFragment = null;
            host.switchContent(false);
        }
    }
}
