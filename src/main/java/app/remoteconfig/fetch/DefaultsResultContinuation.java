/*
 * Success step chained after defaults are persisted; it casts the result to DefaultsMap and
 * returns ScreenUtils.forResult(null), and the constructor keeps no reference to the channel.
 */
package app.remoteconfig.fetch;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import fetch.DefaultsMap;
import app.util.common.helper.ScreenUtils;

public class DefaultsResultContinuation implements SuccessContinuation {

   public DefaultsResultContinuation(ChannelHandler channel) {
   }

   @Override
   public Task then(Object o) throws Exception {
      DefaultsMap defaults = (DefaultsMap) o;
      return ScreenUtils.forResult(null);
   }
}
