/*
 * Keeps one cached set of picture-collection settings for each Business. They are loaded from a
 * private SharedPreferences file whose name is "PicCollectionB" plus the business value.
 * getInstance creates each instance once, and the constructor fills settings from the stored
 * values. applyJson takes the cloud JSON, normalizes it into settings, writes it back to the same
 * preferences, and passes the hourly limit and algorithm config to ModelConfigCache. The getters
 * for minimum pixels, size and quality clamp values to fixed bounds when they are read.
 */
package app.collection.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.mtpicturecollection.Business;

import collection.CollectionManager;
import app.analysis.cache.ModelConfigCache;
import app.common.util.PictureLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * @Description 数据采集参数(collection配置参数缓存)
 */
public final class CollectionConfig {

    /**
     * Mutable holder shared by every reader of one instance; the constructor and applyJson write
     * it, and the getters overwrite some fields when they clamp.
     */
    public static class Settings2{
        /** 该地区代码 */
        public String country;
        /** 该地区状态（1、2 或 3，其他值按 3 处理） */
        public int countryStatus;
        /** 星期几时允许采集 */
        public boolean[] weekdays;
        /** //上午 */
        public boolean morning;
        /** //中午 */
        public boolean noon;
        /** //晚上 */
        public boolean evening;
        /** //日出之后 */
        public boolean dayTime;
        /** //日落之后 */
        public boolean nightTime;
        /** 每个时段的采集数量 */
        public int collectionNumber;
        /** 开始日期 */
        public Date beginDate;
        /** 截至 */
        public Date endDate;
        /** 图片最大尺寸（像素） */
        public int picSize;
        /** 图片最小尺寸（像素） */
        public int minPixels;
        /** 图片压缩质量 */
        public int quality;
        /** 场景 id，后台返回值 */
        public String sceneIds;
        /** 开关算法组 */
        public String openAlgorithmType;
        /** 开关算法 */
        public String openAlgorithm;
        /** 云端下发回来的虚拟模式*/
        public List<String> virtualModels;

        /**
         * 最后一次采集的时间
         */
        public long lastCollectionTime;
        /**
         * 最后一次采集的采集号
         */
        public int lastCollectionNum;
    }

    /**
     * 数据池
     */
    public final Settings2 settings = new Settings2();

    /**
     * 持有引用
     */
    public final Business business;
    /**
     * 持久化配置
     */
    public final SharedPreferences prefs;
    /**
     * Keyed by Business; a ConcurrentHashMap lets the unlocked first lookup in getInstance run
     * alongside puts made under the class lock.
     */
    public static final ConcurrentHashMap<Business, CollectionConfig> instances = new ConcurrentHashMap();

    /**
     * 单例
     */
    public static CollectionConfig getInstance(Business business) {
        // Double-checked creation: the fast path returns an existing instance without locking, and
        // the second lookup inside the lock stops two threads from each building and storing an
        // instance for the same business.
        CollectionConfig dataCacheKeep = instances.get(business);
        if (dataCacheKeep == null) {
            synchronized (CollectionConfig.class) {
                dataCacheKeep = instances.get(business);
                if (dataCacheKeep == null) {
                    // The application context is only used by the constructor to open the
                    // preferences file.
                    final Application application = BaseApplication.getApplication();
                    dataCacheKeep = new CollectionConfig(application, business);
                    instances.put(business, dataCacheKeep);
                }
            }
        }
        return dataCacheKeep;
    }

    /**
     * 构造函数中: 加载持久化的配置
     * @param context
     */
    public CollectionConfig(Context context, Business business) {
        /** 持有引用 */
        this.business = business;
        // Each business value gets its own file name, e.g. value 2 opens PicCollectionB2.
        prefs = context.getSharedPreferences("PicCollectionB" + business.getValue(), Context.MODE_PRIVATE);
        //读取通用配置
        settings.country = prefs.getString("country", "");
        // These defaults hold until applyJson has run once: status 1, both dates at epoch 0 and a
        // minimum of 800 pixels.
        settings.countryStatus = prefs.getInt("countryStatus", 1);
        settings.beginDate = new Date(prefs.getLong("beginDate", 0));
        settings.endDate = new Date(prefs.getLong("endDate", 0));
        settings.minPixels = prefs.getInt("minPixels", 800);
        //读取周中天
        boolean sun = prefs.getBoolean("sun", false);
        boolean mon = prefs.getBoolean("mon", false);
        boolean tue = prefs.getBoolean("tue", false);
        boolean wed = prefs.getBoolean("wed", false);
        boolean thu = prefs.getBoolean("thu", false);
        boolean fri = prefs.getBoolean("fri", false);
        boolean sat = prefs.getBoolean("sat", false);
        // Index 0 is Sunday and index 6 is Saturday, the same order applyJson fills and writes.
        settings.weekdays = new boolean[]{sun, mon, tue, wed, thu, fri, sat};
        //分段时间读取
        settings.morning   = prefs.getBoolean("morning", false);
        settings.noon      = prefs.getBoolean("noon", false);
        settings.evening   = prefs.getBoolean("evening", false);
        settings.dayTime   = prefs.getBoolean("dayTime", false);
        settings.nightTime = prefs.getBoolean("nightTime", false);
        // Defaults to one picture per period; the last-collection number and time start at zero.
        settings.collectionNumber   = prefs.getInt("collectionNumber", 1);
        settings.lastCollectionNum  = prefs.getInt("lastCollectionNum", 0);
        settings.lastCollectionTime = prefs.getLong("lastCollectionTime",0);

        settings.openAlgorithmType = prefs.getString("openAlgorithmType", "");
        settings.openAlgorithm     = prefs.getString("openAlgorithm", "");
        // Stored by applyJson as the raw comma-separated string; a null or empty value leaves
        // virtualModels null.
        String string = prefs.getString("virtualModel", null);
        if (!TextUtils.isEmpty(string)) {
            // "a,b" becomes a fixed-size list of two entries, because Arrays.asList cannot grow,
            // while a single value goes into a growable ArrayList.
            if (string.contains(",")) {
                //多个虚拟模式
                settings.virtualModels = Arrays.asList(string.split(","));
            } else {
                //单个虚拟模式
                settings.virtualModels = new ArrayList<>(1);
                settings.virtualModels.add(string);
            }
        }
    }

