package sdk.analytics.lib.core.page.tracker;

/**
 * One page lifecycle step as ActivityTaskProvider receives it: the number of tracked pages and the
 * page's state before and after the step, the page instance, its name, its starting intent (in
 * the provider's "key=value&..." form) and the time of the step.
 */
public final class PageInfo {
    public final int prevSize;
    public final int nowSize;
    public final int prevState;
    public final int nowState;
    public final int instance;
    public final String pageName;
    public final String intent;
    public final long time;

    public PageInfo(int prevSize, int nowSize, int prevState, int nowState, int instance, String pageName, String intent, long time) {
        this.prevSize = prevSize;
        this.nowSize = nowSize;
        this.prevState = prevState;
        this.nowState = nowState;
        this.instance = instance;
        this.pageName = pageName;
        this.intent = intent;
        this.time = time;
    }

    @Override
    public String toString() {
        return "PageInfo{" + pageName + '#' + instance + ", size " + prevSize + "->" + nowSize
                + ", state " + prevState + "->" + nowState + ", time=" + time + ", intent='" + intent + "'}";
    }
}
