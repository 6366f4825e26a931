/*
 * Rebuilds HotProductListActivity's tabs and pages from a list of tab configs. It copies the list
 * into tabConfigs and derives the parallel tabTitles and tabIds lists. It then creates one
 * HotProductListFragment per title, with the tab, organisation and doctor ids as arguments.
 * Finally it notifies the pager adapter, links the tab layout to the view pager and tracks the
 * first tab. The title and id lists must keep the same length and order, because each fragment
 * takes its id by the title's index.
 */
package app.mechanism.licensing;

import android.os.Bundle;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.common.data.HotProductTabConfig;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.HotProductListActivity;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.HotProductActivityViewModel;

import app.ids.drawable.ViewIds;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class HotProductListObserver<T> implements Observer {
   public final HotProductListActivity activity;

   public HotProductListObserver(HotProductListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      List configs = (List)value;
      // Clearing first makes each emission replace the earlier configs instead of adding to them;
      // an empty list leaves no tabs.
      this.activity.tabConfigs.clear();
      this.activity.tabConfigs.addAll(configs);
      HotProductListActivity listActivity = this.activity;
      listActivity.tabTitles.clear();
      listActivity.tabIds.clear();
      Iterator<HotProductTabConfig> iterator = listActivity.tabConfigs.iterator();

      // Organisation pages take the tab configs, doctor pages take the categories.
      while (iterator.hasNext()) {
         HotProductTabConfig config = iterator.next();
         boolean hasDoctor = false;
         boolean hasOrg;
         // The ids are the same for every config, so the whole list goes one way: orgId wins when
         // both ids are set, and when neither is set no tab and no fragment is produced.
         if (((HotProductActivityViewModel)listActivity.getViewModel()).orgId.length() > 0) {
            hasOrg = true;
         } else {
            hasOrg = false;
         }

         if (hasOrg) {
            listActivity.tabTitles.add(config.getTitle());
            listActivity.tabIds.add(String.valueOf(config.getTab_id()));
         } else {
            if (((HotProductActivityViewModel)listActivity.getViewModel()).docId.length() > 0) {
               hasDoctor = true;
            }

            if (hasDoctor) {
               listActivity.tabTitles.add(config.getCate_name());
               listActivity.tabIds.add(String.valueOf(config.getCate_id()));
            }
         }
      }

      // The old fragment instances are dropped from the list before new ones are built.
      listActivity.fragments.clear();
      int size = listActivity.tabTitles.size();

      for(int index = 0; index < size; ++index) {
         // The same index reads tabIds, which was filled in step with tabTitles.
         Object tabIdValue = listActivity.tabIds.get(index);
         Intrinsics.checkNotNullExpressionValue(tabIdValue, "tabType[index]");
         String tabId = (String)tabIdValue;
         String orgId = ((HotProductActivityViewModel)listActivity.getViewModel()).orgId;
         String docId = ((HotProductActivityViewModel)listActivity.getViewModel()).docId;
         Intrinsics.checkNotNullParameter(tabId, "tab_id");
         Intrinsics.checkNotNullParameter(orgId, "org_id");
         Intrinsics.checkNotNullParameter(docId, "doctorId");
         // The id for the mode that is not in use is passed as an empty string, because a null id
         // would already have failed its length check.
         HotProductListFragment fragment = new HotProductListFragment();
         Bundle arguments = new Bundle();
         arguments.putString("tab_id", tabId);
         arguments.putString("org_id", orgId);
         arguments.putString("doc_id", docId);
         fragment.setArguments(arguments);
         listActivity.fragments.add(fragment);
      }

      // When the pager adapter is not yet created, only the lists change here.
      androidx.viewpager.widget.PagerAdapter pagerAdapter = listActivity.pagerAdapter;
      if (pagerAdapter != null) {
         pagerAdapter.notifyDataSetChanged();
      }

      ((SlidingTabLayout)listActivity.findViewCached(ViewIds.mTabLayout)).setViewPager((ScrollViewPager)listActivity.findViewCached(ViewIds.mViewPager));
      ((SlidingTabLayout)listActivity.findViewCached(ViewIds.mTabLayout)).setOnTabSelectListener(new HotProductTabListener(listActivity));
      // Runs after every emission and reports the first tab as the one shown.
      listActivity.trackTabPage(0);
   }
}
