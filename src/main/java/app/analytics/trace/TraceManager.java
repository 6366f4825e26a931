package app.analytics.trace;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.core2.TeemoContext;
import app.log.LogFacade;
import app.sdk.helper.SdkHelper;
import device.info.DeviceIds;
import device.info.RandomStrings;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * trace info 的缓存管理与 trace json 的生成.
 */
public final class TraceManager {

    public TraceManager() {
        throw new UnsupportedOperationException();
    }

    /**
     * Trace 信息缓存Map.
     */
    public static final LinkedHashMap<String, TraceInfo> traceMap = new LinkedHashMap<>(32);
    /**
     * Trace 信息处理之后的 json 信息
     */
    public static volatile String traceJson = null;

    /**
     * 自 json 信息生成之后，消耗 trace event 的数量.
     */
    public static volatile int consumedCount = 0;

    /**
     * 手动触发刷新一次 trace json
     */
    public static void flush() {
        synchronized (TraceManager.class) {
            rebuildTraceJson();
        }

    }

    /**
     * 清空 trace 缓存
     *
     * @return 缓存中的 trace 数量
     */
    public static int clearAll() {
        int count = 0;
        synchronized (TraceManager.class) {
            count = traceMap.size();
            traceMap.clear();
            rebuildTraceJson();
        }
        return count;
    }

    /**
     * 用于删除指定的 trace id
     *
     * @param traceId trace id 数组
     * @return 删除的 trace 的数量
     */
    public static int removeTraces(String... traceId) {
        // 删除 trace
        int deletedTraceCount = 0;
        synchronized (TraceManager.class) {
            for (String key : traceId) {
                if (traceMap.containsKey(key)) {
                    traceMap.remove(key);
                    deletedTraceCount++;
                }
            }
            rebuildTraceJson();
        }
        return deletedTraceCount;
    }

    /**
     * 生成唯一 trace id
     *
     * @return 生成的唯一 trace id
     */
    public static String generateTraceId() {
        TeemoContext context = TeemoContext.getInstance();
        if (context != null) {
            Context applicationContext = context.context;
            if (applicationContext != null) {
                return SdkHelper.md5Hex(String.format(Locale.getDefault(), "%d_%s_%s",
                        System.currentTimeMillis(),
                        DeviceIds.getAndroidId(applicationContext, "null"),
                        RandomStrings.randomString(16)));
            }
        }
        return SdkHelper.md5Hex(String.format(Locale.getDefault(), "%d_%s", System.currentTimeMillis(),
                RandomStrings.randomString(24)));
    }

    /**
     * 重新构建 traceJson
     */

    public static void rebuildTraceJson() {
        JsonObject tmpJson;
        JsonArray traceArray = new JsonArray();
        // 获取 TraceList
        TraceInfo info;
        LinkedList<String> erasedList = new LinkedList<>();
        Iterator<Map.Entry<String, TraceInfo>> entryIterator = traceMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, TraceInfo> entry = entryIterator.next();
            info = entry.getValue();
            if (info == null) {
                erasedList.add(entry.getKey());
            } else {
                info.limit -= consumedCount;
                if (info.limit <= 0) {
                    // 若当前 trace 应该删除
                    if (LogFacade.minLevel < 4) {
                        LogFacade.debug("Trace", "trace info delete for overflow :" + info);
                    }
                    erasedList.add(entry.getKey());
                } else {
                    // 若当前 trace 应该放到 flush 结果
                    try {
                        tmpJson = new JsonObject();
                        tmpJson.addProperty("trace_id", info.traceId);
                        tmpJson.addProperty("model_id", info.modelId);
                        tmpJson.addProperty("from", info.source);
                        tmpJson.addProperty("info", info.info);
                    } catch (Exception e) {
                        tmpJson = null;
                        LogFacade.error("Trace", "error - flush json object" + info.modelId);
                    }
                    if (tmpJson == null) {
                        continue;
                    }
                    traceArray.add(tmpJson);
                }
            }
        }
        for (String key : erasedList) {
            traceMap.remove(key);
        }
        // 重置 消耗 trace event 的数量
        consumedCount = 0;
        // 生成 json 结果
        traceJson = traceArray.toString();

        if (LogFacade.minLevel < 4) {
            LogFacade.debug("Trace", "trace info new :" + traceJson);
        }
    }

    /**
     * 获取当前可以使用的 trace json 信息.
     *
     * @return 合成的 trace json
     */
    public static String getTraceJson() {
        synchronized (TraceManager.class) {
            // 更新 消耗 trace event 的数量
            consumedCount += 1;
            return traceJson;
        }
    }

    /**
     * 将一条 trace 信息存入到 缓存中，若达到最大限制，则会抛弃最先加入的一条.
     *
     * @param moduleId       moduleId
     * @param source         source
     * @param info           info
     * @param end            end
     * @param infoUpdateType 更新调用栈的方式
     */
    public static void putTrace(final String moduleId, final String source, String info, boolean end, final int infoUpdateType) {
        synchronized (TraceManager.class) {
            // 获取当前 moduleId 对应的 trace info
            TraceInfo currentTraceRecord = traceMap.get(moduleId);
            if (currentTraceRecord != null) {
                // 若存在当前 moduleId 对应的 trace info
                // 且传入 trace end 事件，则更新 trace info 的 from 与 info 字段
                if (end) {
                    // 若已经存在上一条 同名 trace
                    if (infoUpdateType != 2) {
                        // 若不是追加方式添加调用栈，则直接替换
                        currentTraceRecord.source = source;
                        currentTraceRecord.info = info;
                    } else {
                        // 若是追加方式添加调用栈，则追加到调用栈末尾
                        currentTraceRecord.source = source;
                        currentTraceRecord.info += "\u0007" + info;
                    }
                } else {
                    // 若当前 trace 没有结束，则打印替换 log
                    if (LogFacade.minLevel < 4) {
                        LogFacade.debug("Trace", "modelId=$modelId and from $from replace without end");
                    }
                    // 若传入新的 trace info
                    currentTraceRecord = new TraceInfo(generateTraceId(),
                            moduleId, source, info, 1000 + consumedCount);
                }
            } else {
                // 若不存在当前 moduleId 对应的 trace info，且传入新的 trace info
                if (traceMap.size() >= 200) {
                    // 若达到 trace 缓存最大容量
                    // 删除最旧的上一条缓存
                    Iterator<Map.Entry<String, TraceInfo>> entryIterator = traceMap.entrySet().iterator();
                    Map.Entry<String, TraceInfo> firstEntry = entryIterator.next();
                    traceMap.remove(firstEntry.getKey());
                }
                // 生成新的 TraceInfo 对象
                currentTraceRecord = new TraceInfo(generateTraceId(), moduleId, source, info,
                        1000 + consumedCount);
            }

            // 更新 trace 缓存中的 value
            traceMap.put(moduleId, currentTraceRecord);
            // 重新生成 json 数据
            rebuildTraceJson();
        }
    }
}
