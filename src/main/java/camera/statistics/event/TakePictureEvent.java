/*
 * Tracks taking a picture, which ends at the "system_callback" step. It records the camera API
 * level and the picture resolution, then writes both during fillExtra.
 */
package camera.statistics.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.render.monitor.stats.SizeStats;

import org.json.JSONException;
import org.json.JSONObject;

public class TakePictureEvent extends StatisticsEvent implements SizeStats {
    public String cameraType;
    /**
     * Stays 0 until setResolution is called, and is reported as 0 in that case.
     */
    public long pictureWidth;
    public long pictureHeight;

    public TakePictureEvent(@NonNull StatisticsHost host,
        @Nullable EventSink sink) {
        super("take_picture_event", host, sink);
    }


    @Override
    public void setResolution(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }

    @Override
    public void setLevel(int level) {
        // Only level 1 maps to "Camera1"; any other value, such as 0 or 2, is reported as
        // "Camera2".
        this.cameraType = level == 1 ? "Camera1" : "Camera2";
    }

    @Override
    public boolean isActive() {
        return super.endEvent(0, "system_callback");
    }

    @Override
    public boolean fillExtra(@NonNull JSONObject jsonObject,
        @NonNull JSONObject jsonParams, JSONObject jsonList) throws JSONException {
        super.fillExtra(jsonObject, jsonParams, jsonList);
        // camera_type is left out while setLevel has not been called.
        if (!TextUtils.isEmpty(cameraType)) {
            jsonObject.put("camera_type", cameraType);
        }
        jsonList.put("picture_photo_width", pictureWidth);
        jsonList.put("picture_photo_height", pictureHeight);
        return true;
    }
}
