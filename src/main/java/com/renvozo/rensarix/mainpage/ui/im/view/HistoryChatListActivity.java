/*
 * Hosts a session-list view backed by a LoadViewModel. onCreate sets a white status bar with dark
 * icons, then attaches an exposure listener and a session listener to the session view and a
 * return handler to the back button. Only after that does it call onViewCreated. onResume,
 * onDestroy and onRefresh forward to the session view, and findViewCached keeps view lookups in a
 * map that is built on first use.
 */
package com.renvozo.rensarix.mainpage.ui.im.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.im.api.ui.YmyyIMSessionView;

import app.ids.drawable.ColorRes;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.load.state.LoadViewModel;
import app.im.activity.listener.HistoryChatListListener;
import app.im.activity.listener.HistoryChatReturnListener;
import app.im.activity.listener.ImExposureListener;
import app.common.util2.CommonUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import com.blankj.utilcode.util.BarUtils;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HistoryChatListActivity extends CommonBaseActivity {
	/**
	 * Filled by findViewCached, mapping boxed view ids to the views found for them.
	 */
	public HashMap viewCache;

	@Override
	public BaseViewModel createViewModel() {
		ViewModel viewModel = ViewModelProviders.of(this).get(LoadViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
		// Casting through BaseViewModel works because LoadViewModel is a BaseViewModel subtype;
		// any other type would throw ClassCastException here.
		return (LoadViewModel) (BaseViewModel) viewModel;
	}

	@Override
	public void onRefresh() {
		((YmyyIMSessionView)this.findViewCached(ViewIds.mSessionView)).fetchChatList(true);
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.ymyy_activity_history_chat_list;
	}

	@Override
	public String getSpmPage() {
		return "rensarix_imlistpage";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getColorCompat resolves the white color resource used for the status bar.
		BarUtils.setStatusBarColor(this, CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ffffff));
		// Both listeners are attached before onViewCreated below, so they are in place when the
		// session view starts up.
		BarUtils.setStatusBarLightMode(this, true);
		((YmyyIMSessionView)this.findViewCached(ViewIds.mSessionView)).setExposureListener(new ImExposureListener());
		((YmyyIMSessionView)this.findViewCached(ViewIds.mSessionView)).setSessionListener(new HistoryChatListListener(this));
		((ImageView)this.findViewCached(ViewIds.mIvBack)).setOnClickListener(new HistoryChatReturnListener(this));
		((YmyyIMSessionView)this.findViewCached(ViewIds.mSessionView)).onViewCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		((YmyyIMSessionView)this.findViewCached(ViewIds.mSessionView)).onDestroyView();
		// The session view is torn down first, while the activity is still alive.
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		((YmyyIMSessionView)this.findViewCached(ViewIds.mSessionView)).onResume();
	}

	@Override
	public View findViewCached(int id) {
		if(this.viewCache == null) {
			this.viewCache = new HashMap<>();
		}
		View view = (View)this.viewCache.get(id);
		// A null lookup is stored but reads back as null, so a missing id is searched again on
		// each call.
		if(view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}
}
