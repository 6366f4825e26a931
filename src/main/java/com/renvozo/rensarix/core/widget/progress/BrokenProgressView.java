/*
 * Shows a progress bar with a thumb bubble whose background follows a progress value in the range
 * 0 to 1, plus a label at each end. Each setter stores its value in a field and pushes it into a
 * child view found through findCachedView, which caches lookups by id. setProgress rejects values
 * outside the range, picks one of the bubble drawables by finding the segment that holds the
 * value, and forwards the value to a ColorProgressLayout child. The constructor does not apply the
 * field defaults, so the child views show what the layout defines until a setter runs.
 */
package com.renvozo.rensarix.core.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.util2.CommonUtils;
import app.res.AppLayout;
import app.res.DrawableRes;
import app.res.ViewIds;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class BrokenProgressView extends FrameLayout {
    public HashMap viewCache;

    public float progress = 0.25F;
    public String progressText = "0";
    public String startText = "开始";
    public String endText = "结束";

    /**
     * The seven boundaries make six segments, one for each entry of thumbResIds in order.
     */
    public final List<Float> stepThresholds = Arrays.asList(new Float[]{0.0F, 0.166F, 0.333F, 0.5F, 0.667F, 0.833F, 1.0F});
    /**
     * Segments 2 and 3 share one drawable, so any value from 0.333 up to just under 0.667 shows
     * the same bubble.
     */
    public final List<Integer> thumbResIds = Arrays.asList(new Integer[]{DrawableRes.ymyy_brown_bubble_0, DrawableRes.ymyy_brown_bubble_1, DrawableRes.ymyy_brown_bubble_23, DrawableRes.ymyy_brown_bubble_23, DrawableRes.ymyy_brown_bubble_4, DrawableRes.ymyy_brown_bubble_5});

    public final String getProgressText() {
        return this.progressText;
    }

    /**
     * The thumb text is separate from the progress value; setProgress never changes it.
     */
    public final void setProgressText(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.progressText = value;
        TextView thumb = (TextView)this.findCachedView(ViewIds.progress_thumb);
        Intrinsics.checkExpressionValueIsNotNull(thumb, "progress_thumb");
        thumb.setText(value);
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float newProgress) {
        // Values such as 1.2 or -0.1 are dropped without notice, and the field, bubble and bar
        // keep their old state. NaN passes this check because both comparisons are false; it then
        // matches no segment, so the bubble stays as it was while the bar still receives it.
        if (!(newProgress < 0) && !(newProgress > 1)) {
            this.progress = newProgress;

            // pick the thumb bubble for the segment the progress falls into
            Iterator iterator = stepThresholds.iterator();
            // The index advances in step with the iterator, so it points both at the next
            // threshold and at the matching drawable.
            int index = 0;
            while (iterator.hasNext()) {
                float t = ((Number) iterator.next()).floatValue();

                // The lower bound is inclusive and the upper exclusive, except that the last
                // segment also takes 1.0. Example: 0.4 lies between 0.333 and 0.5, giving
                // index 2. The last segment always matches, so get(index+1) is never evaluated
                // past the list end.
                if (this.progress >= t && (index == thumbResIds.size() - 1 || this.progress < stepThresholds.get(index+1))) {
                    TextView thumb = (TextView)this.findCachedView(ViewIds.progress_thumb);
                    Intrinsics.checkExpressionValueIsNotNull(thumb, "progress_thumb");
                    thumb.setBackground(CommonUtils.getDrawableRes(thumbResIds.get(index)));
                    break;
                }
                index++;
            }

            ColorProgressLayout progressLayout = (ColorProgressLayout)this.findCachedView(ViewIds.progressLayout);
            // The bar gets the raw argument, the same value that was stored in the field.
            progressLayout.setProgress(newProgress);
        }
    }

    public final String getStartText() {
        return this.startText;
    }

    public final void setStartText(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.startText = value;
        TextView startTip = (TextView)this.findCachedView(ViewIds.startTip);
        Intrinsics.checkExpressionValueIsNotNull(startTip, "startTip");
        startTip.setText(value);
    }

    public final String getEndText() {
        return this.endText;
    }

    public final void setEndText(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.endText = value;
        TextView endTip = (TextView)this.findCachedView(ViewIds.endTip);
        Intrinsics.checkExpressionValueIsNotNull(endTip, "endTip");
        endTip.setText(value);
    }

    public BrokenProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The constructor only inflates the layout; the setters find the child views lazily on
        // first use.
        View.inflate(context, AppLayout.ymyy_view_broken_progress, this);
    }

    public BrokenProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A null result from findViewById is cached as well, so an id that is missing is searched for
     * again on every call, and the callers' null checks then throw.
     */
    public View findCachedView(int id) {

        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
