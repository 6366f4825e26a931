package fetch;

import app.util.common.helper.ScreenUtils;

/**
 * Ignores the saved configs and the service, and yields the fetch response it was built with.
 */
public class CachedResultContinuation
    implements i.n.a.b.e.f<DefaultsMap, Fetcher.FetchResult> {
  public final Fetcher.FetchResult fetchResponse;

  public CachedResultContinuation(Fetcher configService, Fetcher.FetchResult fetchResponse) {
    this.fetchResponse = fetchResponse;
  }

  @Override
  public i.n.a.b.e.g<Fetcher.FetchResult> a(DefaultsMap defaultsMap) throws Exception {
    return ScreenUtils.forResult(fetchResponse);
  }
}
