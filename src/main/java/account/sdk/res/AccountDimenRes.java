package account.sdk.res;

import com.renvozo.yyym.R;

/** Dimensions of the account screens, named as in the app's resource table (R.dimen). */
public final class AccountDimenRes {
    public static final int meltaza_top_bar_height = R.dimen.meltaza_top_bar_height;
}
