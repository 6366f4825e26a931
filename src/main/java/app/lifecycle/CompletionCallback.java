package app.lifecycle;

/**
 * 过程的 通知的回调
 */
public interface CompletionCallback {
    /**
     * 完成
     */
    void onComplete();

    /**
     * 失败
     */
    void onFailure();
}
