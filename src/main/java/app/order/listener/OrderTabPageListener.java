/*
 * Logs an analytics event with the selected tab's title each time the order list pager selects a
 * page. The scroll callbacks do nothing.
 */
package app.order.listener;

import androidx.viewpager.widget.ViewPager;

import app.common.util2.CommonUtils;

public final class OrderTabPageListener implements ViewPager.OnPageChangeListener {
   public final String[] pageTitles;

   public OrderTabPageListener(String[] titles) {
      this.pageTitles = titles;
   }

   @Override
   public void onPageSelected(int position) {
      // position indexes pageTitles directly, so the array needs one title per page, or this
      // throws ArrayIndexOutOfBoundsException.
      CommonUtils.trackEventWithParam("order_list_tab_click", "类型", this.pageTitles[position]);
   }

   @Override
   public void onPageScrollStateChanged(int state) {}

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
