package camera.sdk.statistics;

/**
 * A hub node that tags its own reports with the statistics' trace id (the camera session's id)
 * and the app's APM session id; the statistics manager hands both on when the camera is built.
 */
public interface CameraDataReceiver {
    void setTraceId(String traceId);

    void setSessionId(String sessionId);
}
