package collection.lab;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.common.util.PictureLog;

import java.util.Arrays;

public class LabAnalysisUtils {

    public static final String[] FEATURE_KEYS = new String[]{
            "face_skin_means",
            "hair_means",
            "mouth_means",
            "eye_means",
            "brow_means"
    };

    /**
     * Groups the values in fours under FEATURE_KEYS, in order. Twenty values fill all five keys,
     * and values past the twentieth are ignored. Null or empty input returns without storing
     * anything.
     */
    public static void collectReportData(float[] plist) {

        if (plist == null || plist.length == 0) {
            return;
        }

        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "collectReportData:" + Arrays.toString(plist));
        }

        final JsonObject jsonObject = new JsonObject();
        int featureCount = FEATURE_KEYS.length;
        int listSize = plist.length;

        // 每个特征占 4 个数值
        int index = 0;
        for (int i = 0; i + 3 < listSize; i += 4) {
            if (index < featureCount) {
                final JsonArray jsonArray = new JsonArray();
                jsonArray.add(plist[i]);
                jsonArray.add(plist[i + 1]);
                jsonArray.add(plist[i + 2]);
                jsonArray.add(plist[i + 3]);
                jsonObject.add(FEATURE_KEYS[index], jsonArray);
                index++;
            } else {
                break;
            }
        }

        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "皮肤、头发、嘴巴、眼睛、眉毛颜色识别结果:\n" + jsonObject.toString());
        }

        final int jsonObjectSize = jsonObject.size();
        // The result is stored only if at least one feature was filled and hasFaceData returns
        // true.
        if (jsonObjectSize > 0 && LabAnalysisUtils2.hasFaceData()) {
            LabAnalysisUtils2.meansReport.set(jsonObject);
        }
    }
}
