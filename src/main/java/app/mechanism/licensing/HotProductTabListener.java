/*
 * Logs an analytics event for each tab select and reselect in HotProductListActivity. When
 * isOrgMode is set, it sends the organisation event with the tab title and orgId. Otherwise it
 * sends the doctor event with the title and docId.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.HotProductListActivity;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.HotProductActivityViewModel;

import app.common.util2.CommonUtils;

import com.flyco.tablayout.listener.OnTabSelectListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HotProductTabListener implements OnTabSelectListener {
   public final HotProductListActivity activity;

   public HotProductTabListener(HotProductListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTabReselect(int position) {
      // The position indexes tabTitles as built by HotProductListObserver, so a position outside
      // that list makes get throw IndexOutOfBoundsException.
      if (this.activity.isOrgMode) {
         HashMap params = new HashMap();
         Object title = this.activity.tabTitles.get(position);
         Intrinsics.checkNotNullExpressionValue(title, "tabTxt[position]");
         params.put("一级类目标签", title);
         params.put("机构ID", ((HotProductActivityViewModel)this.activity.getViewModel()).orgId);
         CommonUtils.trackEventParams("h_hot_sale_product_category_tab_click", params);
      } else {
         HashMap params = new HashMap();
         Object title = this.activity.tabTitles.get(position);
         Intrinsics.checkNotNullExpressionValue(title, "tabTxt[position]");
         params.put("tab名称", title);
         params.put("医生ID", ((HotProductActivityViewModel)this.activity.getViewModel()).docId);
         CommonUtils.trackEventParams("hot_sale_product_category_tab_click", params);
      }

   }

   @Override
   public void onTabSelect(int position) {
      // Selecting and reselecting a tab log the same event.
      onTabReselect(position);
   }
}
