/*
 * Links a response handler to the PrepareTask whose context is used to save fetched addresses.
 */
package i.a.i.address;

import i.a.i.address.AddressCache.PrepareTask;
import i.a.i.callback.ResponseHandler;

public final class PrepareCallback extends ResponseHandler {

  public final PrepareTask builder;

  public PrepareCallback(PrepareTask task) {
    super();
    this.builder = task;
  }
}
