/*
 * A compound view that inflates the skin quality layout and drives three of its children: a
 * ProgressBar through setBarProgress, a ColorProgressLayout through setTextProgress and a thumb
 * label through setProgressText. The two numeric setters ignore out-of-range values and keep both
 * the field and the view as they were. Child lookups go through findCachedViewById, which
 * remembers each view after its first successful lookup.
 */
package com.renvozo.youyanvirtualmirror.ui.report.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.animres.LayoutRes;
import app.animres.ViewIds;

import com.renvozo.rensarix.core.widget.progress.ColorProgressLayout;

import java.util.HashMap;

public final class SkinQualityView extends FrameLayout {
    /**
     * Lazily created cache from view id (boxed Integer) to child view.
     */
    public HashMap _$_findViewCache;
    public float textProgress = 0.25f;
    public int barProgress;
    public String progressText = "0";

    public SkinQualityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinQualityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, LayoutRes.layout_skin_quality, this);
    }

    public final int getBarProgress() {
        return this.barProgress;
    }

    /**
     * Accepts 0 to 100 inclusive; for example 120 or -1 changes neither the field nor the bar.
     */
    public final void setBarProgress(int value) {
        if (value >= 0 && value <= 100) {
            this.barProgress = value;
            ProgressBar proBar = (ProgressBar) this.findCachedViewById(ViewIds.proBar);
            proBar.setProgress(value);
        }

    }

    public final String getProgressText() {
        return this.progressText;
    }

    public final float getTextProgress() {
        return this.textProgress;
    }

    /**
     * Accepts a fraction from 0 to 1 inclusive; for example 1.5 is ignored.
     */
    public final void setTextProgress(float value) {
        if (value < 0 || value > 1) {
            return;
        }
        this.textProgress = value;
        ((ColorProgressLayout) this.findCachedViewById(ViewIds.progressLayout)).setProgress(value);
    }

    public final void setProgressText(String value) {
        // The text is not checked: null or any string is stored and shown as given.
        this.progressText = value;
        TextView progress_thumb = (TextView) this.findCachedViewById(ViewIds.progress_thumb);
        progress_thumb.setText(value);
    }

    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // An id missing from the layout stores null, so the next call looks it up again.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
