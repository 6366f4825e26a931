/*
 * Handles a click on a keyword entry in the search activity. If the entry has a non-empty link,
 * the click routes to that page. Otherwise it runs a search in place: it sets the activity's
 * keyword and the search box text, requests search tab info from the view model, adds the keyword
 * to history, hides the soft keyboard, clears focus and hides the clear button. Both branches log
 * a click event that carries the keyword.
 */
package app.search.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import i.a.a.c.router.PageRouter;
import app.ids.drawable.ViewIds;

import app.common.util2.CommonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.renvozo.rensarix.mainpage.ui.search.entity.KeyWordEntity;
import com.renvozo.rensarix.mainpage.ui.search.model.SearchActivityModel;
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

public final class KeyWordClickListener implements View.OnClickListener {

    public final KeyWordEntity keyWordEntity;
    public final SearchActivity activity;

    public KeyWordClickListener(SearchActivity activity, KeyWordEntity keyWordEntity) {
        this.activity = activity;
        this.keyWordEntity = keyWordEntity;
    }

    @Override
    public final void onClick(View it) {
        // getLink() is called with length() directly, so a null link would throw here. An empty
        // link falls through to the in-place search.
        if ((keyWordEntity.getLink().length() > 0)) {
            PageRouter.INSTANCE.routeToPage(activity, keyWordEntity.getLink());
        } else {
            activity.keyword = keyWordEntity.getKeyword();
            ((EditText) activity.findViewCached(ViewIds.mEtSearch)).setText(activity.keyword);
            ((SearchActivityModel) activity.getViewModel()).getSearchTabInfo(activity.keyword);
            activity.addToSearchHistory(activity.keyword);
            KeyboardUtils.hideSoftInput((EditText) activity.findViewCached(ViewIds.mEtSearch));
            ((EditText) activity.findViewCached(ViewIds.mEtSearch)).clearFocus();
            // The clear button is hidden to match the unfocused search box, because focus was just
            // cleared.
            ImageView imageView = (ImageView) activity.findViewCached(ViewIds.mIvClear);
            imageView.setVisibility(View.GONE);
        }
        // This event is logged after either branch and takes the entry's keyword as its parameter
        // value.
        CommonUtils.trackEventWithParam("search_page_find_click", "搜索词内容", keyWordEntity.getKeyword());
    }
}
