/*
 * Lets a task carry the priority that PriorityComparator compares.
 */
package executor;

public interface PriorityRunnable  {
    int getPriority();
}
