/*
 * Callback that receives a result as an integer code plus message.
 */
package app.detect.listener;

public interface IntStringListener {
    void onResult(int code, String message);
}
