/*
 * Child-click handler for the full mobile-code list. The tapped entry is fetched from the
 * activity's mobileCodeAdapter and passed to finishWithResult.
 */
package i.a.c.a.q.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;
import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean;

/**
 * Item 项点击事件
 */
public class ChildItemClickListener implements ExpandableListView.OnChildClickListener {

    public final MeltaZaMobilePhoneCodeActivity activity;

    public ChildItemClickListener(MeltaZaMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        // A fast repeat click is consumed by returning true, so the list does no default handling
        // for it.
        if (BaseMeltaZaActivity.isFastClick()) {
            return true;
        }

        // Returning false leaves the click unhandled when there is no adapter or no entry at that
        // position.
        if (activity.mobileCodeAdapter == null) {
            return false;
        }

        MeltaZaMobileCodeBean mobileCodeBean = (MeltaZaMobileCodeBean) activity.mobileCodeAdapter.
                getChild(groupPosition, childPosition);

        if (mobileCodeBean == null) {
            return false;
        }

        MeltaZaMobilePhoneCodeActivity.finishWithResult(activity, mobileCodeBean);

        return true;
    }

}
