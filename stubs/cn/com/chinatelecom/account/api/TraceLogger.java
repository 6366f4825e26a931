/* Stand-in for China Telecom's one-click login SDK (see CtAuth): the SDK's log sink. */
package cn.com.chinatelecom.account.api;

public interface TraceLogger {
    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message, Throwable throwable);
}
