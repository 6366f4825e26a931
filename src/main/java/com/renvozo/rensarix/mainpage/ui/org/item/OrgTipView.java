/*
 * Inflates a tip layout into this frame and offers one setter that writes a title into the
 * layout's tag-name TextView.
 */
package com.renvozo.rensarix.mainpage.ui.org.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class OrgTipView extends FrameLayout {
    public HashMap viewCache;

    public OrgTipView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, LayoutIds.ymyy_view_org_tip, this);
    }

    /**
     * The first call finds the TextView and caches it, and later calls reuse it. If the layout
     * holds no such view, the lookup gives null and the not-null check throws instead of setting
     * any text.
     */
    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        int tagNameView = ViewIds.tagNameView;
        // Views looked up once are cached by id
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(tagNameView);
        if (view == null) {
            view = findViewById(tagNameView);
            viewCache.put(tagNameView, view);
        }
        TextView textView = (TextView) view;
        Intrinsics.checkNotNullExpressionValue(textView, "tagNameView");
        textView.setText(title);
    }
}
