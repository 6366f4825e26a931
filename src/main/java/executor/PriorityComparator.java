/*
 * Compares tasks by their getPriority values through subtraction, so compare is negative when
 * task1's priority is lower; for example, priority 80 against a plain runnable gives 80 - 75 = 5.
 */
package executor;

import java.util.Comparator;

public class PriorityComparator implements Comparator {

    public static volatile PriorityComparator instance;

    @Override
    public int compare(Object task1, Object task2) {
        // Two plain runnables compare as equal.
        int res = 0;
        boolean isTask1 = task1 instanceof PriorityRunnable;
        boolean isTask2 = task2 instanceof PriorityRunnable;

        // a runnable without a priority counts as 75
        if (isTask1 && isTask2) {
            res = ((PriorityRunnable) task1).getPriority() - ((PriorityRunnable) task2).getPriority();
        } else if (isTask1) {
            res = ((PriorityRunnable) task1).getPriority() - 75;
        } else if (isTask2) {
            res = 75 - ((PriorityRunnable) task2).getPriority();
        }

        return res;
    }

}
