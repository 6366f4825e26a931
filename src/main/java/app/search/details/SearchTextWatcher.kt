/*
 * Keeps the search screen in step with the text in SearchActivity's search field as it is typed.
 * Text longer than activity.maxCount shows a toast and is cut back. Empty text brings back the
 * history panel and hides suggestions, results and the clear button. Any other length stores the
 * text as the activity's keyword, shows the suggestion list and requests associated words.
 */
package app.search.details

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ids.drawable.ViewIds
import app.common.util2.CommonUtils
import com.renvozo.rensarix.mainpage.ui.search.model.SearchActivityModel
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity

class SearchTextWatcher(private val activity: SearchActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Calling setText in the truncation paths fires this watcher again, and the shortened text
        // then goes through the normal branch below.
        if (s.length > activity.maxCount || s.isEmpty()) {
            //输入字数超过最大输入数
            if (s.length > activity.maxCount) {
                CommonUtils.showToast("最多可输入${activity.maxCount}个字")
                activity.findViewById<ImageView>(ViewIds.mIvClear).visibility = View.VISIBLE
                // When the cursor is at the end, the tail is cut. For example, with maxCount 10 a
                // 12-character text becomes its first 10 characters, with the cursor at 10.
                if (activity.findViewById<EditText>(ViewIds.mEtSearch).selectionStart == s.length) {
                    activity.findViewById<EditText>(ViewIds.mEtSearch).setText(s.toString().substring(0, activity.maxCount))
                    activity.findViewById<EditText>(ViewIds.mEtSearch).setSelection(activity.findViewById<EditText>(ViewIds.mEtSearch).text.toString().length)
                } else {
                    if (activity.keyword.length < 50) {
                        // keyword still holds the previous accepted text, so length is the room
                        // that is left. With maxCount 10 and keyword "abcdefgh", pasting "XYZ" at
                        // 2 gives s "abXYZcdefgh" and length 2. Only "XY" is kept, giving
                        // "abXYcdefgh" with the cursor at 2.
                        val length = activity.maxCount - activity.keyword.length
                        activity.keyword = "${s.toString().substring(0, start + length)}${s.toString().substring(start + count, s.length)}"
                        activity.findViewById<EditText>(ViewIds.mEtSearch).setText(activity.keyword)
                        activity.findViewById<EditText>(ViewIds.mEtSearch).setSelection(start)
                    } else {
                        // When the stored keyword is 50 or more characters, the whole insertion at
                        // start is dropped.
                        activity.keyword = "${s.toString().substring(0, start)}${s.toString().substring(start + count, s.length)}"
                        activity.findViewById<EditText>(ViewIds.mEtSearch).setText(activity.keyword)
                        activity.findViewById<EditText>(ViewIds.mEtSearch).setSelection(start)
                    }
                }
            } else {
                // Empty text returns to the history view and clears any error.
                activity.findViewById<LinearLayout>(ViewIds.mLlHisSearch).visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(ViewIds.mRvSearch).visibility = View.GONE
                activity.findViewById<LinearLayout>(ViewIds.mLlResult).visibility = View.GONE
                activity.findViewById<ImageView>(ViewIds.mIvClear).visibility = View.GONE
                activity.hideErrorView()
            }
        } else {
            activity.findViewById<LinearLayout>(ViewIds.mLlHisSearch).visibility = View.GONE
            activity.findViewById<LinearLayout>(ViewIds.mLlResult).visibility = View.GONE
            activity.hideErrorView()
            activity.findViewById<RecyclerView>(ViewIds.mRvSearch).visibility = View.VISIBLE
            // keyword is only updated here, for text within the limit; the truncation branches set
            // it themselves.
            activity.keyword = s.toString()
            (activity.viewModel as SearchActivityModel).getAssociationalWords(activity.keyword)
            activity.findViewById<ImageView>(ViewIds.mIvClear).visibility = View.VISIBLE
        }
    }

}
