/*
 * Dismissal hook; DialogManager installs ShowNextOnDismiss to show the next dialog.
 */
package app.dialog.queue;

public interface OnDismissListener {
    void onDismiss();
}
