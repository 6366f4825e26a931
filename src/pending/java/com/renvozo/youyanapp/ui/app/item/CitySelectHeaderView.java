/*
 * Header view for a city picker that inflates its own layout and shows the current city in a
 * TextView. Callers set the text and a click listener on that TextView; a CityEntity selection
 * listener is only stored and returned here.
 */
package com.renvozo.youyanapp.ui.app.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.city.CityEntity;
import com.renvozo.yyym.R;

import app.main.sdk.core.listener.OnItemSelectListener;
import app.main.shell.AppIds;

import java.util.HashMap;

public final class CitySelectHeaderView extends FrameLayout {
    /**
     * Lazily built map from view id to view, filled by getCachedView.
     */
    public HashMap cachedViews;

    /**
     * Only held by the getter and setter here; nothing in this class calls it.
     */
    public OnItemSelectListener<CityEntity> onSelectListener;

    public final void setCurrentCity(String name) {
        TextView currentCityView = (TextView) this.getCachedView(AppIds.mCurrentCity);
        // Throws NullPointerException if the inflated layout has no view with this id. A null name
        // gives an empty TextView, since TextView treats null text as empty.
        currentCityView.setText((CharSequence) name);
    }

    public final void setCurrentCityListener(View.OnClickListener listener) {
        ((TextView) this.getCachedView(AppIds.mCurrentCity)).setOnClickListener(listener);
    }

    /**
     * Looks each id up once with findViewById and caches the result. A null lookup is cached as
     * null, so later calls search again.
     */
    public View getCachedView(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.cachedViews.put(viewId, view);
        }

        return view;
    }

    public final OnItemSelectListener<CityEntity> getOnSelectListener() {
        return this.onSelectListener;
    }

    public final void setOnSelectListener(OnItemSelectListener<CityEntity> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public CitySelectHeaderView(Context context, AttributeSet attr) {
        super(context, attr);
        // Inflating in the constructor attaches the header layout to this view, so its children
        // exist before any setter is called.
        View.inflate(context, R.layout.view_city_select_header, this);
    }

}
