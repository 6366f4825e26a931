/*
 * Models the outcome of a screen load as one of three subclasses. Each carries a message, an
 * optional refresh type and a keep-content flag in shared public fields. Observers such as the
 * fragment load-state observer branch on the subclass with instanceof.
 */
package app.load.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LoadState {

    /**
     * Stores the three values as given. The marker argument is not read; its type only tells this
     * signature apart from the mask one.
     */
    public LoadState(String message, RefreshType refreshType, boolean keepContent, DefaultConstructorMarker marker) {
        this.message = message;
        this.refreshType = refreshType;
        this.keepContent = keepContent;
    }

    /**
     * Bit 1 of mask replaces message with an empty string and bit 4 forces keepContent to false.
     * Bit 2 decides refreshType: set gives a new plain RefreshType, clear gives null. Example:
     * mask 6 keeps the message, sets a new RefreshType and clears keepContent.
     */
    public LoadState(String message, RefreshType refreshType, boolean keepContent, int mask) {
        if ((mask & 1) != 0) {
            message = "";
        }

        if ((mask & 4) != 0) {
            keepContent = false;
        }

        this.message = message;
        this.refreshType = (mask & 2) != 0 ? new RefreshType() : null;
        this.keepContent = keepContent;
    }

    public String message;

    public RefreshType refreshType;

    public boolean keepContent;

    /**
     * 请求异常
     */
    public final static class FailureState extends LoadState {

        public FailureState(String message) {
            // Mask 6 keeps the message, gives a new plain RefreshType and clears keepContent; the
            // null refresh type passed here is not used.
            super(message, null, false, 6);
        }

        public FailureState(String message, int mask) {
            this((mask & 1) != 0 ? "" : message);
        }
    }

    public final static class RefreshState extends LoadState {

        public RefreshState(String message, RefreshType refreshType, boolean keepContent, int mask) {
            // Each mask bit swaps in a default before delegating: bit 1 an empty message, bit 2 a
            // new plain RefreshType, bit 4 keepContent false. Mask 3 therefore gives an empty
            // message and a new RefreshType but keeps keepContent.
            this((mask & 1) != 0 ? "" : message, (mask & 2) != 0 ? new RefreshType() : refreshType, (mask & 4) != 0 ? false : keepContent);
        }

        public RefreshState(String message, RefreshType refreshType, boolean keepContent) {
            super(message, refreshType, keepContent, null);
        }
    }

    public final static class IdleState extends LoadState {

        public IdleState(String args, int mask) {
            // The args argument is not read; mask bit 1 gives an empty message, otherwise the
            // message is null, and mask 6 then sets a new RefreshType and clears keepContent.
            super((mask & 1) != 0 ? "" : null, null, false, 6);
        }
    }
}
