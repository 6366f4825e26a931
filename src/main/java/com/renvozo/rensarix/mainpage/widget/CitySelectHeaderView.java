/*
 * A header whose inflated layout shows the current city; callers set its text and click handler
 * and may store a city selection callback on it.
 */
package com.renvozo.rensarix.mainpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.city.CityEntity;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.callback.CitySelectCallback;

import java.util.HashMap;

public final class CitySelectHeaderView extends FrameLayout {

    /**
     * Kept only for callers through the getter and setter; nothing in this class invokes it.
     */
    public CitySelectCallback<CityEntity> onSelectListener;
    public HashMap viewCache;

    public CitySelectHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root lets findViewById on this view resolve the layout's
        // ids.
        View.inflate(context, LayoutIds.ymyy_view_city_select_header, this);
    }

    public final void setOnSelectListener(CitySelectCallback<CityEntity> listener) {
        onSelectListener = listener;
    }

    public final CitySelectCallback<CityEntity> getOnSelectListener() {
        return onSelectListener;
    }

    public final void setCurrentCity(String name) {
        TextView currentCity = (TextView) findCachedViewById(ViewIds.mCurrentCity);
        currentCity.setText(name);
    }

    public final void setCurrentCityListener(OnClickListener listener) {
        ((TextView) findCachedViewById(ViewIds.mCurrentCity)).setOnClickListener(listener);
    }

    /**
     * Looks each id up once and caches it under the boxed int; a miss is stored as null and
     * searched again on the next call.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

}
