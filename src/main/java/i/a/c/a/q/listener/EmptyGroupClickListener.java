/*
 * Group-click handler for an ExpandableListView on the mobile-code screen, behaving like
 * BlankGroupClickListener.
 */
package i.a.c.a.q.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;

/**
 * 拦截分组点击，分组不随点击展开或折叠
 */
public class EmptyGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public EmptyGroupClickListener(MeltaZaMobilePhoneCodeActivity activity) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so the list skips its default expand or
        // collapse.
        return true;
    }

}
