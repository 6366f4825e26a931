package analytics.api;

import lib.analytics.client.api.core.sink.EventSink;

/**
 * 数据统计框架需要获取的客户端信息
 *
 */
public interface ClientInfo extends EventSink {

    /**
     * Client identifier. Implementations also receive events as an EventSink.
     */
    String getClientId();

}
