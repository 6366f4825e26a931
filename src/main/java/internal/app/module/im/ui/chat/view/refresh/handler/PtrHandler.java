package internal.app.module.im.ui.chat.view.refresh.handler;

import com.renvozo.rensarix.im.widget.PullToRefreshLayout;

/** What a pull-to-refresh layout runs when the user pulls its header past the refresh line. */
public interface PtrHandler {
    void onRefresh(PullToRefreshLayout frame);
}
