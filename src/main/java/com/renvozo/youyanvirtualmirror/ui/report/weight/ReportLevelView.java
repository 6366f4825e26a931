/*
 * A compound view that inflates the skin level progress layout into itself and exposes its level
 * labels, progress bar, tip icon, tip row, background image and description text as public fields
 * for callers to fill in; it sets no values itself.
 */
package com.renvozo.youyanvirtualmirror.ui.report.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.animres.LayoutRes;
import app.animres.ViewIds;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

public final class ReportLevelView extends ConstraintLayout {

    public final TextView noneText;
    public final TextView lightText;//轻
    public final TextView middleText;//中
    public final TextView repeatText;//重
    public final ProgressBar progressBar; //进度
    public final AppCompatImageView tipIcon;//进度横梁的图标
    public final ConstraintLayout tipLayout;//图标+文字栏位
    public final ImageLoaderView bgImage;
    public final TextView descText;

    public ReportLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before the lookups below, because each field is found among the
        // children this call adds; an id absent from the layout leaves its field null.
        inflate(context, LayoutRes.layout_skin_level_progress, this);

        noneText = findViewById(ViewIds.tv_level_none);
        lightText = findViewById(ViewIds.tv_level_light);
        middleText = findViewById(ViewIds.tv_level_middle);
        repeatText = findViewById(ViewIds.tv_level_repeat);
        progressBar = findViewById(ViewIds.progress_bar);
        tipIcon = findViewById(ViewIds.iv_tip);
        tipLayout = findViewById(ViewIds.tip_layout);
        bgImage = findViewById(ViewIds.iv_bg);
        descText = findViewById(ViewIds.tv_desc);
    }
}
