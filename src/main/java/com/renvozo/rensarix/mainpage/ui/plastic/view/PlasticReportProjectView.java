/*
 * Builds one card showing a number, a title, an optional description and a horizontal list of
 * measure items. The constructor inflates the layout, sets the card's margins and background,
 * looks each child view up once into a field, and wires the list to a field-held adapter. setData
 * then fills those fields from a PlasticProjectEntity. The list rows are drawn by
 * ProjectDescAdapter, which the adapter maps to PlasticProjectMeasuresEntity.
 */
package com.renvozo.rensarix.mainpage.ui.plastic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.SpacingItemDecoration;
import app.ids.drawable.DimenRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import i.a.a.a.a.plastic.item.ProjectDescAdapter;
import plastic.report.listener.ExposureCallback;

import com.renvozo.rensarix.common.data.PlasticProjectEntity;
import com.renvozo.rensarix.common.data.PlasticProjectMeasuresEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PlasticReportProjectView extends ConstraintLayout {
    public PlasticReportProjectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, LayoutIds.ymyy_item_plastic_report_project, this);
        // The card gets dp_15 of bottom padding and top margin, and dp_20 of margin on each side.
        MarginLayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setPadding(0,0,0,getResources().getDimensionPixelSize(DimenRes.dp_15));
        layoutParams.topMargin = getResources().getDimensionPixelSize(DimenRes.dp_15);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(DimenRes.dp_20);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(DimenRes.dp_20);
        // setLayoutParams stores these params on the view before it has a parent; the margins take
        // effect once the card is added to a parent layout.
        setLayoutParams(layoutParams);

        setBackgroundResource(DrawableIds.ymyy_shape_item_plastic_report_progrect);

        View numberView = findViewById(ViewIds.tv_number);
        Intrinsics.checkNotNullExpressionValue(numberView, "findViewById(R.id.tv_number)");
        tvNumber = (TextView) numberView;

        View titleView = findViewById(ViewIds.tv_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.tv_title)");
        tvTitle = (TextView) titleView;

        View descView = findViewById(ViewIds.tv_desc);
        Intrinsics.checkNotNullExpressionValue(descView, "findViewById(R.id.tv_desc)");
        tvDesc = (TextView) descView;

        View rcView = findViewById(ViewIds.recycler_view);
        Intrinsics.checkNotNullExpressionValue(rcView, "findViewById(R.id.recycler_view)");
        recyclerView = (YmyyExploreRecyclerView) rcView;
        // Orientation 0 is RecyclerView.HORIZONTAL and the layout is not reversed, so measure
        // items run left to right in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // adapter is set by a field initializer, and initializers run before this constructor
        // body, so it is already built here even though it is declared further down.
        recyclerView2.setAdapter(this.adapter);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // With nested scrolling off, this inner list does not hand its scroll on to a scrolling
        // parent.
        recyclerView3.setNestedScrollingEnabled(false);
        SpacingItemDecoration spacingDecoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(DimenRes.dp_10),
                        getResources().getDimensionPixelSize(DimenRes.dp_10),
                        0,
                        getResources().getDimensionPixelSize(DimenRes.dp_15),
                        getResources().getDimensionPixelSize(DimenRes.dp_15), 0);
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView4.addItemDecoration(spacingDecoration);

        MultiTypeAdapter multiTypeAdapter = this.adapter;
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        // The mapping is registered before any items arrive, so each PlasticProjectMeasuresEntity
        // that setData places in the list is bound through ProjectDescAdapter.
        multiTypeAdapter.register(PlasticProjectMeasuresEntity.class, new ProjectDescAdapter(context2));
        YmyyExploreRecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView5.setOnItemExposureListener(new ExposureCallback());
    }

    /**
     * The three TextViews are assigned once in the constructor; the null checks in setData guard
     * only that assignment.
     */
    public TextView tvNumber;
    public TextView tvTitle;
    public TextView tvDesc;

    public YmyyExploreRecyclerView recyclerView;
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * setData can be called again on the same card: each call rewrites number and title, and sets
     * the description's visibility in both branches.
     */
    public final void setData(PlasticProjectEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        TextView textView = this.tvNumber;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvNumber");
            throw null;
        }
        textView.setText(entity.getOrder());
        TextView textView2 = this.tvTitle;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
        textView2.setText(entity.getName());


        CharSequence desc = entity.getDesc();
        // Null and empty are treated alike. With either, the description view is GONE, so it takes
        // no space and the card closes up around it.
        boolean isTrue1 = desc == null || desc.length() == 0;
        if (isTrue1) {
            TextView textView3 = this.tvDesc;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvDesc");
                throw null;
            }
            textView3.setVisibility(View.GONE);
        } else {
            TextView textView4 = this.tvDesc;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvDesc");
                throw null;
            }
            // Visibility is set back to VISIBLE because an earlier call with an empty description
            // may have hidden this view.
            textView4.setVisibility(View.VISIBLE);
            TextView textView5 = this.tvDesc;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvDesc");
                throw null;
            }
            textView5.setText(desc);
        }

        ArrayList<PlasticProjectMeasuresEntity> schemeList = entity.getSchemeList();
        // A null schemeList leaves the previous items in place. Otherwise the adapter refers to
        // the entity's own list object, and notifyDataSetChanged rebinds every row.
        if (schemeList != null) {
            MultiTypeAdapter multiTypeAdapter = this.adapter;
            multiTypeAdapter.items = schemeList;
            multiTypeAdapter.notifyDataSetChanged();
        }

    }

}
