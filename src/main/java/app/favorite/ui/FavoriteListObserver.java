/*
 * Renders each CardListEntity page into a MyFavoriteFragment's CardAdapter and sets the visibility
 * of the refresh footer. It needs the fragment's adapter to exist already, because getAdapter2
 * throws until onViewCreated assigns it. The footer is shown unless a first page left the view
 * model's card list empty.
 */
package app.favorite.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.renvozo.rensarix.common.data.card.CardListEntity;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.MyFavoriteListViewModel;

import app.ids.drawable.ViewIds;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteListObserver<T> implements Observer<CardListEntity> {
    public final MyFavoriteFragment fragment;

    public FavoriteListObserver(MyFavoriteFragment myFavoriteFragment) {
        this.fragment = myFavoriteFragment;
    }

    @Override
    public final void onChanged(CardListEntity cardListEntity) {
        CardListEntity cardListEntity2 = cardListEntity;
        ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRvMyFavorite)).getRecyclerView().setVisibility(View.VISIBLE);
        // updateItems receives true only for page 1 and false for every later page.
        if (cardListEntity2.getCur_page() == 1) {
            MyFavoriteFragment.getAdapter2(this.fragment).updateItems(cardListEntity2.getList(), true);
        } else {
            MyFavoriteFragment.getAdapter2(this.fragment).updateItems(cardListEntity2.getList(), false);
        }
        // Every page redraws the whole list, whichever page it is.
        MyFavoriteFragment.getAdapter2(this.fragment).notifyDataSetChanged();
        YmyyRefreshLayout ymyyRefreshLayout = (YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRvMyFavorite);
        // The footer is hidden only for an empty first page. For example, cur_page 1 with an empty
        // card list gives GONE, while cur_page 2 gives VISIBLE even when that page is empty.
        if (cardListEntity2.getCur_page() != 1 || !((MyFavoriteListViewModel) this.fragment.getViewModel()).isCardListEmpty()) {
            LinearLayout linearLayout = ymyyRefreshLayout.getYmyyRefreshFooter();
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                // A footer that the layout has not created yet ends in an uninitialized-property
                // exception naming footer, not in a silent skip.
                Intrinsics.throwUninitializedPropertyAccessException("footer");
                throw null;
            }
        } else {
            LinearLayout linearLayout2 = ymyyRefreshLayout.getYmyyRefreshFooter();
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("footer");
                throw null;
            }
        }
    }
}
