/*
 * Shows a skin-score timeline on a report page: a row of category tabs with a leading "overall"
 * check box, a line chart for the overall scores and a bar chart for each category. Construction
 * inflates the layout, builds the check box and applies the login state. Tab taps reach
 * onValueChanged, the check box reaches onCheckedChanged, and both meet in onTabSelectionChanged,
 * which logs a click event and calls updateChart. When the user is logged out, a login image
 * replaces the tabs. Otherwise updateChart draws the list chosen by selectedIndex from
 * timelineListInfo.
 */
package com.renvozo.youyanvirtualmirror.ui.report.view;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.components.YAxis;
import com.renvozo.rensarix.common.data.MirrorConfigEntity;
import com.renvozo.rensarix.common.data.SkinTimelineNotLoginImage;
import com.renvozo.rensarix.common.data.mirror.TimelineInfo;
import com.renvozo.rensarix.common.data.mirror.TimelineListInfo;
import com.renvozo.rensarix.common.managers.MirrorConfigManager;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.youyanvirtualmirror.data.LineDataEntity;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;
import com.renvozo.youyanvirtualmirror.ui.report.weight.CanUnSelectTabLayout;
import com.renvozo.youyanvirtualmirror.widget.YmyyBarChart;
import com.renvozo.youyanvirtualmirror.widget.YmyyReportLineChart;

import app.report.callback.LoginImageCallback;
import app.report.callback.LoginClickListener;
import app.animres.ColorRes;
import app.animres.DrawableIds;
import app.animres.ViewIds;
import app.animres.LayoutRes;
import app.animres.StringResourceIds;
import app.mirror.listener.OnValueChangeListener;
import app.common.util2.CommonUtils;
import app.report.popup.SkinTabs;
import app.core.AppManager;
import app.env.CoreEnv;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.log.Logger;
import com.blankj.utilcode.util.ScreenUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

