/*
 * Receives a numeric result code; the presenter sends 200 on success.
 */
package app.account.assocphone;

/**
 * 结果回调
 */
public interface ResultCallback {
    void onResult(int code);
}
