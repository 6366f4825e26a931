/*
 * Runnable that, each time it runs, calls IncomingMessagePresenter's displayIncoming for the held
 * presenter with false; it holds no other state.
 */
package app.im.incoming;

public final class RefreshRunnable implements Runnable {
    public final IncomingMessagePresenter presenter;

    public RefreshRunnable(IncomingMessagePresenter downloadAndDisplayImageMsgCallback) {
        this.presenter = downloadAndDisplayImageMsgCallback;
    }

    @Override
    public final void run() {
        IncomingMessagePresenter.Companion.displayIncoming(this.presenter, false);
    }
}
