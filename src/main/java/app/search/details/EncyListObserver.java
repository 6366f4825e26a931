/*
 * Feeds encyclopedia cards into the activity's CategoryEncyCardFragment. On the first non-null
 * list, the fragment is added to card_box_layout and the activity's feedLoaded flag is set, so
 * later lists reuse the same fragment. Each list then replaces the fragment's items, hides the
 * fragment's root when the list is empty, sets the card adapter's layoutMode to the item count,
 * and redraws the whole list.
 */
package app.search.details;

import android.view.View;

import androidx.lifecycle.Observer;

import app.ids.drawable.ViewIds;
import app.search.adapter.CategoryCardEncyAdapter;

import com.renvozo.rensarix.mainpage.ui.search.entity.CardCategoryDetailsEncyEntity;
import com.renvozo.rensarix.mainpage.ui.search.view.CategoryDetailsActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EncyListObserver<T> implements Observer<List<CardCategoryDetailsEncyEntity>> {

    public final CategoryDetailsActivity activity;

    public EncyListObserver(CategoryDetailsActivity categoryDetailsActivity) {
        this.activity = categoryDetailsActivity;
    }

    public final void onChanged(List<CardCategoryDetailsEncyEntity> list) {
        // A null list is ignored entirely: it neither adds the fragment nor clears the old cards.
        if (list != null) {
            CategoryDetailsActivity detailsActivity = this.activity;
            // 首次收到数据时才把卡片Fragment加入页面
            if (!detailsActivity.feedLoaded) {
                detailsActivity.addFragment(ViewIds.card_box_layout, detailsActivity.feedFragment);
                detailsActivity.feedLoaded = true;
            }
            CategoryEncyCardFragment categoryEncyCardFragment = detailsActivity.feedFragment;
            if (categoryEncyCardFragment != null) {
                Intrinsics.checkNotNullParameter(list, "encyList");
                if (list.isEmpty()) {
                    // An empty list hides the root with GONE, so the box takes no space.
                    // getRootView can return null before the fragment's view exists; the
                    // visibility change is then skipped, but the items are still replaced.
                    View rootView = categoryEncyCardFragment.getRootView();
                    if (rootView != null) {
                        rootView.setVisibility(View.GONE);
                    }
                } else {
                    View rootView = categoryEncyCardFragment.getRootView();
                    if (rootView != null) {
                        rootView.setVisibility(View.VISIBLE);
                    }
                }
                // clear followed by addAll replaces the content in place, so the fragment keeps
                // its own list instance.
                categoryEncyCardFragment.items.clear();
                categoryEncyCardFragment.items.addAll(list);
                CategoryCardEncyAdapter categoryCardEncyAdapter = categoryEncyCardFragment.cardAdapter;
                if (categoryCardEncyAdapter != null) {
                    // layoutMode is set to the card count before the redraw, so bound rows see the
                    // new value. For example, three cards give layoutMode 3.
                    categoryCardEncyAdapter.layoutMode = list.size();
                }
                categoryEncyCardFragment.multiTypeAdapter.notifyDataSetChanged();
            }
        }
    }
}
