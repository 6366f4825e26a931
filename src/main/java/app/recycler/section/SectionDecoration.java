/*
 * Draws section headers for a RecyclerView backed by SectionAdapter, treating a run of consecutive
 * items with the same title as one section. getItemOffsets leaves headerHeight of space above each
 * section's first item. onDraw fills that space with a background, the title and a divider.
 * onDrawOver paints a pinned header for the top visible item's section, which slides up as the
 * next section's first item approaches. All three rely on isFirstInSection, and DecorationConfig
 * supplies sizes in pixels and the colors.
 */
package app.recycler.section;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SectionDecoration extends RecyclerView.ItemDecoration {

    public TextPaint textPaint;
    public Paint linePaint;
    public Paint backgroundPaint;

    public DecorationConfig config;

    /**
     * Paints take their values from config once here. onDrawOver reapplies the background color, text size
     * and text color on each call, but the divider paint keeps its first values.
     */
    public SectionDecoration(DecorationConfig config) {
        this.config = config;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(this.config.textSize);
        textPaint.setColor(this.config.textColor);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(this.config.backgroundColor);
        linePaint = new Paint();
        linePaint.setStrokeWidth(this.config.dividerHeight);
        linePaint.setAntiAlias(true);
        linePaint.setColor(this.config.dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFirstInSection(view, parent)) {
            // Only the top inset is set, which is the gap onDraw paints into; every other item
            // gets no inset.
            outRect.set(0, config.headerHeight, 0, 0);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas outCanvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        if (!(parent.getAdapter() instanceof SectionAdapter)) {
            return;
        }
        SectionAdapter adapter = (SectionAdapter) parent.getAdapter();

        if (adapter.items == null || adapter.items.isEmpty()) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Only children that start a section get a header, drawn above the child inside the
            // inset from getItemOffsets.
            if (isFirstInSection(child, parent)) {
                //获取节名
                String sectionName = adapter.getSectionTitle(position);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header's bottom edge is the child's top less its bottom margin, and the
                // header spans headerHeight above that.
                float bootomLinePosition = child.getTop() - layoutParams.bottomMargin;
                //绘制节的背景
                outCanvas.drawRect(
                        parent.getPaddingLeft(),
                        child.getTop() - layoutParams.bottomMargin - config.headerHeight, //虽然child.getLayoutParams()是当前节第一个元素的LayoutParams
                        //但是margin只包含间距
                        parent.getWidth() - parent.getPaddingRight(),
                        bootomLinePosition,
                        backgroundPaint
                );
                //绘制节的名称
                float sectionNameX = parent.getPaddingLeft() + child.getPaddingLeft() + config.textPaddingLeft;
                // The baseline centers the text vertically: half the font height minus its bottom
                // metric is added to the header's middle. With top -12 and bottom 3, the baseline
                // sits 7.5 - 3 = 4.5 px below the middle. Note that headerHeight / 2 is integer
                // division.
                float sectionNameY = child.getTop() - layoutParams.bottomMargin - config.headerHeight / 2;
                sectionNameY = sectionNameY + ((textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2 - textPaint.getFontMetrics().bottom);
                // The title is drawn first, then a divider dividerHeight above the header bottom,
                // running from the title's x to the child's right edge less its padding.
                outCanvas.drawText(sectionName, sectionNameX, sectionNameY, textPaint);
                //绘制分隔线
                outCanvas.drawLine(sectionNameX, bootomLinePosition - config.dividerHeight, child.getWidth() - child.getPaddingRight(),
                        bootomLinePosition - config.dividerHeight, linePaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas outCanvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        if (!(parent.getAdapter() instanceof SectionAdapter)) {
            return;
        }
        SectionAdapter adapter = (SectionAdapter) parent.getAdapter();

        if (adapter.items == null || adapter.items.isEmpty()) {
            return;
        }

        View topChild = parent.getChildAt(0);//获取当前可视第一个item
        int topChildPosition = parent.getChildAdapterPosition(topChild);//获取topView的position
        // When the top child has no adapter position, no pinned header is drawn this frame.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }
        //以下代码实现被顶部的header推动的效果
        outCanvas.save();
        int headerHeight;
        int nextPosition;//下一个节第一个元素的position
        if (adapter.items == null || adapter.items.isEmpty()) {
            nextPosition = RecyclerView.NO_POSITION;
        } else {
            // When the top child is the last entry, no later section exists and the pinned header
            // does not move.
            if (adapter.items.size() <= topChildPosition + 1) {
                nextPosition = RecyclerView.NO_POSITION;
            } else {
                nextPosition = RecyclerView.NO_POSITION;
                // Scans forward for the first entry whose title differs from the top child's.
                // Titles A, A, B with top child 0 give nextPosition 2.
                for (int i = topChildPosition + 1; i < adapter.items.size(); i++) {
                    if (!((SectionItem) adapter.items.get(topChildPosition)).title.equals(((SectionItem) adapter.items.get(i)).title)) {
                        nextPosition = i;
                        break;
                    }
                }
            }
        }
        if (nextPosition != -1) {
            //下一节位置减掉当前第一个可见元素的位置，就是当临近的position
            nextPosition = nextPosition - topChildPosition;
            if (nextPosition < parent.getChildCount()) {
                //如果下一个节header进入了当前列表，则开始计算推动偏移值
                View nextHeadView = parent.getChildAt(nextPosition);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) nextHeadView.getLayoutParams();
                //如果下一个item的顶部小于两倍header的高度，则开始推动
                if (nextHeadView.getTop() - layoutParams.bottomMargin - parent.getPaddingTop() < config.headerHeight * 2) {
                    headerHeight = nextHeadView.getTop() - layoutParams.bottomMargin - parent.getPaddingTop() - config.headerHeight * 2;
                    outCanvas.translate(0, headerHeight);
                }
            }
        }
        //开始绘制常驻的header
        //绘制节的背景
        backgroundPaint.setColor(config.backgroundColor);
        // headerHeight now holds the pinned header's bottom y, and the earlier translate moves the
        // whole drawing.
        headerHeight = parent.getPaddingTop() + config.headerHeight;
        outCanvas.drawRect(
                parent.getPaddingLeft(),
                parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(),
                headerHeight,
                backgroundPaint
        );
        //绘制节的名称
        textPaint.setTextSize(config.textSize);
        textPaint.setColor(config.textColor);
        float sectionNameX = parent.getPaddingLeft() + topChild.getPaddingLeft() + config.textPaddingLeft;//非文本居中时计算与演示时将topChild改成parent即可
        // The title comes from the top child's entry, even when that child is partly scrolled
        // away.
        String sectionName = adapter.getSectionTitle(topChildPosition);
        float sectionNameY = parent.getPaddingTop() + config.headerHeight / 2 + ((textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2 - textPaint.getFontMetrics().bottom);
        outCanvas.drawText(sectionName, sectionNameX, sectionNameY, textPaint);
        //绘制分隔线
        outCanvas.drawLine(sectionNameX, headerHeight -//非文本居中时计算与演示时将topChild改成parent即可
                config.dividerHeight, topChild.getWidth() - topChild.getPaddingRight(), headerHeight - config.dividerHeight, linePaint);
        // Restoring undoes the push translation, so later drawing is not shifted.
        outCanvas.restore();
    }

    /**
     * 判断当前的View是否为当前节第一个元素(是否需要绘制Decoration的header样式)
     */
    public final boolean isFirstInSection(View view, RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return false;
        }
        if (!(parent.getAdapter() instanceof SectionAdapter)) {
            return false;
        }

        SectionAdapter adapter = (SectionAdapter) parent.getAdapter();
        if (adapter.items == null || adapter.items.isEmpty()) {
            return false;
        }

        //获取当前View的position
        int currentPositon = parent.getChildAdapterPosition(view);
        if (currentPositon == RecyclerView.NO_POSITION) {
            return false;
        }
        //当前的position为0时，必须绘制Decoration
        if (currentPositon == 0) {
            return true;
        }
        //如果上一个元素(position-1位置)的节名与当前元素(position位置)不同，则说明当前元素是节的第一个
        if (adapter.items.get(currentPositon) == null) {
            return false;
        }
        String currentName = adapter.getSectionTitle(currentPositon);
        String preName = adapter.getSectionTitle(currentPositon - 1);
        // For titles A, B at positions 0 and 1, position 1 starts a section because its title
        // differs from position 0's.
        return !currentName.equals(preName);
    }

    public static class DecorationConfig {
        public int headerHeight;
        public int textPaddingLeft;
        public int textSize;
        public float dividerHeight;
        public int textColor;
        public int dividerColor;
        public int backgroundColor;

        public DecorationConfig(Context context) {
            // The defaults are in dp and converted to pixels with the current display metrics. The
            // int casts truncate, so 13 dp at density 1.5 gives a text size of 19, not 19.5.
            headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, context.getResources().getDisplayMetrics());
            textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, context.getResources().getDisplayMetrics());
            // dividerHeight stays a float so that a half-dp stroke keeps its fractional width.
            dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());
            textColor = Color.parseColor("#aeafb7");
            dividerColor = Color.parseColor("#e6e6e9");
            backgroundColor = Color.parseColor("#ffffff");
        }
    }
}
