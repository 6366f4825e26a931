/* Stand-in for SmartRefreshLayout's header/footer placement styles (see SmartRefreshLayout). */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
