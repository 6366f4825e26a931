/*
 * Drops its dialog from DialogManager's list and keeps showing true, so showIfIdle starts nothing
 * until ShowNextOnDismiss clears it.
 */
package app.dialog.queue;

//删除dialog监听器
public final class RemoveDialogHandler implements DismissHandler {
    public final PriorityDialog dialog;

    public RemoveDialogHandler(PriorityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleDismiss() {
        DialogManager.INSTANCE.showing = true;
        DialogManager.INSTANCE.dialogs.remove(dialog);
    }
}
