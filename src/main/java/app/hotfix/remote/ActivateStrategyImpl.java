package app.hotfix.remote;

/** When an applied patch takes effect: on screen off and/or when the app is idle. */
public final class ActivateStrategyImpl extends PatchInfo.Strategies.ActivateStrategy {

    public final boolean screenOff;
    public final boolean appIdle;

    public ActivateStrategyImpl(Boolean screenOff, Boolean appIdle, Object marker) {
        this.screenOff = screenOff;
        this.appIdle = appIdle;
    }
}
