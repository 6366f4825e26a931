/*
 * Turns a raw text HTTP response into a typed result and delivers it on the main thread. onSuccess
 * first treats status codes 401 to 999 as failures. It then recognizes an error body by its
 * "error" and "error_code" keys, and otherwise parses the text with Gson into the class the
 * subclass gives as T. If object parsing throws a syntax error, it falls back to reading a JSON
 * array. Results go through mainHandler, which calls onSuccess(int, T), onApiError or
 * onFailure(APIException). requestState changes only while it equals the active state.
 */
package app.net.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.renvozo.library.medical.common.api.APIException;
import com.renvozo.library.medical.common.bean.ErrorBean;
import com.renvozo.library.util.Debug.Debug;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import app.net.request.callback.TextResponseListener;

/**
 * 回调以主线程方式返回
 */
public abstract class AbsNewRequestListener<T> extends TextResponseListener<String> {

    /**
     * 请求回调消息：请求结果
     */
    private static final int HANDLER_MSG_RESPONSE_SUCCESS_WITH_OBJECT = 0x1;
    /**
     * 请求回调消息：请求结果
     */
    private static final int HANDLER_MSG_RESPONSE_SUCCESS_WITH_ARRAYLIST = 0x2;
    /**
     * 请求回调消息：API错误
     */
    private static final int HANDLER_MSG_RESPONSE_FAIL_API_ERROR = 0x0;
    /**
     * 请求回调消息：请求异常
     */
    private static final int HANDLER_MSG_RESPONSE_FAIL_EXCEPTION = 0x3;

    /**
     * Included in every debug log line to tell requests apart; empty by default.
     */
    public String requestTag = "";

    /**
     * 数据实体所对应的Class，用于解析Json
     */
    public Class dataClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    /**
     * Starts at REQUEST_STATE_CREATE. The handlers below change it only when it already equals
     * REQUEST_STATE_ACTIVE, so a listener still in CREATE keeps that state through success or
     * failure.
     */
    public int requestState = RequestState.REQUEST_STATE_CREATE;

    /**
     * When true, onSuccess returns after the error-body check without parsing or posting anything,
     * so no callback runs for that body.
     */
    public boolean skipParse = false;

    /**
     * Can be set before the response arrives to customize parsing. onSuccess creates a default
     * builder when it is null and builds a new Gson from it on each call.
     */
    public GsonBuilder gsonBuilder;

    /**
     * Runs on the main thread with the HTTP status and the object parsed into dataClass.
     */
    public abstract void onSuccess(int statusCode, T t);

    /**
     * Runs on the main thread when the body carries both error keys. The bean has the HTTP status
     * attached.
     */
    public abstract void onApiError(ErrorBean errorBean);

