package app.pay;

/**
 * Aliases of R.id values. Names such as start, end and spread are plain ID resources here, not
 * layout behaviour. Values are assigned at build time, so compare them only with IDs from the same
 * build and never persist them.
 */
public final class PayId {

    public final static int none = R.id.none;
    public final static int gone = R.id.gone;
    public final static int percent = R.id.percent;
    public final static int right = R.id.right;
    public final static int invisible = R.id.invisible;
    public final static int spread_inside = R.id.spread_inside;
    public final static int wrap = R.id.wrap;
    public final static int bottom = R.id.bottom;
    public final static int left = R.id.left;
    public final static int start = R.id.start;
    public final static int top = R.id.top;
    public final static int end = R.id.end;
    public final static int parent = R.id.parent;
    public final static int dimensions = R.id.dimensions;
    public final static int chains = R.id.chains;
    public final static int packed = R.id.packed;
    public final static int standard = R.id.standard;
    public final static int barrier = R.id.barrier;
    public final static int direct = R.id.direct;
    public final static int spread = R.id.spread;
    public final static int ivChannelLogo = R.id.ivChannelLogo;
    public final static int tvChannelName = R.id.tvChannelName;
    public final static int llChannelPanel = R.id.llChannelPanel;
    public final static int pay_hint = R.id.pay_hint;
    public final static int ivDlgClose = R.id.ivDlgClose;
    public final static int vItemDivide = R.id.vItemDivide;
    public final static int tvOrderAmount = R.id.tvOrderAmount;
    public final static int tvOrderSubject = R.id.tvOrderSubject;

}
