/*
 * Shows an organisation's or a doctor's diary books in a two-column, pull-to-refresh, load-more
 * grid. onCreate registers ImmortalDiaryAdapter for ImmortalDiaryListEntity rows, binds the shared
 * items list, and hooks the refresh and load-more listeners. It copies orgId and doctorId from the
 * intent into ImmortalDiaryListViewModel with null turned into "", sets isOrgMode from the doctor
 * id, observes status, page data and has-more data, and refreshes. Paging lives in the view model,
 * while this class only triggers refreshDiaryList or loadMoreDiaryList. Card taps open the diary
 * book in WebViewActivity, and page access and taps are tracked under organisation or doctor event
 * names.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.yyym.R;
import app.config.ApiUrls;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.mainpage.cards.ImmortalDiaryAdapter;
import app.mechanism.licensing.DiaryListObserver;
import app.mechanism.licensing.DiaryLoadMoreListener;
import app.mechanism.licensing.DiaryRefreshListener;
import app.mechanism.licensing.DiaryRefreshObserver;
import app.mechanism.licensing.DiaryStateObserver;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.ImmortalDiaryListEntity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.ImmortalDiaryListViewModel;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.Map;

/**
 * 日记本列表
 */
@Route(path = "/list/diaryBook")
public final class ImmortalDiaryListActivity extends CommonBaseActivity implements BaseItemMultiClickListener {

    public static final Companion companion = new Companion(null);

    /**
     * onBaseItemMultiClick looks up rows by position in items, the same list handed to the adapter
     * in onCreate.
     */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    public final Items items = new Items();

    public ImmortalDiaryAdapter diaryBinder;

    /**
     * Filled on demand by _$_findCachedViewById, mapping view ids to found views.
     */
    public HashMap _$_findViewCache;

    /**
     * Defaults to "", but the injector can replace it with null, which onCreate maps back to "".
     */
    @Autowired
    public String orgId= "";

    @Autowired
    public String doctorId= "";

    /**
     * Starts false and is set in onCreate from docId before any tracking reads it.
     */
    public boolean isOrgMode;

    // Advances to the next page and requests it.
    public static final void loadMoreDiaries(ImmortalDiaryListActivity activity) {
        ImmortalDiaryListViewModel immortalDiaryListViewModel = (ImmortalDiaryListViewModel) activity.getViewModel();
        // The view model raises pageNum before the request, so the request sees the new page.
        // After a refresh to page 1, two load-mores ask for pages 2 and 3.
        immortalDiaryListViewModel.loadMoreDiaryList();
    }

    /**
     * Static bridge that takes the activity as a parameter and restarts the list through
     * refreshDiaries.
     */
    public static final void refreshDiariesFromCallback(ImmortalDiaryListActivity activity) {
        activity.refreshDiaries();
    }

    @Override
    public BaseViewModel createViewModel() {
        // Scopes ImmortalDiaryListViewModel to this activity; every getViewModel() cast here
        // depends on that type.
        ViewModel viewModel = ViewModelProviders.of(this).get(ImmortalDiaryListViewModel.class);
        return (ImmortalDiaryListViewModel) ((BaseViewModel) viewModel);
    }

