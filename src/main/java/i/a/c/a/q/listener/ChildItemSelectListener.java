/*
 * Child-click handler for the search result list. The tapped entry is read from the activity's
 * searchAdapter, so group and child positions refer to the filtered groups, and it is then passed
 * to finishWithResult.
 */
package i.a.c.a.q.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;
import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean;

/**
 * 搜索过后的 item 点击事件
 */
public class ChildItemSelectListener implements ExpandableListView.OnChildClickListener {
    public final MeltaZaMobilePhoneCodeActivity activity;

    public ChildItemSelectListener(MeltaZaMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
        int childPosition, long id) {

        // Fast repeat clicks are consumed without any action.
        if (BaseMeltaZaActivity.isFastClick()) {
            return true;
        }
        if (activity.mobileCodeAdapter == null) {
            return false;
        }
        MeltaZaMobileCodeBean mobileCodeBean = (MeltaZaMobileCodeBean) activity.searchAdapter.
            getChild(groupPosition, childPosition);
        // When there is no entry at that position, returning false leaves the click unhandled.
        if (mobileCodeBean == null) {
            return false;
        }
        MeltaZaMobilePhoneCodeActivity.finishWithResult(activity, mobileCodeBean);
        return true;
    }
}