    /**
     * 算法处理的图片最小尺寸
     */
    public int getMinPixels() {
        // Zero means unset, so the value is re-read from preferences; applyJson may itself have
        // stored 0 when extraInfo had no minPixels.
        if (settings.minPixels == 0) {
            settings.minPixels  = prefs.getInt("minPixels", 800);
        }
        // Raises anything below 800, so a stored 0 or 600 returns 800; larger values pass through
        // unchanged.
        if (settings.minPixels < 800) {
            settings.minPixels  = 800;
        }
        return settings.minPixels;
    }

    /**
     * 图片压缩后的质量（10-100）
     */
    public int getPicQuality() {
        // Compression only applies when the manager's config exists and cacheRequested is set;
        // otherwise 100 is returned and settings.quality is left as it was.
        collection.CollectionConfig config = CollectionManager.getInstance().config;
        if (config == null || !config.cacheRequested) {
            //未开启时返回原始质量
            return 100;
        }
        // Re-read from preferences on each call, defaulting to 95 when applyJson has never stored
        // picQuality.
        settings.quality = prefs.getInt("picQuality", 95);
        // Clamps to the range 10 to 100, e.g. a stored 0 gives 10 and 120 gives 100.
        if (settings.quality < 10) {
            settings.quality = 10;
        } else if (settings.quality > 100) {
            settings.quality = 100;
        }
        return settings.quality;
    }

    /**
     * 算法处理的图片最大尺寸
     */
    public int getPicSize() {
        // Re-read from preferences on every call with a default of 1200, then clamped to
        // 800..4000; e.g. 5000 becomes 4000 and a stored 0 becomes 800.
        settings.picSize = prefs.getInt("picSize", 1200);
        if (settings.picSize < 800) {
            settings.picSize = 800;
        } else if (settings.picSize > 4000) {
            settings.picSize = 4000;
        }
        return settings.picSize;
    }

