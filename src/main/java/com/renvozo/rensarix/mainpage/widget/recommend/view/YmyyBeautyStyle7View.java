/*
 * Banner panel. The constructor inflates its layout into this frame, gives itself full width and a
 * fixed height from a dimension resource, sets a shaped background and looks up the inner image.
 * setData then loads the entity's banner URL into that image with Glide.
 */
package com.renvozo.rensarix.mainpage.widget.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.renvozo.rensarix.common.data.guide.BeautyStrategyEntity;

import app.ids.drawable.ColorRes;
import app.ids.drawable.DimenRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * 推荐页——图片类型面板
 */
public final class YmyyBeautyStyle7View extends FrameLayout {

    public AppCompatImageView bgImage;

    public YmyyBeautyStyle7View(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, LayoutIds.ymyy_view_beauty_style7, this);
        // -1 is MATCH_PARENT; the ConstraintLayout params type matches a ConstraintLayout parent.
        this.setLayoutParams(new ConstraintLayout.LayoutParams(-1, context.getResources().getDimensionPixelSize(DimenRes.dp_272)));
        int ymyy_shape_beauty_style7_bg = DrawableIds.ymyy_shape_beauty_style7_bg;
        Intrinsics.checkParameterIsNotNull(this, "receiver$0");
        this.setBackgroundResource(ymyy_shape_beauty_style7_bg);
        View findViewById = this.findViewById(ViewIds.iv_bg);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.iv_bg)");
        this.bgImage = (AppCompatImageView) findViewById;
    }

    public final void setData(@NonNull BeautyStrategyEntity entity) {
        Intrinsics.checkParameterIsNotNull(entity, "entity");

        // Glide ties the request to this view's context and shows the colour placeholder until the
        // banner loads.
        Glide.with(this.getContext())
                .load(entity.getBanner_url())
                .placeholder(ColorRes.ymyy_core_color_f7f7f8)
                .into(this.bgImage);
    }
}
