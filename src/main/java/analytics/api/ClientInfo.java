/*
 * Extends EventSink with a getter for the client id.
 */
package analytics.api;

import app.analytics.core.library.sdk.api.EventSink;

/**
 * 数据统计框架需要获取的客户端信息
 *
 */
public interface ClientInfo extends EventSink {

    String getClientId();

}
