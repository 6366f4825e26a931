/*
 * Keeps a process-wide queue of PriorityDialogs and shows one at a time, highest priority first.
 * enqueue only registers a dialog and installs its two dismissal hooks; showIfIdle or showNext
 * must be called to display anything. A shown dialog stays in the list until its
 * RemoveDialogHandler runs, and ShowNextOnDismiss then clears showing and shows the next, so a
 * dialog must remove itself before firing its dismiss listener or it would be picked again.
 */
package app.dialog.queue;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class DialogManager {

    public static ArrayList<PriorityDialog> dialogs = new ArrayList<>();
    public static boolean showing;

    public static final DialogManager INSTANCE = new DialogManager();

    public final synchronized void enqueue(PriorityDialog element) {
        Intrinsics.checkNotNullParameter(element, "element");
        Logger.log("lxc element = " + element.getPriority());
        element.setDismissHandler(new RemoveDialogHandler(element));

        element.setOnDismissListener2(new ShowNextOnDismiss());
        dialogs.add(element);
    }

    /**
     * Returns null when the queue is empty; ties keep the earliest enqueued, e.g. priorities 2, 5,
     * 5 pick index 1.
     */
    public final synchronized PriorityDialog getTopDialog() {

        PriorityDialog dialog;
        boolean isEmpty = true;
        PriorityDialog priorityDialog = null;


        Collection<PriorityDialog> array = dialogs;
        if (array != null && !array.isEmpty()) {
            isEmpty = false;
        }
        if (!isEmpty) {
            int maxPriority = -1;
            int index = -1;
            int size = dialogs.size();
            for (int i = 0; i < size; i++) {
                dialog = dialogs.get(i);
                Intrinsics.checkNotNullExpressionValue(dialog, "dialogs[i]");
                if (i == 0) {
                    maxPriority = dialog.getPriority();
                    index = 0;
                } else {
                    if (dialog.getPriority() > maxPriority) {
                        maxPriority = dialog.getPriority();
                        index = i;
                    }
                }
            }

            priorityDialog = dialogs.get(index);

        }
        return priorityDialog;
    }

    public final synchronized void showIfIdle() {
        if (!showing) {
            showNext();
        }
    }

    public final synchronized void showNext() {
        PriorityDialog maxPriorityDialog = getTopDialog();
        // An empty queue leaves showing unchanged.
        if (maxPriorityDialog != null) {
            synchronized (INSTANCE) {
                showing = true;
                maxPriorityDialog.show();
            }
        }
    }

}
