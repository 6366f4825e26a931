/* Stand-in for SmartRefreshLayout's header interface (see SmartRefreshLayout). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
