package abtesting;

/**
 * A/B 实验 Code 请求结果通知回调接口
 */
public interface ABTestingCallback {
    void onError(Exception e);
}
