/*
 * Clears the showing flag, then displays the highest-priority dialog still queued.
 */
package app.dialog.queue;

//dismiss监听器
public final class ShowNextOnDismiss implements OnDismissListener {
    @Override
    public void onDismiss() {
        DialogManager.INSTANCE.showing = false;
        DialogManager.INSTANCE.showNext();
    }
}
