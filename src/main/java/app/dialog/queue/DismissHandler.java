/*
 * Dismissal hook; DialogManager installs a RemoveDialogHandler that dequeues the dialog.
 */
package app.dialog.queue;

public interface DismissHandler {
    void handleDismiss();
}
