/*
 * Capture statistics event that records the capture mode, output path, picture size and ratio for
 * a photo. Callers set these through the overridden setters. isActive ends the event through the
 * base endEvent with the step tag "dispatcher_effect_image_ext". The base report path then calls
 * fillExtra, which writes the fields into the label and metric objects.
 */
package camera.statistics.event;

import org.json.JSONException;
import org.json.JSONObject;

import app.render.monitor.stats.WritableStats;

/**
 * 拍照事件打点
 */
public class CaptureEvent extends StatisticsEvent implements WritableStats {

    public String ratio;
    public long pictureWidth;
    public long pictureHeight;
    public String outputType;
    public String captureType;

    public CaptureEvent(StatisticsHost dataStore, EventSink eventSink) {
        super("capture_event", dataStore, eventSink);
    }


    @Override
    public void setModes(boolean isFE, boolean isAlone) {
        // isAlone with isFE gives "effect_origin", isAlone alone gives "effect", and isFE alone
        // gives "origin". When both are false the method returns early and leaves any earlier
        // captureType in place.
        String type;
        if (isAlone && isFE) {
            type = "effect_origin";
        } else if (isAlone) {
            type = "effect";
        } else {
            if (!isFE) {
                return;
            }
            type = "origin";
        }
        this.captureType = type;
    }

    @Override
    public void setDebug(boolean isFBOCapture) {
        outputType = isFBOCapture ? "fbo" : "bitmap";
    }


    @Override
    public void setSize(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }

    @Override
    public boolean isActive() {
        return super.endEvent(0, "dispatcher_effect_image_ext");
    }

    @Override
    public boolean fillExtra(JSONObject action1label, JSONObject action1metric, JSONObject action1extData) throws JSONException {
        // The base fillExtra places extData and trace_id into the baggage first; a false result
        // there makes reportEvent clear state and drop the report.
        if (!super.fillExtra(action1label, action1metric, action1extData)) {
            return false;
        }
        action1label.put("capture_type", captureType);
        action1label.put("ratio", ratio);
        // Width and height go into the metric object as numbers, while the mode, ratio and output
        // type go into the label object as strings.
        action1metric.put("picture_photo_width", pictureWidth);
        action1metric.put("picture_photo_height", pictureHeight);
        action1label.put("is_out_fbo", outputType);
        return true;
    }

}
