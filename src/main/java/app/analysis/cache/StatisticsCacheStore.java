/*
 * Stores AnalysisStatistics objects as JSON strings in the private "StatisticsCache" preferences,
 * one key per file name. getStatistics reads the key and saveStatistics writes it.
 */
package app.analysis.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.JsonUtils;
import app.common.util.PictureLog;

import com.renvozo.library.mtpicturecollection.core.analysis.AnalysisStatistics;

public final class StatisticsCacheStore {
    public static final AnalysisStatistics getStatistics(Context context, String file) {
        SharedPreferences preferences = context.getSharedPreferences("StatisticsCache", Context.MODE_PRIVATE);
        AnalysisStatistics result = null;
        // A missing key gives the default "" rather than null, so it still goes through
        // JsonUtils.fromJson.
        String json = preferences.getString(file, "");
        if (json != null) {
            result = JsonUtils.fromJson(json, AnalysisStatistics.class);
        }
        if (PictureLog.enabled)
            PictureLog.info("LabAnalysisUtils", "get statistics with file:" + file +
                    " : " + result + " ");
        return result;
    }

    public static final void saveStatistics(Context context, String anchor, AnalysisStatistics statistics) {
        // A null key or null statistics object writes nothing.
        if (anchor == null || statistics == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("StatisticsCache", Context.MODE_PRIVATE);
        // apply commits asynchronously, replacing any earlier value under the same key.
        preferences.edit().putString(anchor, JsonUtils.toJson(statistics)).apply();
        if (PictureLog.enabled)
            PictureLog.info("LabAnalysisUtils", "save statistics " + statistics +
                    " with file:" + anchor);
    }
}
