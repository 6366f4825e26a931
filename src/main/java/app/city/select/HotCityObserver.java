/*
 * Rebuilds the city-select screen each time a new city list arrives. The hot-city grid in the
 * header is hidden when the domestic hot list is null or empty. Otherwise the grid is cleared and
 * refilled with one styled, clickable TextView per city, so repeated updates do not pile up. In
 * both cases the section adapter then receives the formatted list from the same entity and
 * redraws.
 */
package app.city.select;

import android.util.TypedValue;
import com.blankj.utilcode.util.SizeUtils;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.common.data.city.CityEntity;
import com.renvozo.rensarix.common.data.city.CityListEntity;
import com.renvozo.rensarix.common.data.city.DomesticCityEntity;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;
import com.renvozo.rensarix.mainpage.widget.CitySelectHeaderView;

import app.city.adapter.CityListAdapter;
import app.ids.drawable.ColorRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.ViewIds;
import app.mainpage.division.CitySelectClickListener;


import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HotCityObserver<T> implements Observer<CityListEntity> {
    public final CitySelectActivity activity;

    public HotCityObserver(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(CityListEntity entity) {
        CitySelectHeaderView header = (CitySelectHeaderView) activity.findViewCached(ViewIds.mCityHeaderView);
        DomesticCityEntity domestic;
        // A null entity, a null domestic part or a null list all yield null here, and below that
        // is handled like an empty list.
        List<CityEntity> hotCity = entity != null && (domestic = entity.getDomestic()) != null ? domestic.getHot_city_list() : null;
        // The header must exist; a missing header throws NullPointerException before anything
        // changes.
        if (header == null) {
            throw null;
        }
        if (hotCity == null || hotCity.isEmpty()) {
            LinearLayout hotCityContainer = (LinearLayout) header.findCachedViewById(ViewIds.hotCityContainer);
            Intrinsics.checkExpressionValueIsNotNull(hotCityContainer, "hotCityContainer");
            hotCityContainer.setVisibility(View.GONE);
        } else {
            LinearLayout hotCityContainer = (LinearLayout) header.findCachedViewById(ViewIds.hotCityContainer);
            Intrinsics.checkExpressionValueIsNotNull(hotCityContainer, "hotCityContainer");
            hotCityContainer.setVisibility(View.VISIBLE);
            ((GridLayout) header.findCachedViewById(ViewIds.hotCityView)).removeAllViews();
            for (final CityEntity city : hotCity) {
                GridLayout hotCityView = (GridLayout) header.findCachedViewById(ViewIds.hotCityView);
                TextView cityView = new TextView(header.getContext());
                cityView.setBackground(header.getResources().getDrawable(DrawableIds.ymyy_bg_f7f7f8_2dp));
                cityView.setGravity(Gravity.CENTER);
                Intrinsics.checkParameterIsNotNull(cityView, "receiver$0");
                cityView.setLines(1);
                cityView.setEllipsize(TextUtils.TruncateAt.END);
                // Filters also apply to setText, so a 7-character name, for example, shows only
                // its first 5 characters.
                cityView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                final int padding = SizeUtils.dp2px(3);
                cityView.setPadding(padding, padding, padding, padding);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // An UNDEFINED start with weight 1 lets the grid put each view in the next free
                // cell and share spare width equally across columns.
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0f);
                params.setMargins(SizeUtils.dp2px(8), SizeUtils.dp2px(16), SizeUtils.dp2px(8), 0);
                cityView.setLayoutParams(params);
                // The text is 13dp rather than scaled sp.
                cityView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                cityView.setTextColor(header.getResources().getColor(ColorRes.ymyy_core_color_2c2e47));
                cityView.setText(city.getArea_name());
                cityView.setOnClickListener(new CitySelectClickListener(header, city));
                hotCityView.addView((View) cityView);
            }
        }
        CityListAdapter adapter = CitySelectActivity.requireAdapter(activity);
        // Replaces the adapter's whole item list; notifyDataSetChanged then rebinds every row,
        // since no finer change is computed.
        adapter.items = entity.getFormattedCityList();
        adapter.notifyDataSetChanged();
    }
}
