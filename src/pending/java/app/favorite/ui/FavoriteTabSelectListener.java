package app.favorite.ui;

import com.renvozo.rensarix.mainpage.ui.user.view.MyFavoriteActivity;

import app.common.util2.CommonUtils;

import i.g.a.a.e;
import i.l.a.g.b;

public final class FavoriteTabSelectListener implements b {
    public final MyFavoriteActivity activity;

    public FavoriteTabSelectListener(MyFavoriteActivity myFavoriteActivity) {
        this.activity = myFavoriteActivity;
    }

    /**
     * Tracks the tapped tab with its title. Any exception, such as an index beyond titles, is
     * caught rather than thrown to the caller.
     */
    @Override
    public void v0(int i) {
        try {
            CommonUtils.trackEventWithParam("my_collect_page_tab_click", "tab\u7c7b\u578b", this.activity.titles.get(i));
        } catch (Exception exception) {
            e.c(exception);
        }
    }

    @Override
    public void w(int i) {
    }
}
