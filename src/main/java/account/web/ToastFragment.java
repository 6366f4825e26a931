package account.web;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import meltaza.ui.halfscreen.LoginHost;

/**
 * Base of the login and account web fragments: toasts that outlive a finishing screen, the login
 * screen that hosts the fragment (getSdkActivity) and a guard against double taps.
 */
public class ToastFragment extends Fragment {
    private static long lastCallTime;

    /** True when called again within interval ms of the last call that returned false. */
    public static synchronized boolean isRepeatedCall(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastCallTime < interval) {
            return true;
        }
        lastCallTime = now;
        return false;
    }

    /** The page type that the flow's statistics report for this fragment; -1 when it has none. */
    public int getDefaultType() {
        return -1;
    }

    /** The login screen that hosts this fragment, or null when the host is no login screen. */
    public LoginHost getSdkActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof LoginHost ? (LoginHost) activity : null;
    }

    public void showToast(int resId) {
        if (isAdded()) {
            showToast(getString(resId));
        }
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToast(String message, int duration) {
        FragmentActivity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(activity.getApplicationContext(), message, duration).show();
    }
}
