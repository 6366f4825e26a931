/*
 * Inflates a dialog layout into this frame and wires its close image so that a tap hides the whole
 * view. The close view is looked up by id once and kept in viewCache, a map from id to View that
 * is created on first use, so a later lookup of the same id skips findViewById.
 */
package com.renvozo.rensarix.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.base.LayoutRes;
import app.ui.base.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class LocationPermissionDialogView extends FrameLayout {
    public boolean shown;
    public HashMap viewCache;

    public LocationPermissionDialogView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        inflate(context, LayoutRes.ymyy_dialog_location_permission_tips_dialog, this);
        int closeId = ViewIds.mIvClose;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View closeView = (View) viewCache.get(Integer.valueOf(closeId));
        if (closeView == null) {
            closeView = findViewById(closeId);
            viewCache.put(Integer.valueOf(closeId), closeView);
        }
        ((AppCompatImageView) closeView).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                setVisibility(View.GONE);
            }
        });
    }
}
