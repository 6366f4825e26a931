/*
 * Editor-action handler for the search field that only hides the soft keyboard when the search
 * action key is pressed. It does no filtering itself.
 */
package i.a.c.a.q.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;

/**
 * 搜索框搜索键监听
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final MeltaZaMobilePhoneCodeActivity activity;

    public SearchEditorActionListener(MeltaZaMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Returning true consumes the search action, and any other action returns false so the
            // field keeps its default handling.
            return true;
        }
        return false;
    }
}
