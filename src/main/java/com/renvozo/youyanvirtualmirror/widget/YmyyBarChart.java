/*
 * Draws a scrollable bar chart with one bar per LineDataEntity and level names on the Y axis.
 * showData puts each item at x index i, with its Y value as height and its level as the entry
 * data, and stores its timestamp in mXAxisTimeMills at the same index. XAxisFormatter reads that
 * array to print a date and time under each whole-number x. YAxisFormatter maps the fixed 0–100
 * scale onto the four strings in dataArray. A tapped bar goes to onValueSelected, which hands the
 * entry to the shared marker and passes the bar's index to ItemSelectedListener.
 */
package com.renvozo.youyanvirtualmirror.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Fill;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.youyanvirtualmirror.data.LineDataEntity;

import app.base.mirror.R;
import app.chart.marker.BarHighlightMarker;
import app.chart.marker.ChartScrollListener;
import app.common.util2.CommonUtils;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 柱状图
 */
public final class YmyyBarChart extends BarChart implements OnChartValueSelectedListener {

    // 在构造方法末尾才创建，构造过程中设置给坐标轴的仍是 null
    public YAxisFormatter yAxisFormatter;

    public XAxisFormatter xAxisFormatter;

    public String[] dataArray;

    /**
     * X轴对应的时间戳
     */
    public Long[] mXAxisTimeMills;
    /**
     * Y value of each bar by x index, filled by showData next to mXAxisTimeMills.
     */
    public Integer[] mXAxisSelect;

    /**
     * 数据选中的监听接口
     */
    public ItemSelectedListener itemSelectedListener;

    /**
     * 图表的高亮显示视图
     */
    public BarHighlightMarker mMakerView;

    public YmyyBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets fixed chart, axis and marker styling once. Later showData calls only replace the data
     * and formatters.
     */
    public YmyyBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = BaseApplication.getApplication().getResources();
        // The order matters: YAxisFormatter reads indexes 0 to 3 as rising bands of the Y scale,
        // and the marker receives this same array.
        dataArray = new String[] {
                resources.getString(R.string.ymyy_level_health),
                resources.getString(R.string.ymyy_level_mild),
                resources.getString(R.string.ymyy_level_moderate),
                resources.getString(R.string.ymyy_level_severe)
        };
        //设置背景颜色
        setBackgroundColor(Color.WHITE);

        Description description = getDescription();
        description.setEnabled(false);

        //拖动
        setTouchEnabled(true);
        //缩放
        setScaleEnabled(false);
        //双指捏合缩放
        setPinchZoom(false);
        //双击缩放
        setDoubleTapToZoomEnabled(false);
        //特定区域画阴影。
        setDrawGridBackground(false);

        int valueTextColor = app.common.util.CommonUtils.getColor2(R.color.ymyy_core_color_ff6fd6);
        setNoDataText("");
        setNoDataTextColor(valueTextColor);

        YAxis leftYAxis = getAxisLeft();
        leftYAxis.setEnabled(true);

        YAxis rightYAxis = getAxisRight();
        rightYAxis.setEnabled(false);

        //显示的标签
        //设置MakerView，点击指定点显示
        mMakerView = new BarHighlightMarker(getContext(),
                R.layout.ymyy_bar_marker_view, R.layout.ymyy_bar_marker_view, R.layout.ymyy_bar_marker_view);
        // Corner radius of the marker's rounded rectangle, 8dp converted to pixels.
        mMakerView.setRoundRectFCor(CommonUtils.dpToPx(BaseApplication.getApplication(), 8f));
        mMakerView.setChartView(this);
        setMarker(mMakerView);

        //设置OnChartValueSelectedListener，点击时显示MakerView
        setOnChartValueSelectedListener(this);

        //图表偏移
        setExtraBottomOffset(22f);

