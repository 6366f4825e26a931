/*
 * Tracks an aspect-ratio switch that ends at the "switch_ratio_sdk" step. onCompare records both
 * ratios as strings, and fillExtra writes them together with the size-change flag.
 */
package camera.statistics.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.render.monitor.stats.CompareStats;
import camera.params.AspectRatio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 切换比例事件
 */

public class SwitchRatioEvent extends StatisticsEvent implements CompareStats {
    public String fromRatio;
    public String afterRatio;
    public boolean changeSize = false;

    public SwitchRatioEvent(@NonNull StatisticsHost host,
        @Nullable EventSink sink) {
        super("switch_ratio", host, sink);
    }


    @Override
    public boolean isActive() {
        return super.endEvent(0, "switch_ratio_sdk");
    }

    @Override
    public boolean fillExtra(@NonNull JSONObject jsonObject,
        @NonNull JSONObject jsonParams, JSONObject jsonList)
            throws JSONException {
        super.fillExtra(jsonObject, jsonParams, jsonList);
        // The change_size flag goes into the event object; the two ratios go into jsonList.
        jsonObject.put("switch_ratio_change_size", changeSize);
        jsonList.put("change_from", fromRatio);
        jsonList.put("change_after", afterRatio);
        return true;
    }

    @Override
    public void onCompare(
        @NonNull AspectRatio after, @NonNull AspectRatio before) {
        // String.valueOf turns each ratio into its string form, so the before ratio becomes
        // change_from and the after ratio becomes change_after.
        this.fromRatio = String.valueOf(before);
        this.afterRatio = String.valueOf(after);
    }
}
