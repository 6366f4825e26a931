package app.remoteconfig.fetch;

import fetch.Fetcher;
import i.g.a.a.l;

/**
 * Only the input type is checked; the fetch result itself is not read.
 */
public class FetchResultContinuation implements i.n.a.b.e.f {

   public FetchResultContinuation(ChannelHandler channel) {
   }

   @Override
   public i.n.a.b.e.g a(Object o) throws Exception {
      // Any input that is not a FetchResult throws ClassCastException.
      Fetcher.FetchResult fetchResult = (Fetcher.FetchResult) o;
      return l.D0(null);
   }
}
