/*
 * Static registry shared by all topic handlers. It caches one handler per topic type and holds two
 * maps: one links a packet token to the request sent with it, the other links a package identify
 * to that token. Handlers fill both maps after a successful publish. containsReqMessage checks the
 * identify map, and removeReqMessage takes an entry out of both.
 */
package app.mqtt.topic;

import android.text.TextUtils;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMBuilder;
import com.renvozo.mqtt.manager.topic.IMTopicType;
import com.renvozo.mqtt.msg.ReqMessage;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主题注册表（单例）
 * 负责管理不同IMTopicType对应的TopicHandler实例，缓存处理器避免重复创建
 */
public final class TopicRegistry {

    public static final TopicRegistry instance = null;

    /**
     * key为IMTopicType，value为对应的处理器实例
     */
    public static final EnumMap<IMTopicType, TopicHandler> handlers = new EnumMap<>(IMTopicType.class);

    /**
     * Token to request, filled by the handlers after a successful pull or chat publish.
     */
    public static final ConcurrentHashMap<Integer, ReqMessage> pendingRequests = new ConcurrentHashMap<>(new HashMap<>());

    /**
     * Package id to packet token. removeReqMessage clears the entry it takes, so
     * containsReqMessage reports false after removal.
     */
    public static final ConcurrentHashMap<String, Integer> packageIdToToken = new ConcurrentHashMap<>();

    /**
     * 检查是否包含指定包ID的请求消息
     *
     * @param packageIdentify 包唯一标识
     * @return 是否存在，true表示存在；标识为空时返回true
     */
    public static boolean containsReqMessage(String packageIdentify) {
        // A null or empty identify counts as present without looking at the map.
        boolean result = true;
        if (!TextUtils.isEmpty(packageIdentify)) {
            result = packageIdToToken.get(packageIdentify) != null;
            if (IMLog.enabled) {
                IMLog.info("checkContainReqMessage packageIdentify=" + packageIdentify + " ,  result = " + result);
            }
        }
        return result;
    }

    /**
     * 获取指定类型和构建器对应的TopicHandler（带缓存）
     *
     * @param type    IMTopicType类型
     * @param builder IM构建器配置
     * @return 对应的TopicHandler实例; 若缓存中无则新建
     */
    public static TopicHandler getHandler(IMTopicType type, IMBuilder builder) {
        // The first builder passed for a type is the one its handler keeps; later calls for that
        // type return the cached handler and ignore their builder.
        TopicHandler handler = handlers.get(type);
        if (handler == null) {
            handler = createHandler(type, builder);
            handlers.put(type, handler);
        }
        return handler;
    }

    /**
     * 根据类型创建对应的TopicHandler实例
     *
     * @param type    IMTopicType类型
     * @param builder IM构建器配置
     * @return 新建的TopicHandler实例
     */
    private static TopicHandler createHandler(IMTopicType type, IMBuilder builder) {
        // Chosen by enum ordinal: 2 gives the system handler, 3 gives the combined handler, and
        // any other ordinal gives the private chat handler.
        switch (type.ordinal()) {
            case 2:
                return new SystemTopicHandler(builder);
            case 3:
                return new AllTopicHandler(builder);
            default:
                return new PrivateChatTopicHandler(builder);
        }
    }

    public static ReqMessage removeReqMessage(String packageIdentify) {
        ReqMessage reqMessage = null;
        Integer token = null;
        if (TextUtils.isEmpty(packageIdentify)) {
            // 未指定标识时，仅在只有一个待处理请求时取出它
            synchronized (packageIdToToken) {
                // With no identify, a request is taken only when exactly one is pending. For
                // example, {"a"=7} removes "a" and then pendingRequests entry 7. With none or
                // several pending, null is returned and nothing is removed.
                if (packageIdToToken.size() == 1) {
                    String onlyKey = packageIdToToken.keySet().iterator().next();
                    token = packageIdToToken.remove(onlyKey);
                }
            }
        } else {
            synchronized (packageIdToToken) {
                token = packageIdToToken.remove(packageIdentify);
            }
        }

        if (token != null) {
            // Takes the request out of pendingRequests; its packageId entry was removed above.
            reqMessage = pendingRequests.remove(token);
        }
        return reqMessage;
    }

}
