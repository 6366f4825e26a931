/*
 * Removes a posted question entry from the report adapter and animates just that row out.
 */
package app.report.callback;

import app.report.popup.LordaZoAdapter;

import com.renvozo.youyanvirtualmirror.data.report.QuestionCallbackEntity;
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment;

public final class QuestionRemovedObserver implements androidx.lifecycle.Observer {

    public final LordaZoFragment fragment;

    @Override
    public void onChanged(Object value) {
        QuestionCallbackEntity q = (QuestionCallbackEntity) value;
        LordaZoAdapter adapter = fragment.adapterOf();

        if (adapter == null) {
            throw null;
        }
        if (q != null) {
            // The lookup goes through indexOf, so it matches by equals and removes only the first
            // match. A null value, or an item not in the list, changes nothing.
            int index = adapter.items.indexOf(q);
            if (index >= 0) {
                adapter.items.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    public QuestionRemovedObserver(LordaZoFragment fragment) {
        this.fragment = fragment;
    }
}
