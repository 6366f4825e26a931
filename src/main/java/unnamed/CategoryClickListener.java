/*
 * Handles clicks on the category details screen: mode 0 closes the activity, and mode 1 starts a
 * keyword search from a tapped category.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.common.util2.CommonUtils;

import com.renvozo.rensarix.mainpage.ui.search.entity.LevelData;
import com.renvozo.rensarix.mainpage.ui.search.view.CategoryDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
   public final int mode;
   public final Object activity;

   public CategoryClickListener(int mode, Object activity) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         ((CategoryDetailsActivity)this.activity).finish();
         break;
      case 1:
         // Mode 1 reads the clicked view's tag. Only a LevelData tag leads anywhere, so a view
         // with no tag or another tag type is ignored and nothing is tracked.
         Intrinsics.checkNotNullExpressionValue(view, "it");
         Object tag = view.getTag();
         if(tag instanceof LevelData) {
            CommonUtils.trackEvent("yy_category_channel_page_search_click");
            Context context = (CategoryDetailsActivity)this.activity;
            String tabName = ((LevelData)tag).getTab_name();
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(tabName, "searchText");
            // The tab name becomes the search keyword, passed to SearchActivity under the extra
            // key mKeyWord. The check above rejects a null tab name before the intent is built.
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("mKeyWord", tabName);
            context.startActivity(intent);
         }
         break;
      default:
         throw null;
      }

   }
}
