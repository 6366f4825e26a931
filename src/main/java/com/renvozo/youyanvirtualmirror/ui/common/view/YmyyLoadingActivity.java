/*
 * Interstitial screen that reads a url extra and, while in the foreground, forwards to it through
 * PageRouter after 1500 ms, then finishes itself. onCreate builds the routing task only for a
 * non-empty url, onResume posts it on the activity's handler, and onPause clears that handler's
 * queue, so the route fires only after 1500 uninterrupted resumed milliseconds. With no url,
 * nothing routes or finishes the screen.
 */
package com.renvozo.youyanvirtualmirror.ui.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.youyanvirtualmirror.ui.MirrorBaseActivity;

import app.load.state.LoadViewModel;
import i.a.a.c.router.PageRouter;
import app.animres.LayoutRes;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class YmyyLoadingActivity extends MirrorBaseActivity {
    public HashMap loadingViewCache;
    /**
     * Created on the thread that builds the activity, so posted tasks run on that thread's looper.
     */
    public final Handler handler = new Handler();
    public String url;
    /**
     * Null when the url extra is missing or empty; onResume then posts nothing.
     */
    private Runnable routeTask;

    @Override
    public BaseViewModel createViewModel() {
        return ViewModelProviders.of(this).get(LoadViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.ymyy_activity_loading;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // A null intent is handled the same as a missing extra.
        this.url = intent != null ? intent.getStringExtra("url") : null;
        if (!TextUtils.isEmpty(this.url)) {
            this.routeTask = new Runnable() {
                @Override
                public final void run() {
                    PageRouter pageRouter = PageRouter.INSTANCE;
                    YmyyLoadingActivity toactivity = YmyyLoadingActivity.this;
                    String str = YmyyLoadingActivity.this.url;
                    if (str != null) {
                        pageRouter.routeToPage(toactivity, str);
                        YmyyLoadingActivity.this.finish();
                        return;
                    }
                    // Reached only if the public url field is set to null after onCreate; it then
                    // throws a NullPointerException.
                    Intrinsics.throwNpe();
                    throw null;
                }
            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.routeTask != null) {
            // Each resume starts a full 1500 ms delay from zero.
            this.handler.postDelayed(this.routeTask, 1500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending route. onResume schedules it again, so a pause within the 1500
        // ms is followed by a route on resume.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View findViewCached(int id) {
        // This cache is separate from the inherited viewCache, so lookups made through this
        // override never fill the parent's map.
        if (this.loadingViewCache == null) {
            this.loadingViewCache = new HashMap();
        }
        View view = (View) this.loadingViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.loadingViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
