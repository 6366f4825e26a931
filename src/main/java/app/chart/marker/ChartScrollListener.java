/*
 * Pre-draw callback that scrolls a bar chart once to the x value equal to its viewport content
 * width, then unregisters itself.
 */
package app.chart.marker;

import android.view.ViewTreeObserver;

import com.renvozo.youyanvirtualmirror.widget.YmyyBarChart;

public final class ChartScrollListener implements ViewTreeObserver.OnPreDrawListener {
    public final YmyyBarChart chart;


    @Override
    public boolean onPreDraw() {
        float contentWidth = this.chart.getViewPortHandler().contentWidth();
        this.chart.moveViewToX(contentWidth);
        // Removing itself makes this a one-shot; returning true lets the frame draw.
        this.chart.getViewTreeObserver().removeOnPreDrawListener(this);

        return true;
    }

    public ChartScrollListener(YmyyBarChart chart) {
        this.chart = chart;
    }
}
