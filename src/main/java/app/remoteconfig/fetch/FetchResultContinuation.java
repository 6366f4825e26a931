/*
 * Success step that casts its input to Fetcher.FetchResult and returns
 * ScreenUtils.forResult(null); the channel passed to the constructor is not stored.
 */
package app.remoteconfig.fetch;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import fetch.Fetcher;
import app.util.common.helper.ScreenUtils;

public class FetchResultContinuation implements SuccessContinuation {

   public FetchResultContinuation(ChannelHandler channel) {
   }

   @Override
   public Task then(Object o) throws Exception {
      Fetcher.FetchResult fetchResult = (Fetcher.FetchResult) o;
      return ScreenUtils.forResult(null);
   }
}
