/*
 * Chart marker that switches among three layouts depending on where a highlight falls, and draws
 * itself clamped inside the chart. The constructor inflates the normal layout into the marker to
 * record its size in currentSize. It also inflates the highlight layout separately to record
 * measuredSize, and both sizes feed the layout choice in updateLayoutForHighlight. The IMarker
 * callbacks refreshContent and draw re-measure the marker and place it. setChartView must run
 * first: without a chart, updateLayoutForHighlight does nothing and draw clamps only the left and
 * top edges.
 */
package app.chart.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

@SuppressLint({"ViewConstructor"})
public class ChartMarker extends RelativeLayout implements IMarker {

    // Base shift from the touched point, starting at (0,0); draw copies it into position before
    // clamping.
    public MPPointF offset;
    // Scratch point reused by every draw call to hold the clamped shift, so no point is allocated
    // per frame.
    public final MPPointF position;
    // Weak, so the marker does not keep the chart alive; null until setChartView runs.
    public WeakReference<Chart<?>> chartRef;
    // Width and height of the normal (type 0) layout, taken once in the constructor; later layout
    // switches do not update it.
    public final Size2 currentSize;
    public View currentView;
    // Type of the inflated layout; the constructor starts it at -1, so its first
    // setLayoutResource(0) always inflates.
    public int currentResType;
    public final int normalLayoutRes;
    // Measured size of the highlight layout inflated apart from the marker; only its width is
    // used, as a threshold in updateLayoutForHighlight.
    public final Size2 measuredSize;
    public final int highlightLayoutRes;
    public final int fallbackLayoutRes;

    // Does nothing when type equals currentResType, so repeated calls with the same type do not
    // re-inflate. Otherwise it clears the children, records the type and maps 0 to the normal
    // layout, 1 to the highlight layout and any other value to the fallback layout.
    private final void setLayoutResource(int type) {
        if (type != currentResType) {
            if (type != currentResType) {
                this.removeAllViews();
            }
            int selectedLayoutRes;
            this.currentResType = type;
            switch (type) {
                case 0:
                    selectedLayoutRes = normalLayoutRes;
                    break;
                case 1:
                    selectedLayoutRes = highlightLayoutRes;
                    break;
                default:
                    selectedLayoutRes = fallbackLayoutRes;
                    break;
            }
            // With a non-null root, inflate attaches the layout to this marker and returns the
            // marker itself, so the params, measure and layout below apply to the marker and
            // currentView refers to it.
            View inflated = LayoutInflater.from(getContext()).inflate(selectedLayoutRes, this);
            inflated.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // UNSPECIFIED specs let the content take its natural size; laying out at that size
            // gives getWidth and getHeight real values before the marker is attached anywhere.
            inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
            currentView = inflated;
        }
    }

    // Picks type 0 when the point lies lower than the normal layout is tall and at least half its
    // width from both chart edges, else type 1 if the point is right of the highlight layout's
    // width, else type 2. Example with currentSize 100x60, measuredSize width 120 and a 500 px
    // wide chart: (300, 80) gives 0, (480, 80) gives 1 because 480 is not below 450, and (40, 80)
    // gives 2.
    public final void updateLayoutForHighlight(Highlight highlight) {
        Intrinsics.checkNotNullParameter(highlight, "highlight");
        ViewGroup chartView = getChartView();
        if (chartView != null) {
            if (highlight.getDrawY() > (float) currentSize.height && highlight.getDrawX() > (float) (currentSize.width / 2) && highlight.getDrawX() < chartView.getWidth() - currentSize.width / 2) {
                setLayoutResource(0);
            } else if (highlight.getDrawX() > measuredSize.width) {
                setLayoutResource(1);
            } else {
                setLayoutResource(2);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        MPPointF offset = getOffset();
        position.x = offset.x;
        position.y = offset.y;
        ViewGroup chartView = getChartView();
        float width = this.getWidth();
        float height = this.getHeight();
        // Clamps each axis so the marker stays inside the chart, and the low edge wins over the
        // high one. Example: posx 10 and offset.x -40 give -30, so position.x becomes -10 and the
        // marker starts at 0. With a 500 px chart, width 100, posx 450 and offset 0, the right
        // edge at 550 overflows, so position.x becomes -50 and the marker is drawn at 400.
        if (posx + position.x < 0.0F) {
            position.x = -posx;
        } else if (chartView != null && posx + width + position.x > chartView.getWidth()) {
            position.x = chartView.getWidth() - posx - width;
        }
        if (posy + position.y < 0.0F) {
            position.y = -posy;
        } else if (chartView != null && posy + height + position.y > chartView.getHeight()) {
            position.y = chartView.getHeight() - posy - height;
        }
        MPPointF position = this.position;
        // Restoring to the saved count undoes the translate, so the chart's later drawing is not
        // shifted.
        int save = canvas.save();
        canvas.translate(posx + position.x, posy + position.y);
        // View.draw renders the marker's children at the translated origin.
        draw(canvas);
        canvas.restoreToCount(save);
    }

    public final Chart<?> getChartView() {
        // Null when no chart was set or the chart has been garbage-collected.
        return chartRef != null ? (Chart) chartRef.get() : null;
    }

    public final int getMCurrentResType() {
        return currentResType;
    }

    public final View getMCurrentView() {
        return currentView;
    }

    public MPPointF getOffset() {
        return offset;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        Intrinsics.checkNotNullParameter(entry, "e");
        Intrinsics.checkNotNullParameter(highlight, "highlight");
        // Re-measures at natural size and lays out from (0,0) so that draw uses the current width
        // and height; entry and highlight are only null-checked.
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    public final void setChartView(Chart<?> mChart) {
        Intrinsics.checkNotNullParameter(mChart, "chart");
        chartRef = new WeakReference(mChart);
    }

    public final void setMCurrentResType(int resType) {
        currentResType = resType;
    }

    public final void setMCurrentView(View view) {
        currentView = view;
    }

    public ChartMarker(Context context, int normalLayoutRes, int highlightLayoutRes, int fallbackLayoutRes) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.normalLayoutRes = normalLayoutRes;
        this.highlightLayoutRes = highlightLayoutRes;
        this.fallbackLayoutRes = fallbackLayoutRes;
        this.offset = new MPPointF();
        this.position = new MPPointF();
        this.currentResType = -1;
        this.currentSize = new Size2(0, 0);
        // Inflates the normal layout now, so currentView is set and its laid-out size can be
        // copied just below.
        this.setLayoutResource(0);
        View current = this.currentView;
        if (current != null) {
            this.currentSize.width = current.getWidth();
            this.currentSize.height = current.getHeight();
        }
        int outerNoOffset = this.highlightLayoutRes;
        // Inflated with no parent, so this layout is only measured for its size and never added to
        // the marker.
        View inflated = LayoutInflater.from(getContext()).inflate(outerNoOffset, (ViewGroup) null);
        inflated.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.measuredSize = new Size2(inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    /**
     * Int boyutlu geçici boyutlar için basit bir veri sınıfı
     */
    public static final class Size2 {
        public int width;
        public int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Size2) {
                    Size2 size = (Size2) other;
                    return this.width == size.width && this.height == size.height;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Combines both fields as 31*width+height, so (2, 3) hashes to 65, consistent with
            // equals comparing both fields.
            byte prime = 31;
            return prime * this.width + this.height;
        }

        @Override
        public String toString() {
            return "MSize(width=" + this.width + ", height=" + this.height + ")";
        }
    }
}
