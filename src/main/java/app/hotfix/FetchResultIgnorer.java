/*
 * Continuation that ignores its input and returns a completed null task, so a successful fetch in
 * fetchPatch ends as a Task<Void> with a null result.
 */
package app.hotfix;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FetchResultIgnorer<TResult, TContinuationResult> implements SuccessContinuation<TResult, TContinuationResult> {
    public static final FetchResultIgnorer instance = new FetchResultIgnorer<>();

    @Override
    public Task then(Object result) {
        return Tasks.forResult(null);
    }
}
