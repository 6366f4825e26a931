/*
 * Contract for DialogManager's queue: a priority, two dismissal hooks and show.
 */
package app.dialog.queue;

public interface PriorityDialog {
    //值越大优先级越高
    int getPriority();

    void setDismissHandler(DismissHandler handler);

    void setOnDismissListener2(OnDismissListener listener);

    void show();
}
