package account.sdk.res;

import com.renvozo.yyym.R;

/** Styles of the account screens, named as in the app's resource table (R.style). */
public final class AccountStyleRes {
    public static final int AccountMDDialog_Compat_Alert = R.style.AccountMDDialog_Compat_Alert;
    public static final int meltaza_dialog = R.style.meltaza_dialog;
    public static final int meltaza_dialog_disable_dim = R.style.meltaza_dialog_disable_dim;
    public static final int meltaza_popup_window_animation = R.style.meltaza_popup_window_animation;
}
