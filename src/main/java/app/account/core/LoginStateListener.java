package app.account.core;

/**
 * Login lifecycle callback.
 */
public abstract class LoginStateListener {
    /**
     * Held in MeltaZaConfig.lifecycleListener, which may be null.
     */
    public abstract void onStart();
    public abstract void onComplete();
    public abstract void onCancel();
}
