/*
 * Re-exports this module's three layout resource ids as int constants.
 */
package app.pay;

public final class PayLayout {

    public final static int activity_process_uri = R.layout.activity_process_uri;
    public final static int fragment_pay_channel = R.layout.fragment_pay_channel;
    public final static int item_pay_channel = R.layout.item_pay_channel;

}
