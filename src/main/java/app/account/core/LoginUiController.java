package app.account.core;

/**
 * UI hook that can be dismissed and queried for visibility.
 */
public interface LoginUiController {
    /**
     * Returned by getUiController, which gives null when there is no custom config.
     */
    void dismiss();

    boolean isShowing();
}
