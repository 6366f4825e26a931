/*
 * Guide overlay that, from its constructor, inflates its layout and gives the close image a
 * GuideViewClickListener. Child views are fetched through findCachedViewById, which remembers
 * findViewById results by id in the same way as YmyyBeautyView.
 */
package com.renvozo.rensarix.mainpage.widget.recommend.view;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.renvozo.rensarix.common.data.guide.PhotoToolParam;
import com.renvozo.rensarix.common.data.guide.StrategyData;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.lifecycle.CompletionCallback;
import app.recommend.listener.GuideViewClickListener;



import java.util.HashMap;
import java.util.List;

public class YmyyGuideView extends YmyyBaseGuideView {

    @Nullable
    public CompletionCallback listener;
    public List<PhotoToolParam> photoToolParams;
    public StrategyData strategyData;

    public final void initView(Context context) {
        View.inflate(context, LayoutIds.ymyy_view_ymyy_guide, this);

        // Looking up the four guide style views here also stores them in viewCache.
        View[] arr = new View[]{findCachedViewById( ViewIds.guideStyle1),
                findCachedViewById(ViewIds.guideStyle2),
                findCachedViewById(ViewIds.guideStyle3),
                findCachedViewById(ViewIds.guideStyle4)};
        CollectionsKt.listOf(arr);

        ((AppCompatImageView)findCachedViewById(ViewIds.close)).setOnClickListener(new GuideViewClickListener(this));
    }

    public YmyyGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * A cached entry is reused without a new lookup, so a child replaced after the first call is
     * not seen here.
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

    /**
     * Null until the first lookup in initView creates it.
     */
    public HashMap viewCache;

}
