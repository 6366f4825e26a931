/*
 * Builds account log records as JSON and passes them to a reporter that is created on first use
 * and held in the shared SDK config. The report and convert2String helpers delegate to the one
 * LogReporter kept in Companion. reportLog fills six keys from the SDK version, sense, field,
 * path, message and level, then sends the object with the fixed LOG_TAG product name. The enums
 * supply the string values written into each record, and the remaining helpers turn an HTTP code
 * or bad JSON text into message text.
 */
package com.renvozo.library.account.open;

import androidx.annotation.Keep;

import app.account.core.AccountLogReporter;
import app.account.core.MeltaZaConfig;
import app.account.core.MeltaZaManager;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P>
 *      日志收集类，接入方实现 {@link #report(Level, String, JSONObject)} 接收日志，统一使用的日志格式如下:
 *<P>
 *     1.各端格式头部定制化字段如下：({@link #KEY_SENSE})
 *<P>
 *     登录模块：该字段作为内部二级域名： {@link Sense#LOGIN}
 *     注册模块：该字段作为内部二级域名： {@link Sense#REGISTER}
 *     验证模块：该字段作为内部二级域名： {@link Sense#VERIFY}
 *     数据为空：该字段作为内部二级域名： {@link Sense#INVALID_DATA}
 *     license：该字段作为内部二级域名： {@link Sense#SSO}
 *     密码升级与账号信息变更：该字段作为内部二级域名： {@link Sense#ACCOUNT_MANAGER}
 *
 *<P>
 *     2.各端日志格式头部定制化字段如下：({@link #KEY_FIELD})
 *
 *     日志描述：该字段作为内部一级域名： {@link Field#ERROR_INFO}
 *     传参描述：该字段作为内部一级域名： {@link Field#ARGS_VALUE}
 *     调试标识：该字段作为内部一级域名： {@link Field#DEBUG_INFO}
 *
 * <P>
 *     3.具体报备格式如下：
 *<P>
 *     {
 *          "account_version": "3.3.0",
 *          "sense": "login",
 *          "field": "args_value",
 *          "path": "...",
 *          "content": "...",
 *          "level": "D"
 *     }
 */
@Keep
public abstract class AccountLogReport {

    /**
     * These are the keys of the JSON record built in reportLog, and readers of a record find its
     * fields by these names.
     */
    public static final String KEY_ACCOUNT_SDK_VERSION = "account_version";
    public static final String KEY_FIELD = "field";
    public static final String KEY_LOG = "content";
    public static final String KEY_PATH = "path";
    public static final String KEY_SENSE = "sense";
    public static final String KEY_LEVEL = "level";

    /**
     * reportLog sends this product name with every record.
     */
    public static final String LOG_TAG = "MTAccount";

    /**
     * log级别: 调试 -信息- 警告 -错误
     */
    public enum Level {
        D("D"), I("I"), W("W"), E("E");

        public final String value;

        Level(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * 报备场景
     */
    public enum Sense {
        /**
         * The record stores each constant's value, not its name, under the sense key; INVALID_DATA
         * is written as "gson_opt" and SSO as "sso_data".
         */
        LOGIN("login"), REGISTER("register"),
        VERIFY("verify"), INVALID_DATA("gson_opt"),
        SSO("sso_data"),
        ACCOUNT_MANAGER("account_manager"),
        ADDRESS("ADDRESS")
        ;

        public final String value;

        Sense(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    public enum Field {
        ERROR_INFO("error_info"), ARGS_VALUE("args_value"), DEBUG_INFO("debug_info");

        public final String value;

        Field(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * 底层内部管理
     */
    public static final class LogReporter {


        /**
         * Puts the keys in the order version, sense, field, path, content, level. A null sense,
         * field or level throws NullPointerException from getValue before anything is sent.
         */
        public final void reportLog(Level level, Sense sense, Field field, String path, String log) {
            String product = LOG_TAG;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_ACCOUNT_SDK_VERSION, MeltaZaManager.getSdkVersion());
                jsonObject.put(KEY_SENSE, sense.getValue());
                jsonObject.put(KEY_FIELD, field.getValue());
                jsonObject.put(KEY_PATH, path);
                jsonObject.put(KEY_LOG, log);
                jsonObject.put(KEY_LEVEL, level.getValue());

                // 首次上报时才创建默认的日志上报器
                MeltaZaConfig config = MeltaZaManager.config;
                if (config.logReporter == null) {
                    synchronized (MeltaZaConfig.class) {
                        // Checked again under the class lock, so a thread that waited for the lock
                        // does not replace a reporter that another thread has just created.
                        if (config.logReporter == null) {
                            config.logReporter = new AccountLogReporter(config);
                        }
                    }
                }
                config.logReporter.report(level, product, jsonObject);
            } catch (JSONException e) {
                // JSONException is a checked exception; sneakyThrow rethrows it unchanged without
                // this method having to declare it.
                throw sneakyThrow(e);
            }
        }


        /**
         * 默认转String类方式
         *
         * @param throwable 抛出的异常
         * @return 异常堆栈字符串，throwable 为空时返回空串
         */
        public final String stackTraceToString(Throwable throwable) {
            // Prints the full stack trace, including causes, into an in-memory writer; a null
            // throwable gives an empty string.
            if (throwable != null) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                String s = stringWriter.getBuffer().toString();
                if (s != null) {
                    return s;
                }
            }
            return "";
        }

        /**
         * 不声明受检异常，原样抛出
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            // The cast to T is unchecked and erased, so the original exception propagates as it
            // is. The RuntimeException return type only lets callers write throw sneakyThrow(e).
            throw (T) throwable;
        }
    }

    /**
     * This single shared instance backs the static report and convert2String helpers.
     */
    public static final LogReporter Companion = new LogReporter();

    /**
     * @param text 导致解析异常的内容
     * @return 错误描述
     */
    public static final String fromJsonError(String text) {
        // For example, fromJsonError("abc") returns "fromJson error:abc".
        return "fromJson error:" + text;
    }

    public static final void report(Level level, Sense sense, Field field, String methodName, String logMsg) {
        Companion.reportLog(level, sense, field, methodName, logMsg);
    }

    /**
     * @param code http 状态码
     * @return 错误描述
     */
    public static final String httpCodeError(int code) {
        // For example, httpCodeError(404) returns "http code is not 200:404".
        StringBuilder content = new StringBuilder();
        return content.append("http code is not 200:").append(code).toString();
    }

    /**
     * 统一转换Throwable类为string类型
     *
     * @param throwable 需要被打印的异常
     * @return throwable 转换为 String 值
     */
    public static final String convert2String(Throwable throwable) {
        return Companion.stackTraceToString(throwable);
    }

    public abstract void report(Level level, String product, JSONObject jsonObject);
}
