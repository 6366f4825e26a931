/*
 * Re-exports six drawable resource ids of this module as int constants, so other code can reach
 * them through one class.
 */
package app.pay;

public final class PayDrawable {

    public final static int ic_alipay_logo = R.drawable.ic_alipay_logo;
    public final static int ic_alipay_logo_deprested = R.drawable.ic_alipay_logo_deprested;
    public final static int ic_wxpay_logo = R.drawable.ic_wxpay_logo;
    public final static int mtpay_alipay_hint_bg = R.drawable.mtpay_alipay_hint_bg;
    public final static int btn_dlg_close = R.drawable.btn_dlg_close;
    public final static int ic_alipay__recommand_logo = R.drawable.ic_alipay__recommand_logo;

}
