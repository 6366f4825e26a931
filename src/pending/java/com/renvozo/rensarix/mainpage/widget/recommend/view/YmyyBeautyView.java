/*
 * Recommendation panel. The constructor inflates its layout, gives btn1, btn2, three styled
 * containers and the embedded YmyyBeautyStyle7View one shared BeautyViewClickListener, and leaves
 * the view GONE. Child lookups go through findCachedViewById, which remembers findViewById results
 * by id. The static handleTargetUrl chooses between an external VIEW intent, a fixed home route
 * and PageRouter with a BeautyNavigationCallback.
 */
package com.renvozo.rensarix.mainpage.widget.recommend.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.core.AppManager;
import app.core.AppManager.MainBridge;
import app.lifecycle.CompletionCallback;
import i.a.a.c.router.PageRouter;
import app.recommend.listener.BeautyNavigationCallback;
import app.recommend.listener.BeautyViewClickListener;
import app.log.Logger;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import com.renvozo.rensarix.common.data.guide.BeautyStrategyEntity;
import com.renvozo.rensarix.common.data.guide.PhotoToolParam;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import kotlin.text.StringsKt;

public class YmyyBeautyView extends YmyyBaseGuideView {

    public SoftReference<Bitmap> cachedBitmap;
    public SoftReference<Bitmap> cachedBitmap2;
    public final Timer timer = new Timer();

    public YmyyBeautyStyle7View style7View;
    public BeautyStrategyEntity strategyEntity;
    @Nullable
    public CompletionCallback dataCallback;
    public List<PhotoToolParam> paramList;

    public YmyyBeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SizeUtils.dp2px(156f);
        SizeUtils.dp2px(184f);
        View.inflate(context, LayoutIds.ymyy_view_beauty_strategy, this);

        View findViewById = this.findViewById(ViewIds.style_7_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.style_7_view)");
        this.style7View = (YmyyBeautyStyle7View) findViewById;
        BeautyViewClickListener listener = new BeautyViewClickListener(this);

        // One listener instance serves every clickable part; the casts below throw
        // ClassCastException if the layout uses other types for style3 to style5.
        this.findCachedViewById(ViewIds.btn1).setOnClickListener(listener);
        this.findCachedViewById(ViewIds.btn2).setOnClickListener(listener);

        ((ConstraintLayout) this.findCachedViewById(ViewIds.style3)).setOnClickListener(listener);
        ((ConstraintLayout) this.findCachedViewById(ViewIds.style4)).setOnClickListener(listener);
        ((ConstraintLayout) this.findCachedViewById(ViewIds.style5)).setOnClickListener(listener);
        FrameLayout style7 = this.style7View;
        if (style7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("style7View");
            throw null;
        }
        style7.setOnClickListener(listener);
        this.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A java.util.Timer cannot schedule again after cancel, so once detached this timer stays
        // unusable even if the view is attached again.
        timer.cancel();
    }

    public static final void handleTargetUrl(@Nullable YmyyBeautyView view, String targetUrl) {
        boolean coper = false;
        Logger.log("targetUrl: " + targetUrl);
        // Branch taken when StringsKt.x returns true for targetUrl and "myxjpush"; otherwise the
        // URL goes to PageRouter with a callback for this view and the value 9.
        if (StringsKt.x(targetUrl, "myxjpush", false, 2)) {
            MainBridge bridge = AppManager.bridge;
            // coper stays false when no bridge is set, which leads to the fixed route below.
            if (bridge != null) coper = bridge.isVip();
            if (coper) {
                // The VIEW intent is limited to one package; if no activity there handles the URL,
                // the exception is only logged.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setPackage("com.renvozo.meiyancamera");
                intent.setData(Uri.parse(targetUrl));
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.log("no activity for targetUrl: " + targetUrl);
                }
            } else {
                PageRouter.INSTANCE.routeToPage(view.getContext(), "mbyy.ymyy://sdkhome/main");
            }
        } else {
            PageRouter.INSTANCE.routeToPage(view.getContext(), targetUrl, new BeautyNavigationCallback(view), 9);
        }
    }

    /**
     * Lazily creates the cache. A null from findViewById is stored too, so get returns null again
     * and that id is looked up afresh on each call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public HashMap viewCache;
}
