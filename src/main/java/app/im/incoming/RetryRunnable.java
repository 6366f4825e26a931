/*
 * Runnable that, on every run, passes the held presenter and false to IncomingMessagePresenter's
 * displayIncoming; it has no state of its own.
 */
package app.im.incoming;

public final class RetryRunnable implements Runnable {
    public final IncomingMessagePresenter presenter;

    public RetryRunnable(IncomingMessagePresenter downloadAndDisplayImageMsgCallback) {
        this.presenter = downloadAndDisplayImageMsgCallback;
    }

    @Override
    public final void run() {
        IncomingMessagePresenter.Companion.displayIncoming(this.presenter, false);
    }
}
