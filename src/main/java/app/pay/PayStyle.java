/*
 * Re-exports this module's two style resource ids as int constants.
 */
package app.pay;

public final class PayStyle {

    public final static int mtpay_PayChannelDialogTheme = R.style.mtpay_PayChannelDialogTheme;
    public final static int mtpay_SlideBottomAnim = R.style.mtpay_SlideBottomAnim;

}
