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

import platform.support.lifecycle.model.provider.CursorUtils;

import g1.p.h0;

import i.a.a.c.router.PageRouter;
import app.lib.collection.util.MapUtils;

import i1.r.b.o;

import java.util.HashMap;
import java.util.List;

/**
 * Demo screen. Each handler gets the tapped View and opens a page or a popup.
 */
public final class DemoEntranceActivity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_entrance;
    }

    @Override
    public BaseViewModel createViewModel() {
        h0 viewModel = CursorUtils.of(this).a(LoadViewModel.class);
        o.b(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (LoadViewModel) viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText("demo\u5165\u53e3");
    }

    public final void gotoAllCategory(View view) {
        o.f(view, "view");
        startActivity(new Intent(this, ProjectCategoryActivity.class));
    }

    public final void categoryDetails(View view) {
        o.f(view, "view");
        PageRouter.navigate(PageRouter.instance, this, "mbyy.ymyy://category/channel", null, 0, 12);
    }

    public final void showReasonDialog(View view) {
        o.f(view, "view");
        // The five reason labels are fixed here. The one picked is handed to the callback as a
        // String.
        final List datas = MapUtils.listOf(new String[]{"不感兴趣", "做过该项目", "内容质量差", "内容引起不适", "内容色情暴力"});
        final DislikePopup popup = new DislikePopup(this);
        // Set before showReasons, so a reason chosen from the open popup reaches the callback.
        popup.reasonCallback = new DemoEntranceActivity$ReasonCallback();
        popup.showReasons(view, datas);
    }

    public final void qualityOrgDialog(View view) {
        o.f(view, "view");
        OrgInfoFragment.show(this, "6737914687159271689");
    }

    /**
     * Builds the view cache keyed by resource id on first use. A null lookup is stored but retried
     * on the next call, because a null hit falls through to findViewById again.
     */
    @Override
    public View findViewCached(int resId) {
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
