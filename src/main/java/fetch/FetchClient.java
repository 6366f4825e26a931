/*
 * Base for clients that fetch configs for one namespace. It fixes the endpoint URL from the app
 * config, builds the JSON request body describing the device and app instance, and turns a fetch
 * response into a DefaultsMap. Subclasses supply fetch; the two helpers cover the request and
 * response sides.
 */
package fetch;

import android.content.Context;
import android.os.Build;

import app.remote.AppConfig;
import app.abtest.AbTestProvider.AbInfo;
import app.sdk.remote.util.info.AppIdentity;
import app.sdk.remote.util.locale.LocaleHelper;

import com.renvozo.remote.config.RemoteConfigClientException;
import com.renvozo.remote.config.RemoteConfigException;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds fetch requests and parses fetch responses for a config namespace.
 */
public abstract class FetchClient {

  public final Context context;
  public final String appId;
  public final long minimumFetchInterval;
  public final long cacheExpiration;
  public final String fetchUrl;

  public FetchClient(Context context, AppConfig appConfig, String namespace,
      long minimumFetchInterval, long cacheExpiration) {
    this.context = context;
    this.appId = appConfig.appId;
    this.minimumFetchInterval = minimumFetchInterval;
    this.cacheExpiration = cacheExpiration;
    // With baseUrl B, projectId P and namespace N the URL is B/v1/projects/P/namespaces/N/fetch.
    this.fetchUrl = String.format("%s/v1/projects/%s/namespaces/%s/fetch",
        appConfig.baseUrl,
        appConfig.projectId,
        namespace);
  }

  public abstract Fetcher.FetchResult fetch(String installationId,
      Map<String, String> analyticsUserProperties, AbInfo abInfo, String installationAuthToken,
      String lastFetchETag, Map<String, String> customHeaders,
      Date fetchTime) throws RemoteConfigException;

  public JSONObject buildRequestBody(
      String instanceId,
      String channel,
      Map<String, String> analyticsUserProperties)
      throws RemoteConfigClientException {
    Map<String, Object> countryParam = new HashMap<>();
    // A null instance id throws before any device data is gathered.
    if (instanceId == null) {
      throw new RemoteConfigClientException("Fetch failed: instance id is null.");
    }
    countryParam.put("appInstanceId", instanceId);
    countryParam.put("appId", appId);
    Locale countryCodeLocale = context.getResources().getConfiguration().locale;
    // Country and language both come from the resource configuration locale, while timeZone below
    // uses the JVM default time zone.
    countryParam.put("countryCode", countryCodeLocale.getCountry());
    countryParam.put("languageCode", LocaleHelper.wrap(countryCodeLocale).locale.toLanguageTag());
    countryParam.put("platformVersion", Integer.toString(Build.VERSION.SDK_INT));
    countryParam.put("timeZone", TimeZone.getDefault().getID());
    countryParam.put("modelCode",  AppIdentity.getModelCode());
    countryParam.put("appVersion", AppIdentity.getAppVersion(context));
    countryParam.put("packageName", AppIdentity.getPackageName(context));
    countryParam.put("sdkVersion", "1.0");
    // Optional keys are left out entirely rather than sent as null or empty: user properties only
    // when the map has entries, and channel only when it is non-null.
    if (analyticsUserProperties != null && !analyticsUserProperties.isEmpty()) {
      countryParam.put("analyticsUserProperties", new JSONObject(analyticsUserProperties));
    }
    if (channel != null) {
      countryParam.put("channel", channel);
    }

    return new JSONObject(countryParam);
  }

  public static DefaultsMap parseFetchResponse(JSONObject response, Date fetchedTime,
      String namespace) throws RemoteConfigClientException {

    try {
      DefaultsMap.Builder builder = DefaultsMap.builder();
      builder.fetchTime = fetchedTime;
      JSONObject configs = null;
      try {
        // A response without entries or experimentDescriptions still parses; the matching builder
        // field is simply not set.
        configs = response.getJSONObject("entries");
      } catch (JSONException ex) {
        // Ignore.
      }
      if (configs != null) {
        try {
          // Re-parsing the toString output gives the builder its own copy, so later changes to the
          // response object do not reach the DefaultsMap.
          builder.configs = new JSONObject(configs.toString());
        } catch (JSONException ex) {
          // Ignore.
        }
      }
      JSONArray descriptions = null;
      try {
        descriptions = response.getJSONArray("experimentDescriptions");
      } catch (JSONException ex) {
        // Ignore.
      }
      if (descriptions != null) {
        try {
          builder.experimentDescriptions = new JSONArray(descriptions.toString());
        } catch (JSONException ex) {
          // Ignore.
        }
      }
      builder.namespace = namespace;
      return builder.build();
    } catch (JSONException ex) {
      // Only a JSONException from creating or building the builder gets here, since each field
      // lookup catches its own.
      throw new RemoteConfigClientException("Fetch failed: fetch response could not be parsed.", ex);
    }
  }

}
