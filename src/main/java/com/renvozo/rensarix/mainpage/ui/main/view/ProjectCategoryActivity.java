/*
 * Shows categories in two vertical lists: a tab list on the left and a child list on the right.
 * onCreate registers with EventBus and builds both RecyclerViews, keeping view type 1 out of the
 * right list's recycle pool. It hides both lists, observes the status and category LiveData, hooks
 * up selection callbacks on both adapters and then loads the categories. onRefresh reloads them,
 * onStart redraws the right list once it holds a category, and onDestroy unregisters from
 * EventBus.
 */
package com.renvozo.rensarix.mainpage.ui.main.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.rensarix.common.data.category.CategoryEntity;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.mainpage.ui.main.viewmodel.ProjectCategoryViewModel;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.callback.ResultCallback;
import project.category.CategoryChildAdapter;
import project.category.CategoryTabAdapter;
import app.mainpage.callback.CategoryListObserver;
import app.mainpage.callback.CategoryPairCallback;
import app.mainpage.callback.CategorySelectCallback;
import app.mainpage.callback.CategoryStateObserver;
import app.common.util2.CommonUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/category/list")
public final class ProjectCategoryActivity extends BaseActivity {
	/**
	 * Created in onCreate; its selectListener is set there too.
	 */
	public CategoryTabAdapter leftAdapter;
	/**
	 * Created in onCreate and read by onStart, which runs after it.
	 */
	public CategoryChildAdapter rightAdapter;
	public HashMap viewCache;

	/**
	 * Static accessor for the right-list adapter.
	 */
	public static final CategoryChildAdapter getRightAdapter(ProjectCategoryActivity activity) {
		return activity.rightAdapter;
	}

	@Override
	public BaseViewModel createViewModel() {
		ViewModel viewModel = ViewModelProviders.of(this).get(ProjectCategoryViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
		// The cast through BaseViewModel works because ProjectCategoryViewModel is a BaseViewModel
		// subtype.
		return (ProjectCategoryViewModel)(BaseViewModel)viewModel;
	}

	@Override
	public void onRefresh() {
		((ProjectCategoryViewModel)this.getViewModel()).loadCategory();
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.ymyy_activity_project_category;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; EventBus rejects a second registration of the same
		// object.
		EventBus.getDefault().register(this);
		setTitleText("全部项目");
		RecyclerView leftRecyclerView = (RecyclerView)this.findViewCached(ViewIds.leftRecyclerView);
		// Throws, naming the view, if the layout has no view with this id.
		Intrinsics.checkNotNullExpressionValue(leftRecyclerView, "leftRecyclerView");
		leftRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
		leftAdapter = new CategoryTabAdapter();
		leftRecyclerView = (RecyclerView)this.findViewCached(ViewIds.leftRecyclerView);
		Intrinsics.checkNotNullExpressionValue(leftRecyclerView, "leftRecyclerView");
		leftRecyclerView.setAdapter(leftAdapter);
		RecyclerView rightRecyclerView = (RecyclerView)this.findViewCached(ViewIds.rightRecyclerView);
		Intrinsics.checkNotNullExpressionValue(rightRecyclerView, "rightRecyclerView");
		rightRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
		rightRecyclerView = (RecyclerView)this.findViewCached(ViewIds.rightRecyclerView);
		Intrinsics.checkNotNullExpressionValue(rightRecyclerView, "rightRecyclerView");
		RecyclerView.RecycledViewPool pool = rightRecyclerView.getRecycledViewPool();
		// View type 1 in the right list gets a pool size of 0, so such views are never kept for
		// reuse and are created anew each time.
		pool.setMaxRecycledViews(1, 0);
		rightAdapter = new CategoryChildAdapter(this);
		rightRecyclerView = (RecyclerView)this.findViewCached(ViewIds.rightRecyclerView);
		Intrinsics.checkNotNullExpressionValue(rightRecyclerView, "rightRecyclerView");
		rightRecyclerView.setAdapter(rightAdapter);
		leftRecyclerView = (RecyclerView)this.findViewCached(ViewIds.leftRecyclerView);
		Intrinsics.checkNotNullExpressionValue(leftRecyclerView, "leftRecyclerView");
		// Both lists start GONE before any category data is loaded.
		leftRecyclerView.setVisibility(View.GONE);
		rightRecyclerView = (RecyclerView)this.findViewCached(ViewIds.rightRecyclerView);
		Intrinsics.checkNotNullExpressionValue(rightRecyclerView, "rightRecyclerView");
		rightRecyclerView.setVisibility(View.GONE);
		((ProjectCategoryViewModel)this.getViewModel()).getStatusData().observe(this, new CategoryStateObserver<>(this));
		((ProjectCategoryViewModel)this.getViewModel()).getCategories().observe(this, new CategoryListObserver<>(this));
		leftAdapter.selectListener = new CategorySelectCallback(this);
		// The cast through raw ResultCallback lets CategoryPairCallback fill a field typed for
		// pairs of CategoryEntity; a type mismatch would surface only when the callback runs.
		rightAdapter.selectListener = (ResultCallback<Pair<CategoryEntity, CategoryEntity>>) (ResultCallback) new CategoryPairCallback(this);
		((ProjectCategoryViewModel)this.getViewModel()).loadCategory();
		CommonUtils.trackEvent("yy_all_project_page_access");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The activity stays registered until after super.onDestroy, so events can still arrive up
		// to that point.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// categoryEntity stays null until the right adapter holds a category; after that, each
		// return to the screen redraws the right list.
		if(rightAdapter.categoryEntity != null) {
			rightAdapter.notifyDataSetChanged();
		}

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
