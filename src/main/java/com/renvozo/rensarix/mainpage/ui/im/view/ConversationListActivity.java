/*
 * Hosts a session-list view and forwards the activity lifecycle to it. onCreate styles the status
 * bar, attaches a session listener and two click handlers told apart by index 0 and 1, and then
 * calls onViewCreated on the session view. onResume, onDestroy and onRefresh pass through to the
 * same view. Every view lookup goes through findViewCached, which keeps each findViewById result
 * in a map built on first use.
 */
package com.renvozo.rensarix.mainpage.ui.im.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.im.api.ui.YmyyIMSessionView;

import app.ids.drawable.ColorRes;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.im.activity.listener.ConversationListListener;
import app.im.incoming.ImViewModel;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import com.blankj.utilcode.util.BarUtils;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import unnamed.ConversationClickListener;

/**
 * 咨询列表
 */
@Route(path = "/im/list")
public final class ConversationListActivity extends CommonBaseActivity {
	/**
	 * Created on the first findViewCached call; keys are boxed view ids and values are the views
	 * found for them.
	 */
	public HashMap viewCache;

	@Override
	public BaseViewModel createViewModel() {
		ViewModel viewModel = ViewModelProviders.of(this).get(ImViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
		// The cast through BaseViewModel works only because ImViewModel is a BaseViewModel
		// subtype; any other type would throw ClassCastException here.
		return (ImViewModel) (BaseViewModel) viewModel;
	}

	@Override
	public void onRefresh() {
		((YmyyIMSessionView)this.findViewCached(ViewIds.mSessionView)).fetchChatList(true);
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.ymyy_activity_conversation_list;
	}

	@Override
	public String getSpmPage() {
		return "rensarix_imlistpage";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The white status bar is paired with light mode, which draws dark icons so they stay
		// visible on white.
		BarUtils.setStatusBarColor(this, getResources().getColor(ColorRes.ymyy_core_color_ffffff));
		BarUtils.setStatusBarLightMode(this, true);
		((YmyyIMSessionView)this.findViewCached(ViewIds.mSessionView)).setSessionListener(new ConversationListListener(this));
		((ImageView)this.findViewCached(ViewIds.mIvBack)).setOnClickListener(new ConversationClickListener(0, this));
		((TextView)this.findViewCached(ViewIds.mRlMore)).setOnClickListener(new ConversationClickListener(1, this));
		((YmyyIMSessionView)this.findViewCached(ViewIds.mSessionView)).onViewCreated(savedInstanceState);
	}

	/**
	 * The session view is torn down before super.onDestroy, while the activity is still alive.
	 */
	@Override
	public void onDestroy() {
		((YmyyIMSessionView)this.findViewCached(ViewIds.mSessionView)).onDestroyView();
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
		// A missing id gives null, which is stored but reads back as null, so that id is searched
		// again on every call; a view that is found is searched for only once.
		if(view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}
}
