/*
 * Demo screen whose public handlers each open one target: the project category activity, a routed
 * category channel page, a dislike-reason popup, or an organization info dialog for a fixed id.
 * The view model is a LoadViewModel from this activity's ViewModelProvider, and views are looked
 * up through a lazily built cache.
 */
package com.renvozo.youyanapp.ui.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.mainpage.ui.main.view.ProjectCategoryActivity;
import com.renvozo.yyym.R;

import app.load.state.LoadViewModel;
import app.org.info.OrgInfoFragment;
import dislike.DislikePopup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import i.a.a.c.router.PageRouter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class DemoEntranceActivity extends BaseActivity {
    /**
     * Lazily created by findViewCached; keys are layout ids, values the views found for them,
     * possibly null.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_entrance;
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes.
        ViewModel viewModel = new ViewModelProvider(this).get(LoadViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (LoadViewModel) viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText("demo\u5165\u53e3");
    }

    public final void gotoAllCategory(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        startActivity(new Intent(this, ProjectCategoryActivity.class));
    }

    public final void categoryDetails(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PageRouter.INSTANCE.routeToPage(this, "mbyy.ymyy://category/channel");
    }

    public final void showReasonDialog(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Five fixed reason strings; the popup lists them anchored at the tapped view, and its
        // callback is set first so a chosen reason shows as a toast.
        final List datas = CollectionsKt.listOf(new String[]{"不感兴趣", "做过该项目", "内容质量差", "内容引起不适", "内容色情暴力"});
        final DislikePopup popup = new DislikePopup(this);
        popup.reasonCallback = new DemoEntranceActivity$ReasonCallback();
        popup.showReasons(view, datas);
    }

    public final void qualityOrgDialog(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        OrgInfoFragment.show(this, "6737914687159271689");
    }

    @Override
    public View findViewCached(int resId) {
        // A stored null also counts as a miss, so findViewById is retried on each call until the
        // view exists, and its result is reused after that.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), view);
        }
        return view;
    }


}
