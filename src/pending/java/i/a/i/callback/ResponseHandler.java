package i.a.i.callback;

import com.renvozo.mqtt.log.IMLog;

import i.a.i.address.AddressCache;
import i.a.i.address.PrepareCallback;

import java.io.IOException;

import m1.h0;
import m1.i0;
import m1.j;
import m1.k;

import org.json.JSONObject;

/**
 * onResponse casts this to PrepareCallback, so any other subclass fails there.
 */
public abstract class ResponseHandler implements k {

  @Override
  public void onFailure(j call, IOException iOException) {
    if (IMLog.enabled && IMLog.enabled) {
      IMLog.warn(
          "IMAddressCache#prepare" + IMLog.stackTraceToString(iOException));
    }
  }

  @Override
  public void onResponse(j call, h0 httpResponse) throws IOException {
    PrepareCallback callback = (PrepareCallback) this;
    i0 responseBody = httpResponse.g;
    // Responses that are not 200 or have no body are ignored. Parse errors are printed and
    // swallowed, so the cache keeps its previous value.
    if (responseBody != null && httpResponse.c == 200) {
      try {
        JSONObject jSONObject = new JSONObject(responseBody.string());
        if (IMLog.enabled) {
          IMLog.debug(
              "IMAddressCache prepare response: " + jSONObject);
        }
        JSONObject optJSONObject = jSONObject.optJSONObject("data");
        AddressCache.saveAddresses(callback.builder.context,
            optJSONObject != null ? optJSONObject.optJSONArray("push") : null);
      } catch (Throwable th) {
        th.printStackTrace();
      }
    }
  }
}
