/*
 * Re-exports this module's string resource ids as int constants gathered in one class, so callers
 * can reference every string id the module uses from a single place.
 */
package app.pay;

public final class PayString {

    public final static int mtpay_wxpay = R.string.mtpay_wxpay;
    public final static int mtpay_repeat_pay = R.string.mtpay_repeat_pay;
    public final static int mtpay_internet_permission = R.string.mtpay_internet_permission;
    public final static int mtpay_loading = R.string.mtpay_loading;
    public final static int mtpay_alipay = R.string.mtpay_alipay;
    public final static int mtpay_alipay_hint = R.string.mtpay_alipay_hint;
    public final static int mtpay_buy_gold_count = R.string.mtpay_buy_gold_count;
    public final static int mtpay_fee = R.string.mtpay_fee;
    public final static int mtpay_select_pay_channel = R.string.mtpay_select_pay_channel;

}
