package app.guide;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.rensarix.common.data.guide.BeautyStrategyEntity;
import com.renvozo.rensarix.common.data.guide.StrategyData;
import com.renvozo.rensarix.common.sp.MainGuideStrategyDao;

import app.common.util2.CommonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 主页引导上报
 */
public final class MainGuideTracker {

    public static final MainGuideTracker instance = new MainGuideTracker();

    /**
     * 主页引导事件上报
     * @param eventId 事件Id
     * @param strategyData 展示的数据
     * @param tools 执行的工具
     */
    public static void trackMainGuide(final MainGuideTracker $this, String eventId, StrategyData strategyData, List tools, String btnName, String notShowReason, int i) {
        // 掩码位置位的参数取默认空串
        if ((i & 8) != 0) {
            btnName = "";
        }
        if ((i & 16) != 0) {
            notShowReason = "";
        }
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(btnName, "btnName");
        Intrinsics.checkNotNullParameter(notShowReason, "notShowReason");
        try {
            HashMap<String, String> params = new LinkedHashMap<>();
            if (strategyData != null) {
                String contentText = "";
                String showTimes = String.valueOf(MainGuideStrategyDao.getShowMainGuideTimes());
                if (strategyData.getShow_type() == 1) {
                    contentText = strategyData.getBanner_url();
                } else {
                    contentText = strategyData.mergeContentAndTools();
                }
                String configDetailId = strategyData.getConfig_detail_id();
                params.put("ID", configDetailId != null ? configDetailId : "");
                params.put("样式", String.valueOf(strategyData.getShow_type()));
                params.put("文案", contentText);
                params.put("次数", showTimes);
                params.put("按钮", btnName);
            }
            if (tools != null && !tools.isEmpty()) {
                String json = new Gson().toJson(tools);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(tools)");
                params.put("使用工具", json);
            }
            if (!TextUtils.isEmpty(notShowReason)) {
                params.put("不展示原因", notShowReason);
            }
            CommonUtils.trackEventParams(eventId, params);
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * 美妆策略事件上报
     * @param eventId 事件Id
     * @param beautyStrategyEntity 展示的数据
     * @param tools 执行的工具
     */
    public static void trackBeautyStrategy(MainGuideTracker $this, String eventId, BeautyStrategyEntity beautyStrategyEntity, List tools, String notShowReason, int i) {
        // 掩码位置位的参数取默认空串
        if ((i & 8) != 0) {
            notShowReason = "";
        }
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(notShowReason, "notShowReason");
        try {
            HashMap<String, String> params = new LinkedHashMap<>();
            String contentText = "";
            switch (beautyStrategyEntity.getShow_type()) {
                case 3:
                    contentText = beautyStrategyEntity.getContent();
                    break;
                case 4:
                    String contentStr = beautyStrategyEntity.getContent();
                    String part = beautyStrategyEntity.getFormattedParts("、");
                    if (!TextUtils.isEmpty(contentStr) && !TextUtils.isEmpty(part) && !TextUtils.isEmpty("%s")) {
                        if (contentStr.indexOf("%s") == -1) {
                            contentText = contentStr;
                            break;
                        } else {
                            contentText = contentStr.replace("%s", part);
                            break;
                        }
                    }
                    break;
                default:
                    contentText = beautyStrategyEntity.getFormattedTools("\\u0007");
                    break;
            }
            params.put("ID", beautyStrategyEntity.getConfig_detail_id());
            params.put("样式", String.valueOf(beautyStrategyEntity.getShow_type()));
            params.put("文案", contentText);
            if (Intrinsics.areEqual("c_photo_save_y_enter_click", eventId)) {
                params.put("URL", beautyStrategyEntity.getTarget_url());
            }
            if (tools != null && !tools.isEmpty()) {
                String json = new Gson().toJson(tools);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(tools)");
                params.put("使用工具", json);
            }
            if (!TextUtils.isEmpty(notShowReason)) {
                params.put("不展示原因", notShowReason);
            }
            CommonUtils.trackEventParams(eventId, params);
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    public final void recordGuideClose() throws ParseException {
        int times;
        if (!TextUtils.isEmpty(MainGuideStrategyDao.getSp().getString("KEY_LAST_SHOW_MAIN_GUILD_TIME", ""))) {
            String dateTime = MainGuideStrategyDao.getSp().getString("KEY_USER_CLOSE_MAIN_GUILD_TIME", "");
            // 上次关闭不在今天时，关闭次数重新从 1 计
            if (!TextUtils.isEmpty(dateTime) && !TimeUtils.isToday(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime))) {
                times = 1;
                MainGuideStrategyDao.getSp().put("KEY_CLOSE_MAIN_GUILD_TIMES", times);
                String format = "yyyy-MM-dd HH:mm:ss";
                Intrinsics.checkNotNullParameter(format, "format");
                String now = new SimpleDateFormat(format).format(new Date());
                Intrinsics.checkNotNullExpressionValue(now, "SimpleDateFormat(format).format(Date())");
                MainGuideStrategyDao.getSp().put("KEY_USER_CLOSE_MAIN_GUILD_TIME", now);
                int closeWho = MainGuideStrategyDao.getShowMainGuideTimes();
                MainGuideStrategyDao.getSp().put("KEY_CLOSE_WHO", closeWho);
                return;
            }
        }
        String dateTime2 = MainGuideStrategyDao.getSp().getString("KEY_USER_CLOSE_MAIN_GUILD_TIME", "");
        if (!TextUtils.isEmpty(dateTime2) && !TimeUtils.isToday(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime2))) {
            times = 0;
        } else {
            times = MainGuideStrategyDao.getSp().getInt("KEY_CLOSE_MAIN_GUILD_TIMES", 0);
        }
        times++;
        MainGuideStrategyDao.getSp().put("KEY_CLOSE_MAIN_GUILD_TIMES", times);
        String format = "yyyy-MM-dd HH:mm:ss";
        Intrinsics.checkNotNullParameter(format, "format");
        String now = new SimpleDateFormat(format).format(new Date());
        Intrinsics.checkNotNullExpressionValue(now, "SimpleDateFormat(format).format(Date())");
        MainGuideStrategyDao.getSp().put("KEY_USER_CLOSE_MAIN_GUILD_TIME", now);
        int closeWho = MainGuideStrategyDao.getShowMainGuideTimes();
        MainGuideStrategyDao.getSp().put("KEY_CLOSE_WHO", closeWho);
    }
}
