/*
 * Defines an immutable analytics event record that is usually assembled through the nested
 * Builder. Callers set the builder's public scalar fields directly and add string parameters one
 * at a time. The builder gathers those parameters into one lazily created SafeJsonObject. When no
 * params string was set, build() serialises that JSON into params and then calls the private
 * constructor. EventStoreManager.toContentValues later copies the fields into ContentValues for
 * storage.
 */
package app.analytics.event;

import android.content.ContentValues;
import android.text.TextUtils;

import device.info.JsonBuilder;
import device.info.SafeJsonObject;

import i.a.c.d.u.n.intent.RouteInfo;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 维护一个 client app 的 event 的信息
 */
public class EventInfo {
    /**
     * 事件ID
     */
    public final String eventId;

    /**
     * 事件类型
     */
    public final int eventType;

    /**
     * 事件来源
     */
    public final int eventSource;

    /**
     * 事件产生的时间
     */
    public final long time;

    /**
     * 事件产生的时长
     */
    public final long duration;

    /**
     * 本次使用产生的时间
     */
    public final long usingTime;

    /**
     * 本次使用时长
     */
    public final long usingDuration;

    /**
     * 事件参数
     */
    public final String params;

    /**
     * device info
     */
    public final String deviceInfo;

    /**
     * Every construction path ends here, whether it comes from the public constructor or from
     * Builder.build(), so each field is assigned exactly once and the object is never changed
     * afterwards.
     */
    private EventInfo(String eventId, int eventType, int eventSource,
                      long time, long duration, long usingTime, long usingDuration, String params, String locationInfo) {
        super();
        this.eventId = eventId;
        this.eventType = eventType;
        this.eventSource = eventSource;
        this.time = time;
        this.duration = duration;
        this.usingTime = usingTime;
        this.usingDuration = usingDuration;
        this.params = params;
        this.deviceInfo = null; // 始终为空
    }

    /** The form that the collectors use; the device info stays null here too. */
    public EventInfo(String eventId, int eventType, int eventSource, long time, long duration, long usingTime,
                     long usingDuration, String params, String deviceInfo, String locationInfo) {
        // Delegates to the private constructor, keeping the same argument order for the event
        // fields and passing locationInfo through; the deviceInfo argument is not forwarded.
        this(eventId, eventType, eventSource, time, duration, usingTime, usingDuration, params, locationInfo);
    }

    /**
     * Mutable, single-use holder; parameters added through putParam, putParams or
     * fromContentValues stay in deviceInfo until build() turns them into the params string.
     */
    public static final class Builder {

        public String eventId;

        public int eventType;

        public int eventSource;

        public long time;

        public long duration;

        public long usingTime;

        public long usingDuration;

        public String params;

        // 参数 json 对象
        public JsonBuilder deviceInfo;

        public Builder() {
        }

        /**
         * 使用 ContentValues 中键值均非空的条目设置参数
         *
         * @param cv 包含了事件的 {@link EventInfo} 内容
         */
        public Builder fromContentValues(ContentValues cv) {
            // A null or empty ContentValues leaves the builder unchanged and still returns it, so
            // the call can sit in a chain.
            if (cv == null || cv.size() == 0) {
                return this;
            }
            Set<Map.Entry<String, Object>> ss = cv.valueSet();
            String key;
            String value;
            for (Map.Entry<String, Object> entry : ss) {
                key = entry.getKey();
                // Non-null values are turned into text with toString, so an Integer 5 is stored as
                // the string "5"; a null value becomes null and is skipped below.
                value = entry.getValue() == null ? null : entry.getValue().toString();
                // Entries with an empty key or an empty value are dropped, so ("k", "") adds
                // nothing to the JSON.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                putParam(key, value);
            }
            return this;
        }

        /**
         * 添加参数
         *
         * @param name  键
         * @param value 值
         * @return {@link Builder}
         */
        public Builder putParam(String name, String value) {
            // The JSON holder is created on the first parameter only; later calls write into the
            // same object, and a repeated name goes to the same JSON key. A caller that assigns
            // deviceInfo directly must use a SafeJsonObject, because it is cast here and in
            // build().
            if (deviceInfo == null) {
                JSONObject json = new JSONObject();
                deviceInfo = new SafeJsonObject(json);
            }
            ((SafeJsonObject) deviceInfo).putString(name, value);

            return this;
        }

        /**
         * 添加路由参数
         *
         * @param routeParams 参数
         * @return {@link Builder}
         */
        public Builder putParams(RouteInfo.RouteParam[] routeParams) {
            // A null or zero-length array leaves the builder unchanged.
            if (routeParams == null || routeParams.length == 0) {
                return this;
            }
            for (RouteInfo.RouteParam param : routeParams) {
                // Null entries, and entries whose name or value is empty, are skipped one by one;
                // the remaining entries are still added.
                if (param == null || TextUtils.isEmpty(param.name) || TextUtils.isEmpty(param.value)) {
                    continue;
                }
                putParam(param.name, param.value);
            }
            return this;
        }

        /**
         * 构造
         *
         * @return {@link EventInfo}
         */
        public EventInfo build() {
            // An explicitly set params string takes priority: with params set to "{}" and
            // putParam("a", "b") called, build() keeps "{}" and the collected JSON is not used.
            if (TextUtils.isEmpty(params) && deviceInfo != null) {
                params = ((SafeJsonObject) deviceInfo).getJson().toString();
            }
            return new EventInfo(eventId, eventType, eventSource, time, duration, usingTime, usingDuration, params, null);
        }
    }

    @Override
    public String toString() {
        return "EventInfo [eventId=" + eventId + ", eventType=" + eventType
                + ", eventSource=" + eventSource + ", time=" + time
                + ", duration=" + duration + ", usingTime=" + usingTime
                + ", usingDuration=" + usingDuration + ", params=" + params
                + ", deviceInfo=" + deviceInfo
                + "]";
    }
}
