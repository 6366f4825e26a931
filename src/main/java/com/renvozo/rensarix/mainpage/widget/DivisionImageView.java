/*
 * A horizontal LinearLayout with left and right panels, each holding an image and a label, and a
 * slide bar between them. updateTextAlpha turns a signed offset into label transparency: a
 * negative offset fades the left label and a positive one fades the right. onLayout lays children
 * out only while the slide bar asks for it, so slideBar must be set before the first layout pass.
 */
package com.renvozo.rensarix.mainpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public final class DivisionImageView extends LinearLayout {

    public ImageLoaderView leftIcon;
    public ImageLoaderView rightIcon;
    public TextView tvLeft;
    public TextView tvRight;
    public RelativeLayout rlLeft;
    public RelativeLayout rlRight;
    public PlasticJampanView slideBar;
    /**
     * Both values are fixed when the view is built: the screen width in pixels, and 500dp
     * converted to pixels.
     */
    public int screenWidth = ScreenUtils.getScreenWidth();
    public int currentOffset;
    public boolean slideEnabled = true;
    public int slideRange = SizeUtils.dp2px(500.0F);

    public DivisionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivisionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Children are only laid out again while the slide bar's flag is set.
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.slideBar.needRestore) {
            super.onLayout(changed, l, t, r, b);
        }

    }

    /**
     * The left panel's measured width sets the scale for both sides. With a width of 200 the half
     * is 100, so offset -40 gives the left label 0.6, offset 30 gives the right label 0.7, and
     * offset 100 gives it 0. Integer division drops the odd pixel, so a width of 201 also uses
     * 100.
     */
    public static final void updateTextAlpha(DivisionImageView view, int offset) {
        int maxWidth = view.rlLeft.getMeasuredWidth();
        // Before the first measure the width is 0, so both labels stay fully opaque.
        if (maxWidth <= 0) {
            view.tvLeft.setAlpha(1.0F);
            view.tvRight.setAlpha(1.0F);
        } else {
            float alpha;
            if (offset < 0) {
                alpha = (float) (offset + maxWidth / 2) / (float) (maxWidth / 2);
                view.tvLeft.setAlpha(alpha);
                view.tvRight.setAlpha(1.0F);
            } else if (offset > 0) {
                alpha = (float) (maxWidth - offset - maxWidth / 2) / (float) (maxWidth / 2);
                view.tvRight.setAlpha(alpha);
                view.tvLeft.setAlpha(1.0F);
            } else {
                view.tvLeft.setAlpha(1.0F);
                view.tvRight.setAlpha(1.0F);
            }
        }

    }

    public static final PlasticJampanView getSlideBar(DivisionImageView view) {
        return view.slideBar;
    }

    public static final RelativeLayout getLeftLayout(DivisionImageView view) {
        return view.rlLeft;
    }

    public static final RelativeLayout getRightLayout(DivisionImageView view) {
        return view.rlRight;
    }
}
