/*
 * Callback whose onResult receives a PendingTask of type T.
 */
package app.callback2;

public interface ResultListener2<T> {
    void onResult(PendingTask<T> pendingTask);
}
