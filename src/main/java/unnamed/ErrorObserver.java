package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;
import com.renvozo.yyym.R;

/**
 * The search screen's three error flags: 0 the history request (false once it failed and the
 * stored history was read instead), 1 the search, 2 the suggestions.
 */
public final class ErrorObserver<T> implements Observer<Boolean> {
    public final int kind;
    public final SearchActivity activity;

    public ErrorObserver(int kind, SearchActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean failed) {
        if (kind == 0) {
            activity.refreshHistoryView(true);
        } else if (kind == 1) {
            if (failed) {
                activity.showErrorView("哎呀，加载失败啦~", app.res.DrawableRes.ymyy_ic_net_error, false);
            } else {
                activity.hideErrorView();
            }
        } else if (failed) {
            activity.findViewCached(R.id.mRvSearch).setVisibility(View.GONE);
        }
    }
}
