/*
 * Drives the "me" page. onCreate sets the title, enables pull-to-refresh, posts
 * HeaderHeightUpdater on the content view, attaches five LiveData observers and calls initView.
 * initView publishes the cached account, requests fresh details when a token exists and requests
 * help info. It also checks ConversationCache on a background thread; if the cache is non-empty,
 * it requests message info on the main thread and increments startCount. onStart re-requests
 * message info once startCount is at least 1 and always requests the red-number count, and the
 * EventBus handler requests message info for non-empty updates.
 */
package com.renvozo.rensarix.mainpage.ui.main.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ThreadUtils;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.AccountEntity;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.mainpage.ui.main.viewmodel.MainActivityViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ids.drawable.LayoutIds;
import app.account.UserSession;
import app.sdk.feature.im.conversation.event.ImConversationUpdatedEvent;
import app.mainpage.callback.AccountObserver;
import app.mainpage.callback.HeaderHeightUpdater;
import app.mainpage.callback.HelpInfoObserver;
import app.mainpage.callback.ImSessionObserver;
import app.mainpage.callback.MainStateObserver;
import app.mainpage.callback.RedNumObserver;
import app.common.util2.CommonUtils;
import app.im.convert.ConversationCache;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我
 */
@Route(path = "/home/mine")
public final class MainActivity extends CommonBaseActivity<BaseViewModel> {

	public int resumeCount;
	public Integer pendingCount;
	/**
	 * Set true when the background check finds cached conversations; set false after onEvent or
	 * onStart requests message info.
	 */
	public boolean hasNewConversation;
	public HashMap viewCache;
	/**
	 * Incremented only in initView's success callback; once it reaches 1, every later onStart
	 * requests message info again.
	 */
	public int startCount;

	public MainActivity() {
		SizeUtils.dp2px(33.0F);
	}

	@Override
	public BaseViewModel createViewModel() {
		ViewModel viewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
		return (MainActivityViewModel) (BaseViewModel) viewModel;
	}

	@Override
	@SuppressLint({"MissingPermission"})
	public void initView() {
		try {
			MainActivityViewModel viewModel = (MainActivityViewModel)this.getViewModel();
			MutableLiveData<AccountEntity> userDetail = viewModel.getUserDetail();
			UserSession session = UserSession.instance;
			// Publishes the account UserSession already holds before any network request, so the
			// observer can show it at once.
			userDetail.setValue(UserSession.account);
			String token = UserSession.instance.getToken();
			// Fresh user details are requested only when the token is non-empty.
			if (!TextUtils.isEmpty(token)) {
				viewModel.getUserDetail(token);
			}

			viewModel = (MainActivityViewModel)this.getViewModel();
			if(viewModel == null) {
				// A null view model ends in a NullPointerException here.
				throw null;
			} else {
				viewModel.getHelpInfo();
				ThreadUtils.Task<Boolean> task = new ThreadUtils.SimpleTask<Boolean>() {
					@Override
					public Boolean doInBackground() {
						// Runs off the main thread; true means the cache holds at least one
						// conversation.
						return !ConversationCache.conversations.isEmpty();
					}

					@Override
					public void onSuccess(Boolean result) {
						// ThreadUtils delivers onSuccess on the main thread, so the view model
						// call and field updates happen there.
						if(result) {
							((MainActivityViewModel)MainActivity.this.getViewModel()).getMsgInfo();
							hasNewConversation = true;
							++startCount;
						}

					}
				};
				ThreadUtils.executeByCached(task);

			}
		}
		catch (Exception exception) {
			finishRefresh(false);
		}

	}

	@Override
	public int getLayoutId() {
		return LayoutIds.ymyy_activity_main;
	}

	@Override
	public String getSpmPage() {
		return "rensarix_mepage";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleText("示例应用");

		try {
			SmartRefreshLayout refreshLayout = this.getRefreshLayout();
			if(refreshLayout != null) {
				refreshLayout.setEnableRefresh(true);
			}
			final View contentView = this.getContentView();
			if(contentView != null) {
				// Posted so the header update runs on a later main-thread pass rather than inside
				// onCreate.
				contentView.post(new HeaderHeightUpdater(this));
			}

			// Observers are attached before initView publishes the cached account and starts its
			// requests.
			observeViewModel(this);
			initView();
			CommonUtils.trackEvent("c_meitu_y_access");
		} catch (Exception exception) {
			LogUtils.e(exception);
		}

	}

	/**
	 * MAIN mode delivers the event on the main thread; an event with an empty map is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEvent(ImConversationUpdatedEvent initConversationEvent) {
		if(!initConversationEvent.map.isEmpty()) {
			try {
				((MainActivityViewModel)this.getViewModel()).getMsgInfo();
				this.hasNewConversation = false;
			}
			catch (Exception exception) {
				LogUtils.e(exception);

			}

		}
	}

	@Override
	public void onStart() {
		super.onStart();

		try {
			if(this.startCount >= 1) {
				((MainActivityViewModel)this.getViewModel()).getMsgInfo();
				hasNewConversation = false;
			}
			MainActivityViewModel viewModel = (MainActivityViewModel)this.getViewModel();
			if(viewModel == null) {
				throw null;
			} else {
				// The red-number count is requested on every start, while message info depends on
				// startCount.
				viewModel.getMainRedNumber();
			}
		}
		catch (Exception exception) {
			LogUtils.e(exception);
		}

	}

	/**
	 * Attaches one observer to each of the five LiveData values, all bound to this activity's
	 * lifecycle.
	 */
	public static final void observeViewModel(MainActivity mainActivity) {
		((MainActivityViewModel)mainActivity.getViewModel()).getStatusData().observe(mainActivity, new MainStateObserver<>(mainActivity));
		((MainActivityViewModel)mainActivity.getViewModel()).getUserDetail().observe(mainActivity, new AccountObserver<>(mainActivity));
		((MainActivityViewModel)mainActivity.getViewModel()).getMsgEntity().observe(mainActivity, new ImSessionObserver<>(mainActivity));
		((MainActivityViewModel)mainActivity.getViewModel()).getMainHelpInfo().observe(mainActivity, new HelpInfoObserver<>(mainActivity));
		((MainActivityViewModel)mainActivity.getViewModel()).getMainRedNumInfo().observe(mainActivity, new RedNumObserver<>(mainActivity));
	}

	public static final View getContentView(MainActivity mainActivity) {
		return mainActivity.getContentView();
	}

	@Override
	public View findViewCached(int id) {
		if(this.viewCache == null) {
			this.viewCache = new HashMap<>();
		}
		View view = (View)this.viewCache.get(id);
		if(view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}
}
