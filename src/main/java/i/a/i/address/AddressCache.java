/*
 * Fetches push server addresses from token + "/push" and stores them as one comma-joined string
 * under "Address" in the "IMAddressCache" preferences. prepare hands a PrepareTask to a shared
 * executor. That task enqueues an async GET, and its PrepareCallback parses data.push and calls
 * saveAddresses. syncLoadAddress makes the same request blocking on the calling thread, which must
 * not be the main thread.
 */
package i.a.i.address;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMBuilder;

import lib.sdk.core.thread.pool.ExecutorHolder;
import i.a.i.http.HttpClient;
import i.a.i.http.UrlUtils;
import i.a.i.task.NamedTask;
import i.a.i.task.NamedThreadFactory;


import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Caches the push server addresses fetched from the IM backend in shared preferences.
 */
public final class AddressCache {

  public static final AddressCache INSTANCE = new AddressCache();

  /**
   * Returns null when the key is absent or empty; for example, "h1:1883,h2:1883" yields "h1:1883".
   */
  public static final String getAddress(Context context) {
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("IMAddressCache", Context.MODE_PRIVATE);
    String address = sharedPreferences.getString("Address", null);
    if (address == null || address.length() == 0) {
      return null;
    }
    // Only the first of several comma-separated addresses is returned.
    return StringsKt.contains(address, ",", false) ?
        StringsKt.split(address, new String[]{","}, false, 0).get(0)
        : address;
  }

  /**
   * Does nothing without a token, and it returns before the fetch finishes, so getAddress may
   * still see the old value or null.
   */
  public static final void prepare(IMBuilder iMBuilder) {

    if (IMLog.enabled) {
      IMLog.debug("IMAddressCache preparing ...");
    }

    Application context = iMBuilder.application;
    String token = iMBuilder.token;
    if (token != null) {
      String url = UrlUtils.join(token, "/push");
      if (IMLog.enabled) {
        IMLog.debug("IMAddressCache prepare url is " + url + " ");
      }
      PrepareTask task = new PrepareTask(url, context);
      // The executor is created lazily. With a SynchronousQueue, each task goes to an idle thread
      // or a new one, up to 100 threads, and beyond that execute rejects it.
      if (ExecutorHolder.executor == null) {
        ExecutorHolder.executor = new ThreadPoolExecutor(1, 100, 10L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new NamedThreadFactory());
      }
      ThreadPoolExecutor executor = ExecutorHolder.executor;
      if (executor != null) {
        // A rejected submission is only logged, so the caller does not see it.
        try {
          executor.execute(task);
        } catch (Exception e) {
          IMLog.error(e.getMessage());
        }
      }
    }
  }

  public static final void saveAddress(Context context, String address) {
    if (IMLog.enabled) {
      IMLog.info("save ip address: " + address);
    }
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("IMAddressCache", Context.MODE_PRIVATE);
    sharedPreferences.edit().putString("Address", address).apply();
  }

  /**
   * Strips brackets and quotes from the JSON text, so ["h1:1883","h2:1883"] is stored as
   * h1:1883,h2:1883. A null array saves nothing and keeps the previous value.
   */
  public static final void saveAddresses(Context context, JSONArray jSONArray) {
    if (jSONArray != null) {
      saveAddress(context,
          StringsKt.replace(StringsKt.replace(StringsKt.replace(jSONArray.toString(), "[", "",
              false), "]", "", false), "\"", "", false));
    }
  }

  public static final void syncLoadAddress(IMBuilder iMBuilder) {
    try {
      // This exception and network errors from execute() reach the caller through sneakyThrow,
      // while JSON errors below are only printed.
      if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
        throw new Exception("Don't execute it on the main-thread");
      }
      Application context = iMBuilder.application;
      String token = iMBuilder.token;
      if (token != null) {
        String join = UrlUtils.join(token, "/push");
        OkHttpClient client = HttpClient.getClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(join);
        // try-with-resources closes the response on every path, including non-200 codes, which
        // save nothing.
        try (Response response = client.newCall(requestBuilder.build()).execute()) {
        if (response.code() == 200) {
          ResponseBody responseBody = response.body();
          if (responseBody != null) {
            try {
              JSONObject jSONObject = new JSONObject(responseBody.string());
              if (IMLog.enabled) {
                StringBuilder sb = new StringBuilder();
                sb.append("syncLoadAddress: ");
                sb.append(join);
                sb.append(" -> ");
                sb.append(jSONObject);
                IMLog.debug(sb.toString());
              }
              JSONObject optJSONObject = jSONObject.optJSONObject("data");
              AddressCache.saveAddresses(context,
                  optJSONObject != null ? optJSONObject.optJSONArray("push") : null);
            } catch (Throwable th) {
              th.printStackTrace();
            }
          }
        }
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased, so the original throwable propagates unchanged; the return type only
    // lets callers write throw.
    throw (T) thrown;
  }

  /**
   * Carries the URL and context from prepare. NamedTask.run sends the GET, and PrepareCallback
   * saves the result with this context.
   */
  public static final class PrepareTask extends NamedTask {

    public final Context context;
    public final String url;

    public PrepareTask(String url, Context context) {
      super("IMAddressCache");
      this.url = url;
      this.context = context;
    }
  }

}
