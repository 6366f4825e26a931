package share.model;

import android.content.Context;

import com.renvozo.yyym.R;

/**
 * The result of a platform action that SnsPlatform hands its listeners: code 0 is success, a
 * negative code a failure; msg is the text shown for it. The factories (named create, fromCode,
 * byCode and of by the platforms) take the text for a code from the app's share strings.
 */
public class ErrorInfo {
    public static final int SUCCESS = 0;
    /** No authorization (token or open id) for the request. */
    public static final int NOT_AUTHORIZED = -1002;
    /** The request was refused before it was sent. */
    public static final int NOT_SENT = -1003;
    /** Bad or missing parameters (no activity, no file). */
    public static final int BAD_PARAMS = -1004;
    /** The platform's server could not be reached. */
    public static final int CONNECT = -1005;
    /** The platform's answer could not be used. */
    public static final int BAD_ANSWER = -1006;
    public static final int CANCELLED = -1008;
    /** The picture to share could not be loaded. */
    public static final int NO_PICTURE = -1030;

    public int code;
    public String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static ErrorInfo create(Context context, int code) {
        int text;
        switch (code) {
            case SUCCESS:
                text = R.string.share_success;
                break;
            case NOT_AUTHORIZED:
                text = R.string.sns_authorize_need;
                break;
            case BAD_PARAMS:
                text = R.string.share_error_params;
                break;
            case CONNECT:
                text = R.string.share_error_connect;
                break;
            case CANCELLED:
                text = R.string.share_cancel;
                break;
            case NO_PICTURE:
                text = R.string.share_error_loadPic;
                break;
            case NOT_SENT:
            case BAD_ANSWER:
                text = R.string.share_fail;
                break;
            default:
                text = R.string.share_error_unknow;
                break;
        }
        return new ErrorInfo(code, context == null ? "" : context.getString(text));
    }

    public static ErrorInfo fromCode(Context context, int code) {
        return create(context, code);
    }

    public static ErrorInfo byCode(Context context, int code) {
        return create(context, code);
    }

    public static ErrorInfo of(Context context, int code) {
        return create(context, code);
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", msg=" + msg + "}";
    }
}