    /**
     * Reruns the refresh; onCreate also calls refreshDiaries itself.
     */
    public void loadData() {
        refreshDiaries();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_activity_immotal_diary_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string = getResources().getString(R.string.ymyy_text_immortal_diary);
        setTitleText(string);
        // This activity is passed twice. It also implements BaseItemMultiClickListener, which
        // onBaseItemMultiClick serves.
        this.diaryBinder = new ImmortalDiaryAdapter(this, this);
        this.adapter.register(ImmortalDiaryListEntity.class, this.diaryBinder);
        // Two columns per row.
        GridLayoutManager mRvImmortalManager = new GridLayoutManager(this, 2);
        ((YmyyRefreshLayout) _$_findCachedViewById(R.id.mRvImmortalDiary)).getRecyclerView().setLayoutManager(mRvImmortalManager);
        this.adapter.setItems(this.items);
        ((YmyyRefreshLayout) _$_findCachedViewById(R.id.mRvImmortalDiary)).setOnRefreshListener(new DiaryRefreshListener(this));
        ((YmyyRefreshLayout) _$_findCachedViewById(R.id.mRvImmortalDiary)).setOnLoadMoreListener(new DiaryLoadMoreListener(this));
        ((YmyyRefreshLayout) _$_findCachedViewById(R.id.mRvImmortalDiary)).setAdapter(this.adapter);
        // An orgId extra overrides the injected value; if the extra is present but null,
        // String.valueOf stores "null".
        if (getIntent().hasExtra("orgId")) {
            this.orgId = String.valueOf(getIntent().getStringExtra("orgId"));
        }
        ImmortalDiaryListViewModel immortalDiaryListViewModel = (ImmortalDiaryListViewModel) getViewModel();
        String orgId = this.orgId;
        // The view model fields are given "" rather than null for either id.
        if (orgId == null) {
            orgId = "";
        }
        immortalDiaryListViewModel.orgId = orgId;
        if (getIntent().hasExtra("doctorId")) {
            this.doctorId = String.valueOf(getIntent().getStringExtra("doctorId"));
        }
        ImmortalDiaryListViewModel immortalDiaryListViewModel2 = (ImmortalDiaryListViewModel) getViewModel();
        String doctorId = this.doctorId;
        if (doctorId == null) {
            doctorId = "";
        }
        immortalDiaryListViewModel2.docId = doctorId;
        // isOrgMode is true when docId is empty, including the case where both ids are empty.
        this.isOrgMode = TextUtils.isEmpty(((ImmortalDiaryListViewModel) getViewModel()).docId);
        ((ImmortalDiaryListViewModel) getViewModel()).getStatusData().observe(this, new DiaryStateObserver<>(this));
        ((ImmortalDiaryListViewModel) getViewModel()).getCurrentPageEntityData().observe(this, new DiaryListObserver<>(this));
        ((ImmortalDiaryListViewModel) getViewModel()).getHasMoreData().observe(this, new DiaryRefreshObserver<>(this));
        // Called after all three observers are attached, so the first page reaches them.
        refreshDiaries();
        // The access event uses the organisation event name and key with orgId, or the doctor ones
        // with docId, never both.
        if (this.isOrgMode) {
            CommonUtils.trackEventWithParam("h_diary_list_access", "机构ID", ((ImmortalDiaryListViewModel) getViewModel()).orgId);
        } else {
            CommonUtils.trackEventWithParam("diary_list_access", "医生ID", ((ImmortalDiaryListViewModel) getViewModel()).docId);
        }
    }

    public final void refreshDiaries() {
        // The view model sets pageNum back to 1 before the request.
        ((ImmortalDiaryListViewModel) getViewModel()).refreshDiaryList();
    }

    @Override
    public void onBaseItemMultiClick(int viewType, int position, Object data) {
        // Only view type 1101 is handled; other click types are ignored.
        if (viewType == 1101) {
            // position indexes the shared items list, and non-diary entries fail the instanceof
            // check and are skipped.
            Object item = this.items.get(position);
            if (item instanceof ImmortalDiaryListEntity) {
                com.blankj.utilcode.util.LogUtils.i(item.toString());
                ImmortalDiaryListActivity context = this;
                StringBuilder sb = new StringBuilder();
                // The URL is appUrl + "/diary-book?diary_book_id=" + id; for id 7 it ends in
                // /diary-book?diary_book_id=7.
                sb.append(ApiUrls.appUrl);
                String diary_book_id = ((ImmortalDiaryListEntity) item).getDiary_book_id();
                sb.append("/diary-book?diary_book_id=");
                sb.append(diary_book_id);
                // Launched with an empty extra map and -1 as the last argument.
                WebViewActivity.Companion.launch(context, sb.toString(), new HashMap<>(), -1);
                // The diary book id goes into every click event; the mode adds either orgId or
                // docId and picks the event name.
                Map<String, String> hashMap = new HashMap<>();
                String diary_book_id2 = ((ImmortalDiaryListEntity) item).getDiary_book_id();
                hashMap.put("日记本ID", diary_book_id2);
                if (this.isOrgMode) {
                    hashMap.put("机构ID", ((ImmortalDiaryListViewModel) getViewModel()).orgId);
                    CommonUtils.trackEventParams("h_diary_card_click", hashMap);
                } else {
                    hashMap.put("医生ID", ((ImmortalDiaryListViewModel) getViewModel()).docId);
                    CommonUtils.trackEventParams("diary_card_click", hashMap);
                }
            }
        }
    }

    /**
     * Each id is looked up once. A null result is cached as null and therefore looked up again on
     * the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * A private constructor plus a marker constructor; the single instance lives in the companion
     * field.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Bit 2 of the mask defaults orgId, bit 4 defaults doctorId.
        public static Intent createIntent$default(Companion companion, Context context, String orgId, String doctorId, int mask) {
            // With mask 6, both ids become ""; with mask 4, orgId stays as passed.
            if ((mask & 2) != 0) {
                orgId = "";
            }
            if ((mask & 4) != 0) {
                doctorId = "";
            }
            Intent intent = new Intent(context, ImmortalDiaryListActivity.class);
            intent.putExtra("orgId", orgId);
            // Both extras are always written, so hasExtra is true for both in onCreate when this
            // intent is used.
            intent.putExtra("doctorId", doctorId);
            return intent;
        }
    }
}
