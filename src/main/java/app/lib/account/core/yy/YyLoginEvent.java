package app.lib.account.core.yy;

/**
 * Posted on the EventBus with the YY login's state when no listener was given (2: failed).
 */
public final class YyLoginEvent {
    public final int state;

    public YyLoginEvent(int state) {
        this.state = state;
    }
}
