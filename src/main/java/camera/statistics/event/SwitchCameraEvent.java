/*
 * Tracks a camera switch that ends at the "switch_camera_sdk" step and reports the switch
 * direction.
 */
package camera.statistics.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 切换摄像头交互事件
 */
public class SwitchCameraEvent extends StatisticsEvent {
    /**
     * Null means the direction was never set; fillExtra then returns false.
     */
    public Boolean frontToBack;

    public SwitchCameraEvent(@NonNull StatisticsHost host, @Nullable EventSink sink) {
        super("switch_camera", host, sink);
    }

    @Override
    public boolean isActive() {
        return super.endEvent(0, "switch_camera_sdk");
    }

    @Override
    public boolean fillExtra(@NonNull JSONObject jsonObject, @NonNull JSONObject jsonParams, JSONObject jsonList) throws JSONException {
        super.fillExtra(jsonObject, jsonParams, jsonList);
        // The base fields are already filled when this returns false for an unknown direction.
        if (frontToBack == null) return false;
        jsonObject.put("switch_camera_type", frontToBack ? "front_to_back" : "back_to_font");
        return true;
    }
}
