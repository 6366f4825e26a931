/*
 * Chart marker that shows the highlighted entry's y value as a whole number and sizes a highlight
 * view from the distance between the highlighted point and the chart's bottom edge. The
 * constructor finds the text and highlight views in the inflated layout and fixes an offset of -15
 * dp horizontally and -32 dp vertically. refreshContent then fills in the text, computes the
 * highlight view's height from the chart height, the highlight's draw y and that offset, and hands
 * off to the base class. Most steps also write diagnostic values through Logger.
 */
package app.chart.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import app.animres.ViewIds;
import app.common.util2.CommonUtils;
import app.log.Logger;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"ViewConstructor"})
public final class TextMarkerView extends MarkerView {
    // Returned by getOffset and also added into the highlight view's height in refreshContent.
    public MPPointF offset;
    public TextView valueText;
    public View highlightView;

    @Override
    public void draw(Canvas canvas, float posx, float posy) {
        Logger.log("draw ---posX--x-->" + posx + "--posY->" + posy);
        super.draw(canvas, posx, posy);
    }

    @Override
    public MPPointF getOffset() {
        Logger.log("getOffset");

        MPPointF offset = this.offset;
        if (offset == null) {
            // throwNpe throws a NullPointerException, so the throw null below is never reached.
            Intrinsics.throwNpe();
            throw null;
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        Logger.log("refreshContent---entry--x-->" + entry.getX() + "--y->" + entry.getY() + "--highlight-->" + (highlight != null ? highlight.getDataIndex() : null));
        TextView valueText = this.valueText;
        if (valueText != null) {
            // The cast truncates toward zero, so 7.9 shows as 7 and -2.5 as -2.
            valueText.setText((CharSequence) String.valueOf((int) entry.getY()));
        }

        ViewGroup view = this.getChartView();
        // Each of these checks throws if setChartView never supplied a chart. Apart from height,
        // the values read here are only logged.
        Intrinsics.checkNotNullExpressionValue(view, "chartView");
        float chartView = view.getY();
        Chart chart = this.getChartView();
        Intrinsics.checkNotNullExpressionValue(chart, "chartView");
        float yMax = chart.getYMax();
        chart = this.getChartView();
        Intrinsics.checkNotNullExpressionValue(chart, "chartView");
        float yMin = chart.getYMin();
        chart = this.getChartView();
        Intrinsics.checkNotNullExpressionValue(chart, "chartView");
        float translationY = chart.getTranslationY();
        chart = this.getChartView();
        Intrinsics.checkNotNullExpressionValue(chart, "chartView");
        float pivotY = chart.getPivotY();
        chart = this.getChartView();
        Intrinsics.checkNotNullExpressionValue(chart, "chartView");
        int height = chart.getHeight();
        view = this.getChartView();
        Intrinsics.checkNotNullExpressionValue(view, "chartView");
        int measuredHeight = view.getMeasuredHeight();
        MPPointF offset = this.offset;
        if (offset == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // A null highlight throws here, even though the log line above tolerated null.
        if (highlight == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Logger.log("chartView-->" + chartView + "---height-->" + height + "--yMax-->" + yMax + "--yMin->" + yMin + "---translationY->" + translationY + "--pivotY-->" + pivotY + "---measuredHeight->" + measuredHeight + "--mOffsety->" + offset.y + "---highlight!!.drawY---->" + highlight.getDrawY() + "--dip2px 5-->" + CommonUtils.dpToPx(this.getContext(), 5.0F));

        // 8 dp in pixels, applied below as the highlight view's width.
        int lineWidth = CommonUtils.dpToPxFromApp(8.0F);

        // Example with 12 dp converting to 24 px and offset.y at -64: chart height 600 and drawY
        // 200 give 400, then 400 - 64 - 24 leaves 312, truncated to an int for the layout height.
        float lineHeight = (float) height - highlight.getDrawY();

        if (this.offset != null) {
            lineHeight += this.offset.y;
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            lineHeight -= CommonUtils.dpToPx(context, 12.0F);
            Logger.log("count height result-->" + lineHeight);
            int composedHeight = (int) lineHeight;
            View highlightView = this.highlightView;
            ViewGroup.LayoutParams params = null;
            if (highlightView != null) {
                params = highlightView.getLayoutParams();
            }

            // Both size writes are skipped when no params are available.
            if (params != null) {
                params.width = lineWidth;
            }

            if (params != null) {
                params.height = composedHeight;
            }

            highlightView = this.highlightView;
            if (highlightView != null) {
                // Reassigning the params requests a new layout, so the new width and height take
                // effect.
                highlightView.setLayoutParams(params);
            }
            // The base refresh runs last, after the text and the highlight size are updated.
            super.refreshContent(entry, highlight);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public TextMarkerView(Context context, int textMarker) {
        super(context, textMarker);
        Intrinsics.checkNotNullParameter(context, "context");
        // Views come from the layout the base constructor inflated; either is null if that layout
        // lacks the id, and refreshContent checks both before use.
        this.valueText = (TextView) this.findViewById(ViewIds.tv_marker_test);
        this.highlightView = this.findViewById(ViewIds.view_marker_hl);
        Context viewContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "context");
        // Negative offsets place the marker 15 dp left of the point and 32 dp above it.
        float offsetX = -CommonUtils.dpToPx(viewContext, 15.0F);
        viewContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "context");
        float offsetY = -CommonUtils.dpToPx(viewContext, 32.0F);
        this.offset = new MPPointF(offsetX, offsetY);
    }
}
