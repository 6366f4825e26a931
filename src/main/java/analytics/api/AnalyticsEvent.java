/*
 * Analytics route entry built on RouteInfo; the shorter constructor uses 1 for from and 0 for to.
 */
package analytics.api;

import i.a.c.d.u.n.intent.RouteInfo;

public final class AnalyticsEvent extends RouteInfo {
    public AnalyticsEvent(String name, long shunt, int priority, RouteParam... params) {
        this(1, 0, name, shunt, priority, params);
    }

    public AnalyticsEvent(int from, int to, String name, long shunt, int priority, RouteParam... params) {
        super(from, to, name, shunt, priority, params);
    }
}
