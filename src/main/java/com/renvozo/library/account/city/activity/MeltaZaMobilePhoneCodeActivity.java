/*
 * Shows a country or area dialling-code picker and returns the chosen entry to the caller as the
 * activity result. On first use, or when the cached language tag differs from the current
 * language, it reads a JSON code file once into static, letter-grouped collections that later
 * instances reuse. Two adapters of the inner expandable-list adapter drive the full list and the
 * search result list. Both read from the letter lists and grouped maps passed in, rather than from
 * copies. Touches outside the search field and scrolling in either list hide the soft keyboard,
 * and a selection hides it before the activity finishes.
 */
package com.renvozo.library.account.city.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.JsonReader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean;
import com.renvozo.library.account.city.widget.MeltaZaIndexableExpandListView;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.widget.MeltaZaMDTopBarView;
import com.renvozo.library.account.widget.MeltaZaTopBar;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.account.ui.AccountUiState;
import i.a.c.a.q.listener.BackClickListener;
import i.a.c.a.q.listener.BlankGroupClickListener;
import i.a.c.a.q.listener.ChildItemClickListener;
import i.a.c.a.q.listener.ChildItemSelectListener;
import i.a.c.a.q.listener.ClearTextClickListener;
import i.a.c.a.q.listener.CloseClickListener;
import i.a.c.a.q.listener.EmptyGroupClickListener;
import i.a.c.a.q.listener.SearchEditorActionListener;
import i.a.c.a.q.listener.SearchTextWatcher;
import i.a.c.a.q.data.MobileCodeFileOpener;
import i.a.c.a.q.data.PinyinUtil;
import i.a.c.a.q.data.SortLetterComparator;
import app.common.util.CommonUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class MeltaZaMobilePhoneCodeActivity extends BaseMeltaZaActivity implements AbsListView.OnScrollListener {
    /**
     * Static cache of group letters, in the order the comparator sorted them; it outlives each
     * instance and is shared by every later instance until the language check forces a rebuild.
     */
    public static ArrayList<String> sortLetters = new ArrayList<>();
    /**
     * Static map from group letter to its entries, kept in first-seen insertion order; group order
     * on screen comes from sortLetters, not from this map's order.
     */
    public static LinkedHashMap<String, ArrayList<MeltaZaMobileCodeBean>> groupedMobileCodes = new LinkedHashMap<>();
    /**
     * Every parsed entry in file order, ungrouped; the loader appends to it and clears it on
     * rebuild.
     */
    public static ArrayList<MeltaZaMobileCodeBean> allMobileCodes = new ArrayList<>();
    /**
     * Letter list and grouped map read by the search adapter; both start empty and are separate
     * per instance, unlike the static cache.
     */
    public ArrayList<String> searchSortLetters = new ArrayList<>();
    public LinkedHashMap<String, ArrayList<MeltaZaMobileCodeBean>> searchGroupedMobileCodes = new LinkedHashMap<>();
    public MeltaZaIndexableExpandListView mobileCodeListView;
    public MeltaZaIndexableExpandListView searchResultListView;
    public RelativeLayout emptyResultView;
    public MeltaZaTopBar topBar;
    public EditText searchEdit;
    public TextView searchHintView;
    public ImageView searchClearView;
    public SortLetterComparator sortComparator;
    public InputMethodManager inputMethodManager;
    public MobileCodeAdapter mobileCodeAdapter;
    public MobileCodeAdapter searchAdapter;
    /**
     * Created on the thread that builds the activity, so posted work runs there; used only to
     * delay finish().
     */
    public Handler handler = new Handler();
    public String titleText;
    /**
     * Makes onResume set the title only on the first resume.
     */
    public boolean titleSet = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountLayoutRes.meltaza_mobile_phone_code_activity);
        emptyResultView = (RelativeLayout) findViewById(AccountIdRes.rl_empty_search_result_view);
        searchEdit = (EditText) findViewById(AccountIdRes.edt_search_mobile_code);
        searchHintView = (TextView) findViewById(AccountIdRes.tv_search_hint);
        searchClearView = (ImageView) findViewById(AccountIdRes.iv_search_clear);
        // A configured value of zero or below, which is also what a missing web config yields,
        // leaves the layout's default hint colour.
        int hintTextColor = MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().hintTextColor;
        if (hintTextColor > 0) {
            hintTextColor = MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().hintTextColor;
            searchHintView.setHintTextColor(CommonUtils.getColor2(hintTextColor));
        }
        mobileCodeListView = (MeltaZaIndexableExpandListView) findViewById(AccountIdRes.mobile_code_expandlistview);
        mobileCodeListView.setFastScrollEnabled(true);
        mobileCodeListView.setGroupIndicator(null);
        mobileCodeListView.setOnGroupClickListener(new BlankGroupClickListener(this));
        mobileCodeListView.setOnChildClickListener(new ChildItemClickListener(this));
        searchResultListView = (MeltaZaIndexableExpandListView) findViewById(AccountIdRes.search_mobile_code_expandlistview);
        searchResultListView.setFastScrollEnabled(true);
        searchResultListView.setGroupIndicator(null);
        // the search result list shows no index bar
        MeltaZaIndexableExpandListView searchListView = searchResultListView;
        if (searchListView.indexer != null) {
            searchListView.drawEnabled = false;
            searchListView.invalidate();
        }
        searchResultListView.setOnGroupClickListener(new EmptyGroupClickListener(this));
        searchResultListView.setOnChildClickListener(new ChildItemSelectListener(this));
        RelativeLayout rlSearch = (RelativeLayout) findViewById(AccountIdRes.rl_search);
        if ((MeltaZaManager.getWebConfig() == null ? null : MeltaZaManager.getWebConfig().backgroundDrawable) != null) {
            rlSearch.setBackgroundDrawable(MeltaZaManager.getWebConfig() == null ? null : MeltaZaManager.getWebConfig().backgroundDrawable);
        }
        topBar = (MeltaZaTopBar) findViewById(AccountIdRes.topBar);
        this.titleText = getResources().getString(StringIds.meltaza_area);
        topBar.setOnClickListener(new BackClickListener(this));
        MeltaZaMDTopBarView topBarMD = (MeltaZaMDTopBarView) findViewById(AccountIdRes.meltaza_topbar_md);
        topBarMD.setOnLeftClickListener(new CloseClickListener(this));
        // Only one top bar is shown; in the MD layout the search bar is re-anchored below the MD
        // bar so it is not covered by it.
        if (AccountUiState.isMdLayout()) {
            topBar.setVisibility(View.GONE);
            topBarMD.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSearch.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, topBarMD.getId());
            rlSearch.setLayoutParams(layoutParams);
        } else {
            topBarMD.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchClearView.setOnClickListener(new ClearTextClickListener(this));
        RelativeLayout rootLayout = (RelativeLayout) findViewById(AccountIdRes.account_mobile_root_rl);
        // As with the other colours, the root background changes only for a positive configured
        // value.
        if ((MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().rootBackgroundColor) > 0) {
            rootLayout.setBackgroundColor(CommonUtils.getColor2(MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().rootBackgroundColor));
        }
        sortComparator = new SortLetterComparator();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The cache is rebuilt when it is empty, when no language tag is recorded, or when the tag
        // differs from the current language, ignoring case; otherwise the static data from an
        // earlier instance is reused as is.
        if (sortLetters.isEmpty() || TextUtils.isEmpty(MobileCodeFileOpener.languageTag) || !MobileCodeFileOpener.languageTag.equalsIgnoreCase(AccountLanauageUtil.getLanguage())) {
            // Stale entries must be cleared together so the letter list, grouped map and flat list
            // stay consistent before reloading.
            if (!sortLetters.isEmpty()) {
                sortLetters.clear();
                groupedMobileCodes.clear();
                allMobileCodes.clear();
            }
            long start = SystemClock.elapsedRealtime();
            try {
                InputStream in = MobileCodeFileOpener.openMobileCodeFile();
                JsonReader jsonReader = new JsonReader(new InputStreamReader(in));
                // Lenient mode lets the reader accept JSON that strict parsing would reject.
                jsonReader.setLenient(true);
                try {
                    // The file is expected to be an array of objects; each name/value pair inside
                    // an object becomes one entry, so an object with three pairs yields three
                    // entries.
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            // The pair's name is the display name and its string value is the
                            // dialling code.
                            MeltaZaMobileCodeBean meltaZaMobileCodeBean = new MeltaZaMobileCodeBean();
                            String byName = jsonReader.nextName();
                            meltaZaMobileCodeBean.setName(byName);
                            meltaZaMobileCodeBean.setCode(jsonReader.nextString());
                            // The group letter is the upper-cased first character of the name's
                            // pinyin; an empty pinyin leaves the letter empty, which fails the A–Z
                            // test below.
                            String pinyin = PinyinUtil.getPinyin(byName);
                            String sortLetter = "";
                            if (pinyin.length() > 0) {
                                sortLetter = pinyin.substring(0, 1).toUpperCase();
                            }
                            // Anything outside A–Z, such as a digit or an empty letter, goes to
                            // the "#" group; sortLetter is reassigned so the map key matches the
                            // letter stored on the bean.
                            if (sortLetter.matches("[A-Z]")) {
                                meltaZaMobileCodeBean.setSortLetters(sortLetter.toUpperCase());
                                if (!sortLetters.contains(sortLetter.toUpperCase())) {
                                    sortLetters.add(sortLetter.toUpperCase());
                                }
                            } else {
                                meltaZaMobileCodeBean.setSortLetters("#");
                                sortLetter = "#";
                                if (!sortLetters.contains("#")) {
                                    sortLetters.add("#");
                                }
                            }
                            // A letter gets its list on first sight, so every letter in
                            // sortLetters has exactly one map key, which keeps getGroupCount (map
                            // size) equal to the letter count.
                            ArrayList<MeltaZaMobileCodeBean> mobileCodes = groupedMobileCodes.get(sortLetter);
                            if (mobileCodes == null) {
                                mobileCodes = new ArrayList<>();
                                mobileCodes.add(meltaZaMobileCodeBean);
                                groupedMobileCodes.put(sortLetter, mobileCodes);
                            } else {
                                mobileCodes.add(meltaZaMobileCodeBean);
                            }
                            allMobileCodes.add(meltaZaMobileCodeBean);
                        }
                        jsonReader.endObject();
                    }
                    jsonReader.endArray();
                    // Only the letter list is sorted, after all entries are read; the lists inside
                    // each group keep file order.
                    Collections.sort(sortLetters, sortComparator);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                } finally {
                    jsonReader.close();
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                finish();
            } finally {
                // The load time in milliseconds is logged whether loading succeeded or failed,
                // provided debug logging is enabled.
                long end = SystemClock.elapsedRealtime();
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("loadMobileCodeData time " + (end - start));
                }
            }
        }
        // The adapter holds the static collections themselves, so a later rebuild changes what
        // this adapter sees.
        mobileCodeAdapter = new MobileCodeAdapter(mobileCodeListView, sortLetters, groupedMobileCodes);
        mobileCodeListView.setAdapter(mobileCodeAdapter);
        mobileCodeListView.setOnScrollListener(this);
        // Every group starts expanded so all codes are visible under their letter headers.
        for (int i = 0; i < mobileCodeAdapter.getGroupCount(); i++) {
            this.mobileCodeListView.expandGroup(i);
        }
        // The search list starts with no groups and shows whatever is placed in this instance's
        // search letter list and map.
        searchAdapter = new MobileCodeAdapter(searchResultListView, searchSortLetters, searchGroupedMobileCodes);
        searchResultListView.setAdapter(searchAdapter);
        searchResultListView.setOnScrollListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is applied once per instance even though onResume runs on every return to the
        // foreground.
        if (!titleSet) {
            titleSet = true;
            if (topBar != null) {
                topBar.setTitle(this.titleText);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void hideKeyboardAndFinish() {
        // Flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS, the same flag used by name in
        // dispatchTouchEvent.
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 2);
        // Clearing pending callbacks means repeated calls leave only one delayed finish queued.
        this.handler.removeCallbacksAndMessages(null);
        // finish runs 100 ms after the hide request, on the handler's thread.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                MeltaZaMobilePhoneCodeActivity.this.finish();
            }
        }, 100);
    }

    /**
     * A null selection is still returned with RESULT_OK (-1) and a null extra; only the debug log
     * is skipped.
     */
    public static void finishWithResult(MeltaZaMobilePhoneCodeActivity activity, MeltaZaMobileCodeBean selectCode) {
        if (selectCode != null) {
            MeltaZaLog.debug("You select code is " + selectCode.toString());
        }
        Intent intent = new Intent();
        // Callers read the chosen entry back under this extra key.
        intent.putExtra("MOBILE_CODE_BEAN", selectCode);
        activity.setResult(-1, intent);
        activity.hideKeyboardAndFinish();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll-state change in either list, including the start of a fling or drag, hides
        // the keyboard.
        this.inputMethodManager.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 2);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * On ACTION_DOWN, the keyboard is hidden unless the touch falls inside the focused
     * EditText. Other actions skip Activity.dispatchTouchEvent and call the window and
     * onTouchEvent directly, the same path the default takes for non-down events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean keepKeyboard = true;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                // The focused field's window coordinates give its box; for example, a field at
                // left 40, top 100, 600 wide and 80 high keeps the keyboard for a touch at (300,
                // 150).
                int[] l = new int[]{0, 0};
                v.getLocationInWindow(l);
                int left = l[0];
                int top = l[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // The bounds test is strict, so a touch exactly on an edge, such as x = 40 in the
                // example, counts as outside and hides the keyboard.
                if (!(ev.getX() > ((float) left) && ev.getX() < ((float) right) && ev.getY() > ((float) top) && ev.getY() < ((float) bottom))) {
                    keepKeyboard = false;
                }
            } else {
                // With no focused EditText, any down touch hides the keyboard.
                keepKeyboard = false;
            }
            if (!keepKeyboard) {
                this.inputMethodManager.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
            return true;
        } else {
            return false;
        }
    }

    public static void finishActivity(MeltaZaMobilePhoneCodeActivity activity) {
        activity.hideKeyboardAndFinish();
    }

    /**
     * Expandable adapter with one group per letter and one child per entry in that letter's list;
     * as a SectionIndexer it maps letters to list positions for fast scrolling. Groups are found
     * by index into the letter list, then by key into the map, so the two must hold the same
     * letters.
     */
    public class MobileCodeAdapter extends BaseExpandableListAdapter implements SectionIndexer {
        public MeltaZaIndexableExpandListView listView;
        public ArrayList<String> letters;
        public LinkedHashMap<String, ArrayList<MeltaZaMobileCodeBean>> groupedCodes;

        public MobileCodeAdapter(MeltaZaIndexableExpandListView listView, ArrayList<String> letters,
                LinkedHashMap<String, ArrayList<MeltaZaMobileCodeBean>> groupedCodes) {
            this.listView = listView;
            this.letters = letters;
            this.groupedCodes = groupedCodes;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Out-of-range group or child positions, an unknown letter or a missing list all
            // return null instead of throwing.
            if (!letters.isEmpty() && groupPosition < letters.size()) {
                String letter = letters.get(groupPosition);
                if (letter == null) {
                    return null;
                }
                if (groupedCodes.containsKey(letter)) {
                    ArrayList<MeltaZaMobileCodeBean> mobileCodes = groupedCodes.get(letter);
                    if (mobileCodes != null && childPosition < mobileCodes.size()) {
                        return mobileCodes.get(childPosition);
                    }
                }
            }
            return null;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            View view;
            // Rows are inflated once and their views cached in a holder stored as the row's tag,
            // then reused through convertView.
            if (convertView == null) {
                holder = new ChildViewHolder();
                view = LayoutInflater.from(MeltaZaMobilePhoneCodeActivity.this.getApplicationContext())
                        .inflate(AccountLayoutRes.meltaza_mobile_code_child_item, parent, false);
                holder.nameView = (TextView) view.findViewById(AccountIdRes.tv_mobile_name);
                holder.codeView = (TextView) view.findViewById(AccountIdRes.tv_mobile_code);
                holder.dividerView = view.findViewById(AccountIdRes.view_divide);
                holder.rootLayout = (RelativeLayout) view.findViewById(AccountIdRes.account_mobile_root);
                view.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
                view = convertView;
            }
            Object child = getChild(groupPosition, childPosition);
            // A null child leaves a recycled row showing its previous contents.
            if (child != null && holder != null) {
                if (child instanceof MeltaZaMobileCodeBean) {
                    MeltaZaMobileCodeBean mobileCodeBean = (MeltaZaMobileCodeBean) child;
                    holder.nameView.setText(mobileCodeBean.getName());
                    // The code is shown with a leading plus, so a stored code "44" displays as
                    // "+44".
                    holder.codeView.setText(String.format("+%s", mobileCodeBean.getCode()));
                }
                // The divider under the last entry of each group is hidden, so group headers are
                // not preceded by a line.
                if (isLastChild) {
                    holder.dividerView.setVisibility(View.GONE);
                } else {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
                // Each configured colour or background is applied only when its value is positive;
                // otherwise the layout default stays.
                if ((MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().mobileCodeTextColor) > 0) {
                    holder.codeView.setTextColor(CommonUtils.getColor2(MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().mobileCodeTextColor));
                }
                if ((MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().dividerColor) > 0) {
                    holder.dividerView.setBackgroundColor(CommonUtils.getColor2(MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().dividerColor));
                }
                if ((MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().mobileNameTextColor) > 0) {
                    holder.nameView.setTextColor(CommonUtils.getColor2(MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().mobileNameTextColor));
                }
                if ((MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().childItemBackground) > 0) {
                    holder.rootLayout.setBackgroundDrawable(CommonUtils.getDrawable2(MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().childItemBackground));
                }
            }
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Unlike getChild, the letter index is not range-checked here; with no letters or no
            // map the count is zero.
            int count = 0;
            if (groupedCodes != null && !letters.isEmpty()) {
                String letter = letters.get(groupPosition);
                if (letter != null && groupedCodes.containsKey(letter)) {
                    ArrayList<MeltaZaMobileCodeBean> mobileCodes = groupedCodes.get(letter);
                    if (mobileCodes != null) {
                        count = mobileCodes.size();
                    }
                }
            }
            return count;
        }

        @Override
        public Object getGroup(int groupPosition) {
            if (!letters.isEmpty() && groupPosition < letters.size()) {
                String letter = letters.get(groupPosition);
                if (letter == null) {
                    return null;
                }
                if (!groupedCodes.containsKey(letter)) {
                    return null;
                }
                // The group object is the whole entry list for that letter.
                return groupedCodes.get(letter);
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            // Group count comes from the map size, which matches the letter count only while every
            // letter has one map key.
            return groupedCodes == null ? 0 : groupedCodes.size();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new GroupViewHolder();
                view = LayoutInflater.from(MeltaZaMobilePhoneCodeActivity.this.getApplicationContext())
                        .inflate(AccountLayoutRes.meltaza_mobile_code_group_item, parent, false);
                holder.groupNameView = (TextView) view.findViewById(AccountIdRes.tv_mobile_code_group_name);
                view.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
                view = convertView;
            }
            // The header shows the letter itself, for example "A" or "#".
            String letter = letters.get(groupPosition);
            if (letter != null) {
                holder.groupNameView.setText(letter);
            }
            if ((MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().groupBackgroundColor) > 0) {
                view.setBackgroundColor(CommonUtils.getColor2(MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().groupBackgroundColor));
            }
            if ((MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().groupTextColor) > 0) {
                holder.groupNameView.setTextColor(CommonUtils.getColor2(MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().groupTextColor));
            }
            return view;
        }

        @Override
        public int getPositionForSection(int section) {
            ExpandableListView expandableListView = this.listView;
            if (expandableListView == null) {
                return 0;
            }
            // A section index is a group index; with A holding 3 expanded children, section 1 (B)
            // maps to flat position 4, after A's header at 0 and its children at 1 to 3.
            return expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(section));
        }

        @Override
        public int getSectionForPosition(int position) {
            // Reverse of the mapping above: flat position 2 in the same example unpacks to group
            // 0, section A.
            return ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(position));
        }

        @Override
        public Object[] getSections() {
            // An empty letter list yields a zero-length array, so the index bar has no sections.
            if (letters.isEmpty()) {
                return new String[0];
            }
            int size = letters.size();
            // The sections are a snapshot of the letters at call time; later changes to the list
            // are not reflected until this is called again.
            String[] sections = new String[size];
            for (int i = 0; i < size; i++) {
                sections[i] = letters.get(i);
            }
            return sections;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids repeat across groups, and group ids are just positions, so hasStableIds
            // below reports them as unstable.
            return childPosition;
        }

        @Override
        public int getChildTypeCount() {
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupTypeCount() {
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            // Ids change whenever content shifts, so the list must not rely on them across data
            // changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every entry can be clicked; group clicks are handled by the listeners set in
            // onCreate.
            return true;
        }

        /**
         * Cached views of one child row: root layout for the background, name and code text, and
         * the divider below.
         */
        public class ChildViewHolder {
            public RelativeLayout rootLayout;
            public TextView nameView;
            public TextView codeView;
            public View dividerView;
        }

        /**
         * Cached header text view of one group row.
         */
        public class GroupViewHolder {
            public TextView groupNameView;
        }
    }
}
