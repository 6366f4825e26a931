/*
 * Handles the async result of the address GET by logging failures as warnings and saving a 200
 * response's data.push array through AddressCache.
 */
package i.a.i.callback;

import com.renvozo.mqtt.log.IMLog;

import i.a.i.address.AddressCache;
import i.a.i.address.PrepareCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class ResponseHandler implements Callback {

  @Override
  public void onFailure(Call call, IOException iOException) {
    if (IMLog.enabled && IMLog.enabled) {
      IMLog.warn(
          "IMAddressCache#prepare" + IMLog.stackTraceToString(iOException));
    }
  }

  @Override
  public void onResponse(Call call, Response httpResponse) throws IOException {
    // The cast means this handler works only on PrepareCallback instances, whose task supplies the
    // context.
    PrepareCallback callback = (PrepareCallback) this;
    ResponseBody responseBody = httpResponse.body();
    if (responseBody != null && httpResponse.code() == 200) {
      try {
        // string() reads and closes the body. A missing data or push passes null, which saves
        // nothing.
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
    } else if (responseBody != null) {
      responseBody.close();
    }
  }
}
