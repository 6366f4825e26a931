/*
 * Success continuation that ignores the saved defaults map and completes with the fetch result
 * captured at construction, so a chain that first saves configs still yields the original fetch
 * response.
 */
package fetch;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import app.util.common.helper.ScreenUtils;

public class CachedResultContinuation
    implements SuccessContinuation<DefaultsMap, Fetcher.FetchResult> {
  public final Fetcher.FetchResult fetchResponse;

  public CachedResultContinuation(Fetcher configService, Fetcher.FetchResult fetchResponse) {
    this.fetchResponse = fetchResponse;
  }

  @Override
  public Task<Fetcher.FetchResult> then(DefaultsMap defaultsMap) throws Exception {
    return ScreenUtils.forResult(fetchResponse);
  }
}
