/*
 * Inflates a footer layout into this frame and hides the frame at first. It also hooks the
 * footer's title view so that a click runs the retry callback, but only while retryEnabled is
 * true. The constructor does not set the callback or the flag, and nothing here shows the view
 * again.
 */
package com.renvozo.rensarix.core.widget.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.res.AppLayout;
import app.res.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PagingLoadStateView extends FrameLayout {

    /**
     * Created lazily and maps a view id to its looked-up view, so a view already found is reused
     * and not searched for again.
     */
    public HashMap viewCache;

    public Function0<Unit> retryAction;
    /**
     * Gates the click handler: while it is false, the default, clicks are ignored even if a
     * callback is set.
     */
    public boolean retryEnabled;

    public final Function0<Unit> getRetry() {
        return this.retryAction;
    }

    public final void setRetry(Function0<Unit> action) {
        this.retryAction = action;
    }

    public PagingLoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");

        // Inflation must come first, because the title view only exists inside the inflated footer
        // layout.
        View.inflate(context, AppLayout.ymyy_paging_footer, this);
        int titleViewId = ViewIds.titleView;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View titleView = (View) viewCache.get(titleViewId);
        if (titleView == null) {
            titleView = findViewById(titleViewId);
            viewCache.put(titleViewId, titleView);
        }
        ((TextView) titleView)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (!retryEnabled) {
                        return;
                    }
                    // The callback is read at click time, so one set after construction is still
                    // used, and a null callback makes the click do nothing.
                    Function0<Unit> retry = getRetry();
                    if (retry != null) {
                        retry.invoke();
                    }

                }
            });
        this.setVisibility(View.GONE);
    }

}
