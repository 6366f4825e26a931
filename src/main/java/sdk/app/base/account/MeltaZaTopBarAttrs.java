package sdk.app.base.account;

import com.renvozo.yyym.R;

/** The account top bar's attributes (R.styleable.MeltaZaTopBar): its title and left menu text. */
public final class MeltaZaTopBarAttrs {
    public static final int[] MeltaZaTopBar = R.styleable.MeltaZaTopBar;
    public static final int MeltaZaTopBar_account_barTitle = R.styleable.MeltaZaTopBar_account_barTitle;
    public static final int MeltaZaTopBar_account_leftMenu = R.styleable.MeltaZaTopBar_account_leftMenu;

    private MeltaZaTopBarAttrs() {
    }
}
