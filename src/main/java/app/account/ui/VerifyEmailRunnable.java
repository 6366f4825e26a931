package app.account.ui;

import android.content.Intent;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;

public final class VerifyEmailRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String email;
    public final String password;

    public VerifyEmailRunnable(BaseMeltaZaActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    /**
     * The token is read from EmailRegisterUtil.registerToken when this runs, not when constructed; the
     * result comes back to the activity with request code 18.
     */
    @Override
    public void run() {
        activity.E0();
        Intent intent = new Intent(activity, MeltaZaVerifyEmailActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("pwd", password);
        intent.putExtra("token", EmailRegisterUtil.registerToken);
        activity.startActivityForResult(intent, 18);
    }
}
