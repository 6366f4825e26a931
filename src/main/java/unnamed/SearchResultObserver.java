/*
 * Switches the search screen's sections as Boolean LiveData values arrive, picking one of three
 * jobs by mode. Mode 0 hides the discover title and tags on false and refreshes the history view.
 * Mode 1 shows the result layout only for false with a non-empty search result. Mode 2 hides or
 * shows the mRvSearch list. The held activity must be a SearchActivity, and the value must not be
 * null.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.core.widget.view.FlowLayout;
import com.renvozo.rensarix.mainpage.ui.search.model.SearchActivityModel;
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultObserver<T> implements Observer {
   public final int mode;
   public final Object activity;

   public SearchResultObserver(int mode, Object activity) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.mode) {
      case 0:
         // Mode 0 unboxes the value without a null check, so a null throws. A true value changes
         // nothing here.
         if(!((Boolean)value).booleanValue()) {
            TextView discoverView = (TextView)((SearchActivity)this.activity).findViewCached(ViewIds.mTvDiscover);
            Intrinsics.checkNotNullExpressionValue(discoverView, "mTvDiscover");
            discoverView.setVisibility(View.GONE);
            FlowLayout discoverFlow = (FlowLayout)((SearchActivity)this.activity).findViewCached(ViewIds.mFlowLayoutDiscover);
            Intrinsics.checkNotNullExpressionValue(discoverFlow, "mFlowLayoutDiscover");
            discoverFlow.setVisibility(View.GONE);
            ((SearchActivity)this.activity).refreshHistoryView(true);
         }
         break;
      case 1:
         Intrinsics.checkNotNullExpressionValue((Boolean)value, "it");
         // The result layout becomes visible only when the value is false and the view model
         // reports a non-empty result. For example, false with an empty result takes the else
         // branch and leaves all three views hidden.
         if(!((Boolean)value).booleanValue() && !((SearchActivityModel)((SearchActivity)this.activity).getViewModel()).isSearchResultEmpty()) {
            // The history layout and the mRvSearch list are hidden in both branches, so mode 1
            // never shows them again.
            LinearLayout historyLayout = (LinearLayout)((SearchActivity)this.activity).findViewCached(ViewIds.mLlHisSearch);
            Intrinsics.checkNotNullExpressionValue(historyLayout, "mLlHisSearch");
            historyLayout.setVisibility(View.GONE);
            RecyclerView searchList = (RecyclerView)((SearchActivity)this.activity).findViewCached(ViewIds.mRvSearch);
            Intrinsics.checkNotNullExpressionValue(searchList, "mRvSearch");
            searchList.setVisibility(View.GONE);
            LinearLayout resultLayout = (LinearLayout)((SearchActivity)this.activity).findViewCached(ViewIds.mLlResult);
            Intrinsics.checkNotNullExpressionValue(resultLayout, "mLlResult");
            resultLayout.setVisibility(View.VISIBLE);
         } else {
            LinearLayout historyLayout = (LinearLayout)((SearchActivity)this.activity).findViewCached(ViewIds.mLlHisSearch);
            Intrinsics.checkNotNullExpressionValue(historyLayout, "mLlHisSearch");
            historyLayout.setVisibility(View.GONE);
            RecyclerView searchList = (RecyclerView)((SearchActivity)this.activity).findViewCached(ViewIds.mRvSearch);
            Intrinsics.checkNotNullExpressionValue(searchList, "mRvSearch");
            searchList.setVisibility(View.GONE);
            LinearLayout resultLayout = (LinearLayout)((SearchActivity)this.activity).findViewCached(ViewIds.mLlResult);
            Intrinsics.checkNotNullExpressionValue(resultLayout, "mLlResult");
            resultLayout.setVisibility(View.GONE);
         }
         break;
      case 2:
         Intrinsics.checkNotNullExpressionValue((Boolean)value, "it");
         // For true, the adapter is notified of a data change and the list is hidden. False only
         // makes the list visible, without a refresh.
         if(((Boolean)value).booleanValue()) {
            ((SearchActivity)this.activity).adapter.notifyDataSetChanged();
            RecyclerView hiddenList = (RecyclerView)((SearchActivity)this.activity).findViewCached(ViewIds.mRvSearch);
            Intrinsics.checkNotNullExpressionValue(hiddenList, "mRvSearch");
            hiddenList.setVisibility(View.GONE);
         } else {
            RecyclerView shownList = (RecyclerView)((SearchActivity)this.activity).findViewCached(ViewIds.mRvSearch);
            Intrinsics.checkNotNullExpressionValue(shownList, "mRvSearch");
            shownList.setVisibility(View.VISIBLE);
         }
         break;
      default:
         // Any mode other than 0 to 2 throws a NullPointerException.
         throw null;
      }

   }
}
