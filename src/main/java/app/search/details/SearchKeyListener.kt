/*
 * Runs a search when Enter is pressed in the search field of a SearchActivity, acting only on the
 * key-down event. A keyword that is not blank hides the keyboard, asks the activity's view model
 * for tab info, adds the keyword to history, clears focus, empties the activity's list and logs
 * the term. A blank keyword only shows a toast.
 */
package app.search.details

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import app.common.util2.CommonUtils
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.mainpage.ui.search.model.SearchActivityModel
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity

class SearchKeyListener(private val activity: SearchActivity) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // 先隐藏键盘
            if (event.action == KeyEvent.ACTION_DOWN) {
                // The trim check already rejects whitespace-only input such as "  ", so that case
                // gets the toast too.
                if (activity.keyword.trim() != "" && activity.keyword.isNotEmpty()) {
                    KeyboardUtils.hideSoftInput(activity.findViewById<EditText>(ViewIds.mEtSearch))
                    (activity.viewModel as SearchActivityModel).getSearchTabInfo(activity.keyword)
                    activity.addToSearchHistory(activity.keyword)
                    activity.findViewById<EditText>(ViewIds.mEtSearch).clearFocus()
                    activity.adapter.let {
                        (it.getItems() as MutableList<*>).clear()
                        it.notifyDataSetChanged()
                    }
                    CommonUtils.trackEventWithParam("search_page_terms", "搜索词内容", activity.keyword)
                } else {
                    CommonUtils.showToast("搜索词不能为空")
                }
            }
        }
        // The key is never consumed, so the field's own Enter handling still runs for both down
        // and up events.
        return false
    }

}
