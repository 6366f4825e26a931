/*
 * Shows a paged list of skin report entries and lets the user pick one before sending. onCreate
 * wires the back, send and detect clicks (indices 0, 1, 2) and gives the refresh layout a vertical
 * list and the shared adapter with refresh and load-more listeners. It then registers the row
 * binder for SelectSkinListEntity and observes five LiveData values on SelectReportListViewModel
 * before loading page 1. onReportSelected marks which entries match the chosen id, sets whether
 * sending is enabled and redraws the list.
 */
package com.renvozo.rensarix.mainpage.ui.im.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.im.SelectSkinListEntity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.SelectReportListViewModel;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.im.activity.listener.ReportListObserver;
import app.im.activity.listener.ReportLoadMoreListener;
import app.im.activity.listener.ReportRefreshListener;
import app.im.activity.listener.ReportStatusObserver;
import app.im.report.LordaZoAdapter;
import app.im.report.ReportSelectCallback;
import app.common.util2.CommonUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.ReportListClickListener;
import unnamed.SelectReportObserver;

/**
 * Lists skin reports to pick from. The row adapter is given this activity as its
 * ReportSelectCallback, so picks arrive in onReportSelected.
 */
public final class SelectReportListActivity extends CommonBaseActivity implements ReportSelectCallback {

	/**
	 * Filled by findViewCached, mapping boxed view ids to views.
	 */
	public HashMap viewCache;
	/**
	 * A single adapter serves the whole activity: onCreate sets it on the refresh layout and
	 * registers the row type on it, and onReportSelected redraws through it.
	 */
	public final MultiTypeAdapter adapter = new MultiTypeAdapter();

	/**
	 * Static entry point that runs loadSkinList on the given activity, which restarts at page 1.
	 */
	public static final void reloadSkinList(SelectReportListActivity activity) {
		activity.loadSkinList();
	}

	@Override
	public BaseViewModel createViewModel() {
		ViewModel viewModel = ViewModelProviders.of(this).get(SelectReportListViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
		return (SelectReportListViewModel) (BaseViewModel) viewModel;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh goes back to page 1 through loadSkinList.
		loadSkinList();
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.ymyy_activity_select_report;
	}

	@Override
	public String getSpmPage() {
		return "rensarix_skintestreportlistpage";
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		((ImageView)findViewCached(ViewIds.iv_select_report_back)).setOnClickListener(new ReportListClickListener(0, this));

		((TextView)findViewCached(ViewIds.tv_select_report_send)).setOnClickListener(new ReportListClickListener(1, this));
		((YmyyRefreshLayout)findViewCached(ViewIds.rl_select_report_list)).getRecyclerView().setLayoutManager(new LinearLayoutManager(this, 1, false));
		((YmyyRefreshLayout)findViewCached(ViewIds.rl_select_report_list)).setAdapter(this.adapter);
		((YmyyRefreshLayout)findViewCached(ViewIds.rl_select_report_list)).setOnRefreshListener(new ReportRefreshListener(this));
		((YmyyRefreshLayout)findViewCached(ViewIds.rl_select_report_list)).setOnLoadMoreListener(new ReportLoadMoreListener(this));
		// SelectSkinListEntity rows are bound by LordaZoAdapter; this registration comes before
		// the first loadSkinList at the end of onCreate.
		adapter.register(SelectSkinListEntity.class, new LordaZoAdapter(this, this));
		((TextView)findViewCached(ViewIds.tv_select_report_detect)).setOnClickListener(new ReportListClickListener(2, this));
		((SelectReportListViewModel)this.getViewModel()).getStatusData().observe(this, new ReportStatusObserver<>(this));
		((SelectReportListViewModel)this.getViewModel()).getDataList().observe(this, new ReportListObserver<>(this));
		((SelectReportListViewModel)this.getViewModel()).getSendEnable().observe(this, new SelectReportObserver<>(0, this));
		((SelectReportListViewModel)this.getViewModel()).getShowSendIcon().observe(this, new SelectReportObserver<>(1, this));
		((SelectReportListViewModel)this.getViewModel()).getHasMoreData().observe(this, new SelectReportObserver<>(2, this));
		// Runs only after every observer above is attached.
		loadSkinList();
	}

	/**
	 * Resets the page number to 1 before requesting, so the first load and every refresh fetch the
	 * first page.
	 */
	public final void loadSkinList() {
		SelectReportListViewModel selectReportViewModel = (SelectReportListViewModel)this.getViewModel();
		selectReportViewModel.setPageNumber(1);
		selectReportViewModel.getSkinList();
	}

	/**
	 * Example: with entries whose pic_ids are "a" and "b" and reportId "b", send becomes enabled,
	 * "a" is deselected and "b" is selected. A null or empty list changes nothing except the
	 * redraw at the end.
	 */
	@Override
	public void onReportSelected(String reportId) {
		Intrinsics.checkNotNullParameter(reportId, "reportId");
		SelectReportListViewModel selectReportViewModel = (SelectReportListViewModel)this.getViewModel();
		// A null view model ends in a NullPointerException, which is what throw null does.
		if(selectReportViewModel == null) {
			throw null;
		} else {
			Intrinsics.checkNotNullParameter(reportId, "reportId");
			Object skinList;
			if(selectReportViewModel.getDataList().getValue() != null) {
				skinList = selectReportViewModel.getDataList().getValue();
				if(skinList == null) {
					Intrinsics.throwNpe();
					throw null;
				}

				if(!((ArrayList)skinList).isEmpty()) {
					// Send is enabled only for a non-empty id, and this runs only when the list
					// has entries.
					selectReportViewModel.getSendEnable().setValue(!TextUtils.isEmpty(reportId));
					skinList = selectReportViewModel.getDataList().getValue();
					if(skinList == null) {
						Intrinsics.throwNpe();
						throw null;
					}

					Iterator iterator = ((ArrayList)skinList).iterator();

					while(iterator.hasNext()) {
						SelectSkinListEntity skinInfo = (SelectSkinListEntity)iterator.next();
						// areEqual is null-safe, so an entry with a null pic_id is simply
						// deselected.
						skinInfo.setSelected(Intrinsics.areEqual(skinInfo.getPic_id(), reportId));
					}
				}
			}
		}
		// Runs in every case and rebinds all rows, so each one redraws its selection state.
		adapter.notifyDataSetChanged();
	}

	@Override
	public View findViewCached(int viewId) {
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}

		View v = (View)viewCache.get(viewId);
		// A missing id stores null and is searched again on later calls.
		if (v == null) {
			v = findViewById(viewId);
			viewCache.put(viewId, v);
		}

		return v;
	}
}
