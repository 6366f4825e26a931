/*
 * A touch surface that hands its gestures to a SkinDecorationController. A press calls
 * selectFilter(false). A release or cancel calls selectFilter(true), and any non-empty text it
 * returns is tracked as a filter click with the report and picture ids. Each constructor registers
 * the view with the default EventBus, and algorithm update events are passed on to the controller
 * on the main thread. With no controller set, touches are still consumed and events are only
 * logged.
 */
package com.renvozo.youyanvirtualmirror.ui.report.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.log.Logger;
import app.common.util2.CommonUtils;
import event.AlgorithmUpdateEvent;
import app.skin.decoration.SkinDecorationController;

import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SkinFilterView extends FrameLayout {

    public SkinDecorationController callback;

    public SkinFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EventBus.getDefault().register(this);
    }

    public SkinFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Integer action = event != null ? event.getAction() : null;
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            if (callback != null) {
                callback.selectFilter(false);
            }
        } else if (action != null && action == MotionEvent.ACTION_UP) {
            // Release and cancel both end the gesture, so both report the chosen filter.
            reportFilterText();
        } else if (action != null && action == MotionEvent.ACTION_CANCEL) {
            reportFilterText();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void switchSkinTabEvent(AlgorithmUpdateEvent event) {
        Logger.debug("switchSkinTabEvent = " + event);
        if (callback != null) {
            callback.onAlgorithmUpdate(event);
        }
    }

    public final void reportFilterText() {
        // Reports only when a controller exists and gives back non-empty text.
        String filterText = callback != null ? callback.selectFilter(true) : null;
        Logger.debug("actionUp.filterText = " + filterText);
        if (filterText != null && !TextUtils.isEmpty(filterText)) {
            Map<String, String> problemMap = new HashMap<>();
            problemMap.put("皮肤问题", filterText);
            HashMap<String, String> eventParams = new HashMap<>();
            int reportId = DetectReportViewModel.reportId;
            // The report id comes from a static field on the view model; 0 or a negative value is
            // sent as an empty string.
            eventParams.put("报告ID", reportId > 0 ? String.valueOf(reportId) : "");
            eventParams.put("pic_id", DetectReportViewModel.getPicId());
            // The problem map holds exactly one entry, so this adds the filter text under its key
            // next to the two id parameters.
            if (!problemMap.isEmpty()) {
                for (Map.Entry<String, String> item : problemMap.entrySet()) {
                    String key = item.getKey();
                    String value = item.getValue();
                    eventParams.put(key, value);
                }
            }
            CommonUtils.trackEventParams("report_page_filter_click", eventParams);
        }
    }
}