        //x轴格式化
        int xAxisTextStartColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_aeafb7);
        XAxis xAxis = getXAxis();
        // X runs from 0 to 5 in steps of 1, so axis labels fall on whole-number indexes, the only
        // values XAxisFormatter labels.
        xAxis.setLabelCount(5, false);
        xAxis.mAxisMinimum = 0f;
        xAxis.mAxisMaximum = 5;
        xAxis.setGranularity(1f);
        //设置间隔区域不能小于一
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(xAxisTextStartColor);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextAlign(Paint.Align.LEFT);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setYOffset(4f);

        //y轴格式化
        leftYAxis.setLabelCount(4, true);
        int mGridColor = Color.parseColor("#F0F0F0");
        leftYAxis.setGridColor(mGridColor);
        leftYAxis.setTextColor(Color.parseColor("#AEAFB7"));
        leftYAxis.setTextSize(10f);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(100);
        leftYAxis.setLabelXOffset(-6f);
        leftYAxis.setValueFormatter(yAxisFormatter);
        leftYAxis.setZeroLineWidth(1.1f);
        leftYAxis.setZeroLineColor(Color.WHITE);
        leftYAxis.setDrawAxisLine(false);

        //隐藏右侧Y轴
        rightYAxis.setEnabled(false);
        rightYAxis.setAxisMinimum(0);
        rightYAxis.setAxisMaximum(100);
        // The hidden right axis gets the same fixed 0–100 range as the left axis.
        setVisibleYRange(0f, 100, YAxis.AxisDependency.RIGHT);

        //去掉图例
        Legend legend = getLegend();
        legend.setEnabled(false);

        xAxisFormatter = new XAxisFormatter();
        yAxisFormatter = new YAxisFormatter();
    }

    /**
     * Builds one dataset whose fill list has one entry per bar, so every bar uses the fade
     * drawable.
     */
    private void setNewData(List<BarEntry> dataList) {
        //创建一个数据集,并给它一个类型
        BarDataSet set1 = new BarDataSet(dataList, "");
        //不显示柱形上面的值
        set1.setDrawValues(false);

        List<Fill> fillList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            Drawable drawable = app.common.util.CommonUtils
                    .getDrawable2(R.drawable.ymyy_chart_bar_fade);
            fillList.add(new Fill(drawable));
        }
        set1.setFills(fillList);
        // Alpha 0 keeps the library's highlight overlay off a selected bar, so the marker alone
        // shows the selection.
        set1.setHighLightAlpha(0);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        //设置文字
        data.setValueTextSize(10f);
        //设置柱形的宽度
        data.setBarWidth(0.2f);
        setData(data);
    }

    /**
     * An empty list still clears any old data and then returns, which leaves the chart blank.
     * Otherwise arrays are sized to the list and indexed by position.
     */
    public final void showData(ArrayList<LineDataEntity> newData) {
        //还原图表
        if ((getData() != null) && getData().getDataSetCount() > 0) {
            clear();
        }
        if (newData.isEmpty()) {
            return;
        }
        // Both arrays are first filled with 0 so that no slot is null before the loop below writes
        // it.
        mXAxisTimeMills = new Long[newData.size()];
        for (int i = 0; i < newData.size(); i++) {
            mXAxisTimeMills[i] = 0L;
        }
        mXAxisSelect = new Integer[newData.size()];
        for (int i = 0; i < newData.size(); i++) {
            mXAxisSelect[i] = 0;
        }
        int index = 0;
        // The list is presized to the collection size, or 10 when the size is unknown.
        List<BarEntry> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newData, 10));
        for (LineDataEntity item : newData) {
            int i = index++;
            // Triggers only if the counter wraps past Integer.MAX_VALUE.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            //保存X轴上对应的时间戳
            mXAxisTimeMills[i] = item.getDateTime();
            if (mXAxisSelect.length > i) {
                mXAxisSelect[i] = item.getYAxis();
            }
            // The x value equals the list position, so XAxisFormatter and onItemSelected can use
            // it as an index into mXAxisTimeMills and the caller's list.
            entries.add(new BarEntry(i, item.getYAxis(), item.getLevel()));
        }

        //把等级文字交给高亮视图
        mMakerView.yAxisData = dataArray;
        setNewData(entries);

        //x轴格式化
        XAxis xAxis = getXAxis();
        // Attaches the formatter instances created at the end of the constructor to both axes.
        xAxis.setValueFormatter(xAxisFormatter);
        YAxis yAxis = getAxisLeft();
        yAxis.setValueFormatter(yAxisFormatter);
        //设置最多显示的数据大小
        setVisibleXRangeMaximum(5);
        getViewTreeObserver().addOnPreDrawListener(new ChartScrollListener(this));
        invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // For a null entry the method returns at once: the marker keeps its current entry and the
        // listener is not called.
        if (null == e) {
            return;
        }
        BarEntry barEntry = (BarEntry) e;
        mMakerView.setBarEntry(barEntry);
        if (null != itemSelectedListener) {
            // The x value is cast to int to give the position. For example, the third item in
            // showData's list has x 2.0, so the listener gets 2.
            itemSelectedListener.onItemSelected((int) barEntry.getX());
        }
    }

    @Override
    public void onNothingSelected() {
        // The marker's entry is set to null when nothing is selected.
        mMakerView.setBarEntry(null);
        if (null != itemSelectedListener) {
            itemSelectedListener.onNothingSelected();
        }
    }

    /**
     * Value bands: below 33 is dataArray[0], below 66 is [1], below 100 is [2], and 100 or more is
     * [3]. For example, 66.7 falls in [2].
     */
    private final class YAxisFormatter extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            String result;
            if (value < 33) {
                result = dataArray[0];
            } else if (value < 66) {
                result = dataArray[1];
            } else if (value < 100) {
                result = dataArray[2];
            } else {
                result = dataArray[3];
            }
            return result;
        }
    }

    private final class XAxisFormatter extends ValueFormatter {

        /**
         * Each formatter holds its own pair of patterns, both in the device default locale.
         */
        private final SimpleDateFormat dayFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Labels only exact whole numbers on the X axis that lie inside the timestamp array.
            // For example, 2.0 gives the date and time of item 2 on two lines, while 2.5 or an
            // out-of-range index gives an empty string.
            if ((MathKt.roundToInt(value) == value) && (axis instanceof XAxis)
                    && ((int) value >= 0 && (int) value < mXAxisTimeMills.length)) {
                return dayFormat.format(mXAxisTimeMills[(int) value])
                        + '\n' + timeFormat.format(mXAxisTimeMills[(int) value]);
            }
            return "";
        }
    }

    public final void setItemSelectedListener(ItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /**
     * Callbacks get the bar's list position, or a notice that nothing is selected.
     */
    public interface ItemSelectedListener {

        void onItemSelected(int position);

        void onNothingSelected();
    }
}
