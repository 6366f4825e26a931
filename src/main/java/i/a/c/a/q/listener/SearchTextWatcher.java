/*
 * Rebuilds the search results on every change to the search text. Empty text shows the full code
 * list and hides the result views. Any other text filters allMobileCodes and groups the matches by
 * sort letter into searchGroupedMobileCodes. It then orders the group keys in searchSortLetters,
 * expands the groups and refreshes searchAdapter. The empty-result view appears when no entry
 * matched.
 */
package i.a.c.a.q.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;
import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean;

import i.a.c.a.q.data.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索框文本变化监听
 */
public class SearchTextWatcher implements TextWatcher {
    public final MeltaZaMobilePhoneCodeActivity activity;

    public SearchTextWatcher(MeltaZaMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (TextUtils.isEmpty(charSequence)) {
            activity.searchHintView.setVisibility(View.VISIBLE);
            activity.searchClearView.setVisibility(View.GONE);
            activity.mobileCodeListView.setVisibility(View.VISIBLE);
            activity.searchResultListView.setVisibility(View.GONE);
            activity.emptyResultView.setVisibility(View.GONE);
        } else {
            activity.searchHintView.setVisibility(View.GONE);
            activity.mobileCodeListView.setVisibility(View.GONE);
            activity.searchResultListView.setVisibility(View.VISIBLE);
            activity.searchClearView.setVisibility(View.VISIBLE);
            // 区号名称
            String mobileCode;
            // Both structures are rebuilt from scratch on each change, so no results carry over
            // from the previous query.
            activity.searchGroupedMobileCodes.clear();
            activity.searchSortLetters.clear();
            for (MeltaZaMobileCodeBean mobileCodeBean : MeltaZaMobilePhoneCodeActivity.allMobileCodes) {
                mobileCode = mobileCodeBean.getName();
                // An entry matches when its name contains the query, its pinyin starts with it, or
                // its code contains it. All three are case-sensitive string tests, so "86" matches
                // any code containing 86.
                if (mobileCode.contains(charSequence.toString())
                        || PinyinUtil.toPinyin(mobileCode)
                        .startsWith(charSequence.toString())
                        || mobileCodeBean.getCode().contains(charSequence
                        .toString())
                        ) {

                    // Matches are appended per sort letter in allMobileCodes order, and each
                    // group's list is created on first use.
                    ArrayList<MeltaZaMobileCodeBean> mobileCodeList = activity.searchGroupedMobileCodes.get(mobileCodeBean.getSortLetters());
                    if (mobileCodeList == null) {
                        mobileCodeList = new ArrayList<>();
                        mobileCodeList.add(mobileCodeBean);
                        activity.searchGroupedMobileCodes.put(mobileCodeBean.getSortLetters(), mobileCodeList);
                    } else {
                        mobileCodeList.add(mobileCodeBean);
                    }

                    // The contains check keeps each letter only once in searchSortLetters.
                    if (!activity.searchSortLetters.contains(mobileCodeBean.getSortLetters())) {
                        activity.searchSortLetters.add(mobileCodeBean.getSortLetters());
                    }
                }
            }

            // Sorting the keys orders the groups by activity.sortComparator.
            Collections.sort(activity.searchSortLetters, activity.sortComparator);
            for (int i3 = 0; i3 < activity.searchAdapter.getGroupCount(); i3++) {
                activity.searchResultListView.expandGroup(i3);
            }
            activity.searchAdapter.notifyDataSetChanged();
            // No matched group means no entry matched, so the empty-result view is shown.
            if (activity.searchGroupedMobileCodes.size() > 0) {
                activity.emptyResultView.setVisibility(View.GONE);
            } else {
                activity.emptyResultView.setVisibility(View.VISIBLE);
            }
            // A zero-distance smooth scroll stops any scroll in progress, and setSelection(0) then
            // moves the result list to its first row.
            activity.searchResultListView.smoothScrollBy(0, 0);
            activity.searchResultListView.setSelection(0);

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
