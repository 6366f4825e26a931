package account.sdk.res;

import com.renvozo.yyym.R;

/** Colours of the account screens, named as in the app's resource table (R.color). */
public final class ColorRes {
    public static final int account_color_999999 = R.color.account_color_999999;
    public static final int account_color_dddddd = R.color.account_color_dddddd;
    public static final int color333333 = R.color.color333333;
    public static final int color3F66FF = R.color.color3F66FF;
}