    /**
     * Runs on the main thread for transport failures, error status codes and bodies that cannot be
     * parsed.
     */
    public abstract void onFailure(APIException e);

    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread delivers the
     * response. msg.what selects the callback and msg.obj carries its argument.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MSG_RESPONSE_SUCCESS_WITH_ARRAYLIST:
                    // 列表结果不回调
                    ArrayList list = (ArrayList) msg.obj;
                    break;
                case HANDLER_MSG_RESPONSE_SUCCESS_WITH_OBJECT:
                    // arg1 holds the HTTP status that onSuccess stored in the message.
                    onSuccess(msg.arg1, (T) msg.obj);
                    break;
                case HANDLER_MSG_RESPONSE_FAIL_API_ERROR:
                    onApiError((ErrorBean) msg.obj);
                    break;
                case HANDLER_MSG_RESPONSE_FAIL_EXCEPTION:
                    // Delivers the APIException built in onFailure(int, String, String).
                    AbsNewRequestListener.this.onFailure((APIException) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Logs the failure and wraps status, text and errorType into an APIException. It then posts
     * the exception so onFailure(APIException) runs later on the main thread, not on the caller's
     * thread.
     */
    @Override
    public void onFailure(int statusCode, String text, String errorType) {
        Debug.f("AbsNewRequestListener", "[" + requestTag + "] onException - errorType=" + errorType
                + " statusCode=" + statusCode
                + " text=" + text, null);
        APIException apiException = new APIException(statusCode, text, errorType);

        // Only an active request is marked as failed; other states stay as they are.
        if (requestState == RequestState.REQUEST_STATE_ACTIVE) {
            requestState = RequestState.REQUEST_STATE_API_ERROR;
        }
        mainHandler.obtainMessage(HANDLER_MSG_RESPONSE_FAIL_EXCEPTION, apiException).sendToTarget();
    }

    /**
     * 请求状态
     */
    private static class RequestState {
        /**
         * 新建, 未启动
         */
        private static final int REQUEST_STATE_CREATE = 0x1;
        /**
         * 执行中
         */
        private static final int REQUEST_STATE_ACTIVE = 0x2;
        /**
         * 成功
         */
        private static final int REQUEST_STATE_SUCCESS = 0x3;
        /**
         * API错误或请求异常
         */
        private static final int REQUEST_STATE_API_ERROR = 0x4;


        /**
         * Private constructor keeps the constant holder from being instantiated outside this
         * class.
         */
        private RequestState() {
        }
    }

    /**
     * Handles a completed HTTP exchange; headers are not read. The steps run in a fixed order:
     * status check, error-body check, object parse, then array parse as a fallback.
     */
    @Override
    public void onSuccess(int statusCode, String response, Map<String, List<String>> headers) {
        //判断是否为错误的接口返回.
        if (statusCode > 400 && statusCode < 1000) {
            // Status 401 through 999 counts as an error. For example, 404 goes to onFailure with
            // the body as text, while 400 and 200 both continue to parsing.
            onFailure(statusCode, response, "服务端返回的错误");
            return;
        }

        // Created lazily, so a builder installed beforehand is kept.
        if (gsonBuilder == null) {
            gsonBuilder = new GsonBuilder();
        }
        Gson gson = gsonBuilder.create();
        // A body counts as an API error only when it is non-empty and contains both quoted keys,
        // e.g. {"error":"x","error_code":1}. A body with only one of them goes to normal parsing.
        if (!TextUtils.isEmpty(response) && response.contains("\"error\"") && response.contains("\"error_code\"")) {
            ErrorBean bean = gson.fromJson(response, ErrorBean.class);
            // Attaches the HTTP status to the bean before it reaches onApiError.
            bean.setStatusCode(statusCode);
            Debug.d("AbsNewRequestListener", "[" + requestTag + "] onAPIError - error:\r\n" + bean, null);
            if (requestState == RequestState.REQUEST_STATE_ACTIVE) {
                requestState = RequestState.REQUEST_STATE_API_ERROR;
            }
            mainHandler.obtainMessage(HANDLER_MSG_RESPONSE_FAIL_API_ERROR, bean).sendToTarget();
        } else {
            try {
                if (skipParse) {
                    return;
                }
                // Parses the whole body as one dataClass instance. A top-level JSON array makes
                // Gson throw JsonSyntaxException, which leads to the array branch below.
                Object t = gson.fromJson(response, dataClass);
                // A null result, which Gson returns for an empty body, is reported as a
                // data-analysis failure.
                if (t == null || t.getClass() == null) {
                    onFailure(statusCode, response, APIException.ERROR_DATA_ANALYSIS);
                    return;
                }
                Debug.d("AbsNewRequestListener", "[" + requestTag + "] onCompelete[" + statusCode + "] - " + t.getClass().getName() + ":\r\n" + t.toString()
                        + " statusCode=" + statusCode, null
                );
                if (requestState == RequestState.REQUEST_STATE_ACTIVE) {
                    requestState = RequestState.REQUEST_STATE_SUCCESS;
                }
                // The status goes in arg1 so the handler can pass it to onSuccess(int, T).
                Message m = mainHandler.obtainMessage(HANDLER_MSG_RESPONSE_SUCCESS_WITH_OBJECT, t);
                m.arg1 = statusCode;
                m.sendToTarget();
            } catch (JsonSyntaxException e) {
                try {
                    // Retries the body as a JSON array. If it is not one, the JSONException below
                    // reports a data-analysis failure.
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList list = new ArrayList<>();
                    if (jsonArray.length() == 0) {
                        Debug.d("AbsNewRequestListener", "[" + requestTag + "] onCompelete[" + statusCode + "] ArrayList - empty", null);
                    } else {
                        Object t;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into text with getString and parsed on
                            // its own. Elements that parse to null are skipped, so [{...}, null]
                            // gives a one-element list.
                            t = gson.fromJson(jsonArray.getString(i), dataClass);
                            if (t == null || t.getClass() == null) {
                                continue;
                            }
                            Debug.d("AbsNewRequestListener", "[" + requestTag + "] onCompelete[" + statusCode + "] - " + t.getClass().getName() + ":\r\n" + t.toString()
                                    + " statusCode=" + statusCode, null
                            );
                            list.add(t);
                        }
                        Debug.d("AbsNewRequestListener", "[" + requestTag + "] onCompelete[" + statusCode + "] ArrayList - " + list.getClass() + ": list.size()=" + list.size(), null);
                    }
                    if (requestState == RequestState.REQUEST_STATE_ACTIVE) {
                        requestState = RequestState.REQUEST_STATE_SUCCESS;
                    }
                    // Posted like the object case but with the list message code. An empty array
                    // still posts an empty list.
                    Message m = mainHandler.obtainMessage(HANDLER_MSG_RESPONSE_SUCCESS_WITH_ARRAYLIST, list);
                    m.arg1 = statusCode;
                    m.sendToTarget();
                } catch (JSONException e1) {
                    // Failures in the array fallback are reported as data-analysis errors.
                    // Failures in the object path end up as server exceptions instead.
                    Debug.g(e1);
                    onFailure(statusCode, response, APIException.ERROR_DATA_ANALYSIS);
                } catch (JsonParseException e2) {
                    Debug.g(e2);
                    onFailure(statusCode, response, APIException.ERROR_DATA_ANALYSIS);
                } catch (Exception e3) {
                    Debug.g(e3);
                    onFailure(statusCode, response, APIException.ERROR_DATA_ANALYSIS);
                }

            } catch (JsonParseException e) {
                // Covers a JsonParseException that is not a syntax error, and any other exception
                // in the object path, including one thrown by toString in the log line.
                Debug.g(e);
                onFailure(statusCode, response, APIException.ERROR_SERVER_EXCEPTION);
            } catch (Exception e2) {
                Debug.g(e2);
                onFailure(statusCode, response, APIException.ERROR_SERVER_EXCEPTION);
            }
        }
    }
}