    /**
     * Replaces settings from a cloud JSON object, persists them, then updates ModelConfigCache; a
     * null json throws before anything changes. Missing keys read as 0 or an empty string through
     * optInt and optString, so they overwrite earlier values, except the extraInfo sizes.
     */
    public void applyJson(Context ctx, JSONObject json) throws NullPointerException, JsonParseException {
        if (json == null) {
            throw new NullPointerException("json is null");
        }
        settings.country = json.optString("countryCode");
        int nativityInt = json.optInt("countryStatus");
        // Only 1, 2 and 3 are kept; a missing key reads as 0 and, like any other value, becomes 3.
        settings.countryStatus = (nativityInt == 1
                || nativityInt == 3
                || nativityInt == 2
                ) ?
                nativityInt : 3;
        String str = json.optString("weekdays");
        // Replacing an empty string with "null" makes split return one entry that the loop skips,
        // so every day stays false.
        if (TextUtils.isEmpty(str)) {
            str = "null";
        }
        String[] weekday = str.split(",");
        boolean[] weekdays = new boolean[]{false, false, false, false, false, false, false};
        try {
            for (String s : weekday) {
                if (!TextUtils.isEmpty(s) && !"null".equalsIgnoreCase(s)) {
                    // 7 表示星期日，存放在下标 0
                    if (Integer.parseInt(s) == 7) {
                        weekdays[0] = true;
                    } else {
                        weekdays[Integer.parseInt(s)] = true;
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric entry ends the loop; days set before it stay true and the rest stay
            // false.
            PictureLog.error("MTGrace", e);
        }
        settings.weekdays = weekdays;
        str = json.optString("hourPeriod");
        if (TextUtils.isEmpty(str)) {
            str = "null";
        }
        String[] hours = str.split(",");
        boolean[] houra = new boolean[]{false, false, false, false, false};
        try {
            for (String hour : hours) {
                if (!TextUtils.isEmpty(hour) && !"null".equalsIgnoreCase(hour)) {
                    // Periods are numbered 1 to 5 and shifted to indices 0..4; e.g. "1,4" turns on
                    // morning and the after-sunrise flag.
                    houra[Integer.parseInt(hour) - 1] = true;
                }
            }
        } catch (NumberFormatException e) {
            PictureLog.error("MTGrace", e);
        }
        settings.morning = houra[0];
        settings.noon = houra[1];
        settings.evening = houra[2];
        settings.dayTime = houra[3];//日出之后
        settings.nightTime = houra[4];//日落之后
        // A missing picsPerPeriod stores 0.
        settings.collectionNumber = json.optInt("picsPerPeriod");
        // These are the dates already held in settings, not values from the JSON. The begin date
        // moves to 00:00:00 and the end date to 23:59:59 of its own day, in the device time zone,
        // so the window covers whole days.
        settings.beginDate.setHours(0);
        settings.beginDate.setMinutes(0);
        settings.beginDate.setSeconds(0);
        settings.endDate.setHours(23);
        settings.endDate.setMinutes(59);
        settings.endDate.setSeconds(59);
        //提取扩展信息
        JSONObject obj = json.optJSONObject("extraInfo");
        // Without extraInfo the three image values keep their earlier values; with it, any absent
        // key becomes 0, which the getters later clamp.
        if (obj != null) {
            settings.picSize = obj.optInt("maxPixels");
            settings.minPixels = obj.optInt("minPixels");
            settings.quality = obj.optInt("quality");
        }
        settings.sceneIds = json.optString("sceneIds");
        String virtualModel = json.optString("virtualModel");
        // Cleared first, so an empty virtualModel in the JSON removes the models set by an earlier
        // call.
        settings.virtualModels = null;
        if (!TextUtils.isEmpty(virtualModel)) {
            if (virtualModel.contains(",")) {
                //多个虚拟模式
                settings.virtualModels = Arrays.asList(virtualModel.split(","));
            } else {
                //单个虚拟模式
                settings.virtualModels = new ArrayList<>(1);
                settings.virtualModels.add(virtualModel);
            }
        }

        settings.openAlgorithmType = json.optString("openAlgorithmType");
        settings.openAlgorithm = json.optString("openAlgorithm");
        //writing
        final SharedPreferences.Editor editor = prefs.edit();
        // The key picQuality is the one getPicQuality reads, and virtualModel is stored raw for
        // the constructor to split. apply() writes to disk asynchronously, but settings already
        // holds the new values.
        editor.putString("country", settings.country)
                .putInt("countryStatus", settings.countryStatus)
                .putBoolean("sun", settings.weekdays[0])
                .putBoolean("mon", settings.weekdays[1])
                .putBoolean("tue", settings.weekdays[2])
                .putBoolean("wed", settings.weekdays[3])
                .putBoolean("thu", settings.weekdays[4])
                .putBoolean("fri", settings.weekdays[5])
                .putBoolean("sat", settings.weekdays[6])
                .putBoolean("morning", settings.morning)
                .putBoolean("noon", settings.noon)
                .putBoolean("evening", settings.evening)
                .putBoolean("dayTime", settings.dayTime)
                .putBoolean("nightTime", settings.nightTime)
                .putInt("collectionNumber", settings.collectionNumber)
                .putLong("beginDate", settings.beginDate.getTime())
                .putLong("endDate", settings.endDate.getTime())
                .putInt("picSize", settings.picSize)
                .putInt("minPixels", settings.minPixels)
                .putInt("picQuality", settings.quality)
                .putString("sceneIds", settings.sceneIds)
                .putString("openAlgorithmType", settings.openAlgorithmType)
                .putString("openAlgorithm", settings.openAlgorithm)
                .putString("virtualModel", virtualModel)
                .apply();
        //更新云端下发的采集模型参数相关
        ModelConfigCache modelConfig = ModelConfigCache.getInstance(ctx, business);
        // Any exception while filling ModelConfigCache is caught, so it cannot interrupt the
        // settings already saved; it is reported only when PictureLog.enabled is set.
        // picNumEveryhour defaults to 5 when absent.
        try {
            if (PictureLog.enabled) {
                PictureLog.info("LabAnalysisUtils", "---\u7b97\u6cd5\u7b56\u7565\u83b7\u53d6\u6210\u529f---");
            }
            modelConfig.maxExecutionsPerHour = json.optInt("picNumEveryhour", 5);
            modelConfig.configJson = json.optString("algorithm");
            if (PictureLog.enabled) {
                PictureLog.debug("LabAnalysisUtils", "picNumEveryhour = " + modelConfig.maxExecutionsPerHour + "\n openAlgorithm = " + modelConfig.configJson);
            }
        } catch (Exception e) {
            if (PictureLog.enabled) {
                PictureLog.warn("LabAnalysisUtils",
                        "---\u7b97\u6cd5\u7b56\u7565\u7ba1\u7406\u5f02\u5e38\uff01\uff01\uff01");
                e.printStackTrace();
            }
        }
    }
}
