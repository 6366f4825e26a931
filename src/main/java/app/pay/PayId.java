/*
 * Re-exports view ids as int constants under one class. Most come from the ConstraintLayout
 * library's own R class; the rest are ids declared by this module's R.
 */
package app.pay;

public final class PayId {

    /**
     * These ids belong to the ConstraintLayout library, which declares them for its attribute
     * values, such as chain styles, sides and visibility behaviour.
     */
    public final static int none = androidx.constraintlayout.widget.R.id.none;
    public final static int gone = androidx.constraintlayout.widget.R.id.gone;
    public final static int percent = androidx.constraintlayout.widget.R.id.percent;
    public final static int right = androidx.constraintlayout.widget.R.id.right;
    public final static int invisible = androidx.constraintlayout.widget.R.id.invisible;
    public final static int spread_inside = androidx.constraintlayout.widget.R.id.spread_inside;
    public final static int wrap = androidx.constraintlayout.widget.R.id.wrap;
    public final static int bottom = androidx.constraintlayout.widget.R.id.bottom;
    public final static int left = androidx.constraintlayout.widget.R.id.left;
    public final static int start = androidx.constraintlayout.widget.R.id.start;
    public final static int top = androidx.constraintlayout.widget.R.id.top;
    public final static int end = androidx.constraintlayout.widget.R.id.end;
    public final static int parent = androidx.constraintlayout.widget.R.id.parent;
    /**
     * dimensions, chains, barrier and direct resolve through this module's R, unlike the library
     * ids around them.
     */
    public final static int dimensions = R.id.dimensions;
    public final static int chains = R.id.chains;
    public final static int packed = androidx.constraintlayout.widget.R.id.packed;
    public final static int standard = androidx.constraintlayout.widget.R.id.standard;
    public final static int barrier = R.id.barrier;
    public final static int direct = R.id.direct;
    public final static int spread = androidx.constraintlayout.widget.R.id.spread;
    /**
     * Module-declared ids for the channel logo, channel name, channel panel, hint, close button,
     * item divider, order amount and order subject views.
     */
    public final static int ivChannelLogo = R.id.ivChannelLogo;
    public final static int tvChannelName = R.id.tvChannelName;
    public final static int llChannelPanel = R.id.llChannelPanel;
    public final static int pay_hint = R.id.pay_hint;
    public final static int ivDlgClose = R.id.ivDlgClose;
    public final static int vItemDivide = R.id.vItemDivide;
    public final static int tvOrderAmount = R.id.tvOrderAmount;
    public final static int tvOrderSubject = R.id.tvOrderSubject;

}
