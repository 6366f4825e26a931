package internal.app.module.im.ui.chat.view.refresh.handler;

import com.renvozo.rensarix.im.widget.PullToRefreshLayout;

/**
 * A view that follows a pull-to-refresh layout's header: reset when the header is back, prepared
 * when a pull starts, its position while pulled, the start and the end of a refresh.
 */
public interface PtrUIHandler {
    void onUIReset(PullToRefreshLayout frame);

    void onUIRefreshPrepare(PullToRefreshLayout frame);

    void onUIRefreshBegin(PullToRefreshLayout frame);

    void onUIRefreshComplete(PullToRefreshLayout frame);

    /** offset: how far the header is pulled down, in pixels; headerHeight: the refresh line. */
    void onUIPositionChange(PullToRefreshLayout frame, boolean isUnderTouch, int offset, int headerHeight);
}
