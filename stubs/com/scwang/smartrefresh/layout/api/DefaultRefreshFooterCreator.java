/* Stand-in for SmartRefreshLayout's default footer creator (see SmartRefreshLayout). */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
