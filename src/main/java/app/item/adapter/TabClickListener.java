/*
 * Handles a tap on one tab chip by walking the holder's cachedTabViews in order. The chip at the
 * clicked index gets the selected background and color, and its entity's select flag is set. Every
 * other chip and flag is reset to normal. The clicked entity is then passed to the adapter's
 * onTabSelected callback when it is set. The walk indexes holder.tab by cache position, so the
 * cache must not hold more views than the array has entries.
 */
package app.item.adapter;

import android.view.View;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.tab.SimpleTabEntity;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Iterator;

public final class TabClickListener implements View.OnClickListener {
  public final TabAdapter.TabHolder holder;
  public final int index;
  public final SimpleTabEntity tab;
  
  @Override
  public final void onClick(View view) {
    TabAdapter.TabHolder tabHolder = this.holder;
    int clickedIndex = this.index;
    SimpleTabEntity clickedTab = this.tab;
    Iterator<TextView> iterator = tabHolder.cachedTabViews.iterator();
    int position = 0;
    while (iterator.hasNext()) {
      TextView tabView = iterator.next();
      // Example: with three chips and index 1, chips 0 and 2 become normal with select false, and
      // chip 1 becomes selected with select true.
      if (clickedIndex == position) {
        tabView.setBackgroundResource(tabHolder.owner.selectedBgRes);
        tabView.setTextColor(tabHolder.owner.selectedTextColor);
        SimpleTabEntity[] tabs = tabHolder.tab;
        tabs[position].setSelect(true);
      } else {
        tabView.setBackgroundResource(tabHolder.owner.normalBgRes);
        tabView.setTextColor(tabHolder.owner.normalTextColor);
        SimpleTabEntity[] tabs = tabHolder.tab;
        tabs[position].setSelect(false);
      }
      position++;
    }
    Function1<? super SimpleTabEntity, Unit> callback = tabHolder.owner.onTabSelected;
    if (callback != null) {
      callback.invoke(clickedTab);
    }
  }
  
  public TabClickListener(TabAdapter.TabHolder holder, int index,
                          SimpleTabEntity tab) {
    this.holder = holder;
    this.index = index;
    this.tab = tab;
  }
}