public final class SkinTimeBearingView extends LinearLayout implements OnValueChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The "overall" check box created in initView. It is checked and disabled while the overall
     * view shows, so it cannot be unchecked directly; selecting a category tab unchecks it and
     * enables it again.
     */
    public CheckBox allTabBox;

    /**
     * Timeline data assigned from outside this class. While it is null, updateChart returns at
     * once and leaves the chart visibility unchanged.
     */
    public TimelineListInfo timelineListInfo;

    /**
     * 0 means the overall view. Values 1 to 6 are the category tab position plus one, so tab 0
     * gives 1. updateChart uses this value as its switch key.
     */
    public int selectedIndex;

    /**
     * True when the user was logged out at construction. updateChart then logs one impression
     * event the first time it has a non-empty list to draw, and clears the flag.
     */
    public boolean impressionPending;

    /**
     * Holds views by id so repeated lookups skip findViewById. It is created lazily by
     * _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    /**
     * Both constructors call initView, so the check box and login state are ready before any
     * setter runs.
     */
    public SkinTimeBearingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onValueChanged(final int index, final boolean fromUser) {
        if (allTabBox != null) {
            allTabBox.setChecked(false);
        }
        selectedIndex = index + 1;
        onTabSelectionChanged();
    }

    /**
     * The order matters here. The tab layout starts with no selection (-1), so only the check box
     * looks selected. The check box is checked before its listener is attached, so no callback
     * fires during setup. updateChart(0) returns early here because timelineListInfo is still
     * null.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.view_skin_time_bearing, this);
        setOrientation(LinearLayout.VERTICAL);
        CanUnSelectTabLayout canUnSelectTabLayout = ((CanUnSelectTabLayout) _$_findCachedViewById(ViewIds.time_line_tab_layout));
        // Clears the tab layout's own selection so that no category tab is highlighted while the
        // overall box is checked.
        canUnSelectTabLayout.selectedIndex = -1;
        canUnSelectTabLayout.setTabListener(this);
        canUnSelectTabLayout.setCornerRadii(8f, 0f, 0f, 16f, 16f);

        float tabPadLR = 12f;
        float tabPadTB = 4f;
        canUnSelectTabLayout.setTabPadding(tabPadLR, tabPadTB, tabPadLR, tabPadTB);

        float tabWidth = 0f;
        if (tabWidth > 0) {
            canUnSelectTabLayout.tabSize[0] = CommonUtils.dpToPxFromApp(tabWidth);
        }

        float tabHeight = 26f;
        if (tabHeight > 0) {
            canUnSelectTabLayout.tabSize[1] = CommonUtils.dpToPxFromApp(tabHeight);
        }

        float tabTextSize = 12f;
        canUnSelectTabLayout.setTabTextSize(tabTextSize, tabTextSize);

        CanUnSelectTabLayout canUnSelectTabLayout2 = ((CanUnSelectTabLayout) _$_findCachedViewById(ViewIds.time_line_tab_layout));
        SkinTabs skinTabs = SkinTabs.instance;
        canUnSelectTabLayout2.setData(SkinTabs.tabs);

        LinearLayout tabBox = ((LinearLayout) _$_findCachedViewById(ViewIds.tabBox));
        CheckBox checkBox = new CheckBox(getContext());
        // The height matches the tab height of 26 dp, so the box lines up with the tabs.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, CommonUtils.dpToPxFromApp(tabHeight));
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        checkBox.setLayoutParams(layoutParams);
        // set drawable
        {
            Drawable drawable = CommonUtils.getDrawableRes(DrawableIds.ymyy_selector_time_line_tab_bg);
            checkBox.setBackgroundDrawable(drawable);
        }
        // set button drawable
        {
            Drawable drawable = null;
            checkBox.setButtonDrawable(drawable);
        }
        // set checked
        {
            boolean checked = true;
            checkBox.setChecked(checked);
        }
        // set gravity
        int gravity = Gravity.CENTER;
        checkBox.setGravity(gravity);
        // set padding
        {
            float dp = 12f;
            int start = CommonUtils.dpToPxFromApp(dp);
            int top = 0;
            int end = CommonUtils.dpToPxFromApp(dp);
            int bottom = top;
            checkBox.setPadding(start, top, end, bottom);
        }
        // set text
        {
            String text = CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_complex_score);
            checkBox.setText(text);
        }
        // set text size
        {
            float dp = 11f;
            int unit = TypedValue.COMPLEX_UNIT_PX;
            // The 11 dp value is converted to pixels first, so the size is passed in the pixel
            // unit and is not scaled a second time.
            checkBox.setTextSize(unit, CommonUtils.dpToPxFromApp(dp));
        }
        // set text color
        {
            // The color is a state list, so the text color follows the checked state. If the
            // application or its resources are unavailable, the default color is kept.
            int mColorId = ColorRes.ymyy_selector_2c2e47_check_ff6fd6;
            ColorStateList list = null;
            Application ctx = CoreEnv.application;
            if (ctx != null) {
                Resources resources = ctx.getResources();
                if (resources != null) {
                    list = resources.getColorStateList(mColorId);
                }
            }
            ColorStateList mColorStateList = list;
            if (mColorStateList != null) {
                checkBox.setTextColor(mColorStateList);
            }
        }
        allTabBox = checkBox;
        // Index 0 places the box ahead of the tabs inside tabBox.
        tabBox.addView(checkBox, 0);
        if (allTabBox != null) {
            allTabBox.setOnCheckedChangeListener(this);
        }
        if (allTabBox != null) {
            boolean enabled = false;
            // Disabled at start because the overall view is already showing.
            allTabBox.setEnabled(enabled);
        }

        updateLoginState();
        updateChart(selectedIndex);
        AppManager.MainBridge mainBridge = AppManager.bridge;
        boolean loggedIn = false;
        if (mainBridge != null) {
            loggedIn = mainBridge.isLoggedIn();
        }
        // Computed after updateLoginState, so logged-out users get the impression event once data
        // is drawn.
        impressionPending = !loggedIn;
    }

    /**
     * Turns selectedIndex back into a tab index (0 gives -1, 3 gives 2). That tab index picks the
     * label for the click event, and no event is sent if the label is empty. The method then
     * enables the check box only when a category is showing, and redraws the chart.
     */
    public final void onTabSelectionChanged() {
        int selectedIndex = this.selectedIndex;
        int tabIndex;
        if (selectedIndex == 0) {
            tabIndex = -1;
        } else {
            tabIndex = selectedIndex - 1;
        }
        HashMap<String, String> params = new HashMap<>();
        String category;
        if (tabIndex == -1) {
            category = CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_complex_score);
        } else {
            SkinTabs skinTabs = SkinTabs.instance;
            category = SkinTabs.tabs.get(tabIndex).getTitleId();
        }
        if (!TextUtils.isEmpty(category)) {
            params.put("标签内容", category);
            int currentPK = DetectReportViewModel.reportId;
            // A report id of 0 or less is sent as an empty string.
            params.put("报告ID", currentPK > 0 ? String.valueOf(currentPK) : "");
            params.put("pic_id", DetectReportViewModel.getPicId());
            CommonUtils.trackEventParams("report_page_skin_time_axis_navigation_bar_click", params);
        }

        CheckBox checkBox = this.allTabBox;
        if (checkBox != null) {
            int checkedIndex = this.selectedIndex;
            boolean enabled = checkedIndex != 0;
            checkBox.setEnabled(enabled);
        }

        this.updateChart(this.selectedIndex);
    }

    /**
     * Both hits and misses are stored. A null result is stored too, but because a stored null
     * reads as a miss, it is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public final void setTabBoxVisible(final boolean visible) {
        LinearLayout tabBox = (LinearLayout) _$_findCachedViewById(ViewIds.tabBox);
        tabBox.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Logged in: shows the tabs, hides the login box and hides both charts until updateChart shows
     * the right one. Logged out: hides the tabs and sizes the login image to the full screen
     * width.
     */
    public final void updateLoginState() {
        AppManager.MainBridge mainBridge = AppManager.bridge;
        boolean loggedIn = false;
        if (mainBridge != null) {
            loggedIn = mainBridge.isLoggedIn();
        }
        if (loggedIn) {
            setTabBoxVisible(true);
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.loginBox);
            linearLayout.setVisibility(View.GONE);
            YmyyReportLineChart ymyyReportLineChart = (YmyyReportLineChart) _$_findCachedViewById(ViewIds.time_line_chart_view);
            ymyyReportLineChart.setVisibility(View.GONE);
            YmyyBarChart ymyyBarChart = (YmyyBarChart) _$_findCachedViewById(ViewIds.time_line_bar_view);
            ymyyBarChart.setVisibility(View.GONE);
        } else {
            setTabBoxVisible(false);
            ((LinearLayout) _$_findCachedViewById(ViewIds.loginBox)).setVisibility(View.VISIBLE);
            int width = ScreenUtils.getScreenWidth();
            float factor = 0.42666668f;
            // The height is the width times 0.42666668, truncated to an int. For a width of 1080
            // this gives 460.
            int height = (int) (((float) width) * factor);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            ImageLoaderView imageLoaderView = (ImageLoaderView) _$_findCachedViewById(ViewIds.loginImage);
            imageLoaderView.setLayoutParams(layoutParams);

            String loginImageUrl = null;
            MirrorConfigEntity mirrorConfigEntity = (MirrorConfigEntity) MirrorConfigManager.getInstance().getMirrorConfigLiveData().getValue();
            if (mirrorConfigEntity != null) {
                SkinTimelineNotLoginImage skinTimelineNotLoginImage = mirrorConfigEntity.getSkin_timeline_not_login_image();
                if (skinTimelineNotLoginImage != null) {
                    loginImageUrl = skinTimelineNotLoginImage.getImage();
                }
            }

            // Only a configured value that starts with "http" is loaded as a remote URL, with a
            // callback. A missing or other value falls back to the bundled drawable at the same
            // size.
            boolean urlValid = (loginImageUrl != null) && loginImageUrl.startsWith("http");
            if (urlValid) {
                ImageLoadRequest request = ImageLoadFactory.createRequest(getContext());
                request.callback = new LoginImageCallback(this);
                request.width = width;
                request.height = height;
                request.url = loginImageUrl;
                request.load((ImageLoaderView) _$_findCachedViewById(ViewIds.loginImage));
            } else {
                ImageLoadRequest request = ImageLoadFactory.createRequest(getContext());
                request.width = width;
                request.height = height;
                request.resourceId = DrawableIds.ymyy_ic_report_login;
                request.load((ImageLoaderView) _$_findCachedViewById(ViewIds.loginImage));
            }

            ((ImageLoaderView) _$_findCachedViewById(ViewIds.loginImage)).setOnClickListener(LoginClickListener.INSTANCE);
        }
    }

    /**
     * Sends the record click event for one timeline entry. The view argument is not read.
     */
    public static final void reportItemClick(SkinTimeBearingView skinTimeBearingView, String report_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("报告ID", report_id);
        map.put("pic_id", DetectReportViewModel.getPicId());
        CommonUtils.trackEventParams("report_page_skin_time_axis_record_click", map);
    }

    /**
     * Hides both charts first, so at most one is visible afterwards. If the user is logged out,
     * both stay hidden. Position 0 selects the overall list and 1 to 6 select the category lists.
     * Any other value gives an empty list and leaves both charts hidden.
     */
    public final void updateChart(int selectedPosition) {
        if (timelineListInfo == null) {
            return;
        }

        YmyyReportLineChart lineView = (YmyyReportLineChart) _$_findCachedViewById(ViewIds.time_line_chart_view);
        lineView.setVisibility(View.GONE);

        YmyyBarChart barView = (YmyyBarChart) _$_findCachedViewById(ViewIds.time_line_bar_view);
        barView.setVisibility(View.GONE);

        AppManager.MainBridge mainBridge = AppManager.bridge;
        boolean loggedIn = false;
        if (mainBridge != null) {
            loggedIn = mainBridge.isLoggedIn();
        }
        if (!loggedIn) {
            return;
        }

        List<TimelineInfo> scores = null;
        switch (selectedPosition) {
            case 0: {
                TimelineListInfo timelineListInfo = this.timelineListInfo;
                if (timelineListInfo != null) {
                    scores = timelineListInfo.getOverall_score();
                }
                break;
            }
            case 1: {
                TimelineListInfo timelineListInfo2 = this.timelineListInfo;
                if (timelineListInfo2 != null) {
                    scores = timelineListInfo2.getSb();
                }
                break;
            }
            case 2: {
                TimelineListInfo timelineListInfo3 = this.timelineListInfo;
                if (timelineListInfo3 != null) {
                    scores = timelineListInfo3.getHt();
                }
                break;
            }
            case 3: {
                TimelineListInfo timelineListInfo4 = this.timelineListInfo;
                if (timelineListInfo4 != null) {
                    scores = timelineListInfo4.getDd();
                }
                break;
            }
            case 4: {
                TimelineListInfo timelineListInfo5 = this.timelineListInfo;
                if (timelineListInfo5 != null) {
                    scores = timelineListInfo5.getXw();
                }
                break;
            }
            case 5: {
                TimelineListInfo timelineListInfo6 = this.timelineListInfo;
                if (timelineListInfo6 != null) {
                    scores = timelineListInfo6.getHyq();
                }
                break;
            }
            case 6: {
                TimelineListInfo timelineListInfo7 = this.timelineListInfo;
                if (timelineListInfo7 != null) {
                    scores = timelineListInfo7.getMg();
                }
                break;
            }
            default: {
                // An empty list skips all drawing below, so both charts stay hidden.
                scores = new ArrayList<>();
                break;
            }
        }

        // Use a local list of LineDataEntity
        List<LineDataEntity> tempList = new ArrayList<>();
        tempList.clear();

        TimelineInfo item;
        if (scores != null && !scores.isEmpty()) {
            // This runs only when there is something to draw, so an empty or missing list does not
            // use up the one impression event.
            if (impressionPending) {
                HashMap<String, String> params = new HashMap<>();
                int currentPK = DetectReportViewModel.reportId;
                params.put("报告ID", currentPK > 0 ? String.valueOf(currentPK) : "");
                params.put("pic_id", DetectReportViewModel.getPicId());
                CommonUtils.trackEventParams("report_page_skin_time_axis_impression", params);
                impressionPending = false;
            }

            int size = scores.size();
            int reportId = DetectReportViewModel.reportId;
            LineDataEntity reportEntity = null;
            // Each TimelineInfo becomes one chart entry at the same index, so a chart index also
            // indexes scores. If several items match the current report id, the last one wins.
            for (int idx = 0; idx < size; idx++) {
                item = scores.get(idx);
                LineDataEntity entity = new LineDataEntity(item.getCreated_at(), item.getScore(), item.getLevel());
                tempList.add(entity);
                if (item.getId() == reportId) {
                    reportEntity = entity;
                }
            }

            ArrayList<LineDataEntity> entries = new ArrayList<>();
            // The chart receives a copy, so later changes to tempList do not reach it.
            entries.addAll(CollectionsKt.toList(tempList));

            // The overall view uses the line chart; every category uses the bar chart.
            if (selectedPosition == 0) {
                lineView.setVisibility(View.VISIBLE);
                lineView.updateData(entries);
                // The old listener is removed before highlighting, so the programmatic highlight
                // does not report an item click.
                lineView.setItemSelectedListener(null);
                // highlight the current report's entry and scroll to it
                int selectedEntryIndex = entries.indexOf(reportEntity);
                if (selectedEntryIndex >= 0) {
                    Integer[] xAxisSelect = lineView.mXAxisSelect;
                    if (selectedEntryIndex < xAxisSelect.length) {
                        float x = selectedEntryIndex;
                        lineView.highlightValue(x, xAxisSelect[selectedEntryIndex].intValue(), 0, -1, true);
                        if (selectedEntryIndex <= 0) {
                            // For index 0 the view scrolls to x 0. For any later index it scrolls
                            // one step earlier (index 3 scrolls to x 2), so the previous entry
                            // stays visible to the left of the selected one.
                            lineView.moveViewToAnimated(x, lineView.mXAxisSelect[selectedEntryIndex].intValue(), YAxis.AxisDependency.RIGHT, 200L);
                        } else {
                            lineView.moveViewToAnimated(x - 1, lineView.mXAxisSelect[selectedEntryIndex].intValue(), YAxis.AxisDependency.RIGHT, 200L);
                        }
                    }
                }
                List<TimelineInfo> lineScores = scores;
                // Captures the list that was just drawn, so the chart index maps straight back to
                // its TimelineInfo. A failed lookup is logged and not thrown.
                lineView.setItemSelectedListener(new YmyyReportLineChart.ChannelHandler() {
                     @Override
                     public void onItemSelected(int index) {
                         try {
                             SkinTimeBearingView.reportItemClick(SkinTimeBearingView.this, String.valueOf(lineScores.get(index).getId()));
                         } catch (Exception e2) {
                             Logger.error(e2);
                         }
                     }
                     @Override
                     public void onNothingSelected() {}

                });
            } else {
                barView.setVisibility(View.VISIBLE);
                barView.showData(entries);
                // Cleared for the same reason as on the line chart: the highlight below must not
                // count as a user click.
                barView.setItemSelectedListener(null);
                // highlight the current report's entry and scroll to it
                int selectedEntryIndex = entries.indexOf(reportEntity);
                if (selectedEntryIndex >= 0) {
                    Integer[] xAxisSelect = barView.mXAxisSelect;
                    if (selectedEntryIndex < xAxisSelect.length) {
                        float x = selectedEntryIndex;
                        barView.highlightValue(x, xAxisSelect[selectedEntryIndex].intValue(), 0, -1, true);
                        if (selectedEntryIndex <= 0) {
                            // Same scrolling rule as the line chart: x 0 at the start, otherwise
                            // one entry before the selection.
                            barView.moveViewToAnimated(x, barView.mXAxisSelect[selectedEntryIndex].intValue(), YAxis.AxisDependency.RIGHT, 200L);
                        } else {
                            barView.moveViewToAnimated(x - 1, barView.mXAxisSelect[selectedEntryIndex].intValue(), YAxis.AxisDependency.RIGHT, 200L);
                        }
                    }
                }
                List<TimelineInfo> barScores = scores;
                // The chart index maps back to barScores. A failed lookup or id read is logged.
                barView.setItemSelectedListener(new YmyyBarChart.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        try {
                            TimelineInfo item = barScores.get(index);
                            SkinTimeBearingView.reportItemClick(SkinTimeBearingView.this, String.valueOf(item.getId()));
                        } catch (Exception exception) {
                            Logger.error(exception);
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });
            }
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (buttonView == allTabBox && isChecked) {
            CanUnSelectTabLayout canUnSelectTabLayout = (CanUnSelectTabLayout) _$_findCachedViewById(ViewIds.time_line_tab_layout);
            canUnSelectTabLayout.selectedIndex = -1;
            CanUnSelectTabLayout.TabAdapter tabAdapter = canUnSelectTabLayout.adapter;
            tabAdapter.selectedPosition = -1;
            tabAdapter.notifyDataSetChanged();
            selectedIndex = 0;
            onTabSelectionChanged();
        }
    }

    /**
     * Does the same setup as the two-argument constructor, passing the style attribute on to
     * LinearLayout.
     */
    public SkinTimeBearingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
