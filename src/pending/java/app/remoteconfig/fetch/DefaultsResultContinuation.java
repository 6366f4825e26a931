package app.remoteconfig.fetch;

import fetch.DefaultsMap;
import i.g.a.a.l;

/**
 * Only the input type is checked; the defaults themselves are not read.
 */
public class DefaultsResultContinuation implements i.n.a.b.e.f {

   public DefaultsResultContinuation(ChannelHandler channel) {
   }

   @Override
   public i.n.a.b.e.g a(Object o) throws Exception {
      // Any input that is not a DefaultsMap throws ClassCastException.
      DefaultsMap defaults = (DefaultsMap) o;
      return l.D0(null);
   }
}
