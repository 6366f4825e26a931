package app.search.details;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.mainpage.ui.search.model.SearchFragmentModel;
import com.renvozo.rensarix.mainpage.ui.search.model.SearchFragmentModel$loadMoreSearchResultInfo$1;
import com.renvozo.rensarix.mainpage.ui.search.model.SearchFragmentModel$loadMoreSearchResultInfo$2;

public final class LoadMoreListener implements i.y.a.a.i.b {
    public final SearchResultFragment fragment;

    public LoadMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(i.y.a.a.f.i_2 it) {
        // Loads the next page for the keyword and page type the fragment holds at the moment of
        // the call, reporting progress through the model's load state.
        SearchFragmentModel model = (SearchFragmentModel) fragment.getViewModel();
        String keyword = fragment.keyword;
        int pageType = fragment.pageType;
        CommonUtils.launchRequest(model, new SearchFragmentModel$loadMoreSearchResultInfo$1(model, keyword, pageType, null),
                SearchFragmentModel$loadMoreSearchResultInfo$2.INSTANCE, model.getLoadState(), false, 8);
    }
}
