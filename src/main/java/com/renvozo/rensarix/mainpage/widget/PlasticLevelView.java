/*
 * Compound view showing a level badge image above a name label, both inflated from a layout into
 * this vertical LinearLayout; setLevel picks the badge drawable by number and sets the label.
 */
package com.renvozo.rensarix.mainpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class PlasticLevelView extends LinearLayout {

    public AppCompatImageView levelImage;
    public TextView levelText;

    public final void setLevel(int level, @NonNull String name) {
        // Throws when name is null, before any view is touched.
        Intrinsics.checkParameterIsNotNull(name, "name");

        // Only levels 1 to 5 have a drawable; any other value leaves the previous image in place
        // while the text still updates.
        switch (level) {
        case 1:
            this.levelImage.setImageResource(DrawableIds.ymyy_ic_plastic_level_one);
            break;
        case 2:
            this.levelImage.setImageResource(DrawableIds.ymyy_ic_plastic_level_two);
            break;
        case 3:
            this.levelImage.setImageResource(DrawableIds.ymyy_ic_plastic_level_three);
            break;
        case 4:
            this.levelImage.setImageResource(DrawableIds.ymyy_ic_plastic_level_four);
            break;
        case 5:
            this.levelImage.setImageResource(DrawableIds.ymyy_ic_plastic_level_five);
            break;
        }

        this.levelText.setText(name);
    }

    public PlasticLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before the lookups below, and the not-null checks throw if the
        // layout lacks iv_level or tv_level.
        View.inflate(context, LayoutIds.ymyy_view_plastic_level, this);
        this.setOrientation(VERTICAL);
        View findViewById = this.findViewById(ViewIds.iv_level);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.iv_level)");
        this.levelImage = (AppCompatImageView) findViewById;
        View findViewById2 = this.findViewById(ViewIds.tv_level);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.tv_level)");
        this.levelText = (TextView) findViewById2;
    }

}
