/*
 * Loads bundled defaults for every config namespace; RemoteConfigManager's constructor schedules
 * it on its executor. It first makes sure the "default" channel exists. It then discovers
 * (namespace, resource id) pairs and parses each XML resource into a defaults map and optional
 * fetch settings. Defaults are persisted into the channel's configCache, and settings are written
 * to the channel's preferences by a SettingsWriteTask on the channel executor. Because it calls
 * manager.getInstance, each namespace's channel is created lazily here when no earlier caller
 * created it.
 */
package app.remoteconfig.fetch;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.renvozo.remote.componets.RemoteDiscoveryService;
import com.renvozo.remote.componets.RemoteDiscoveryServiceMetadata;

import app.common.util2.CommonUtils;
import fetch.ConfigLoader;
import fetch.ConfigPayload;
import fetch.DefaultsMap;
import app.util.common.helper.ScreenUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class DefaultsLoader implements Callable<Void> {
   public final RemoteConfigManager manager;
   public final Context context;

   public DefaultsLoader(RemoteConfigManager manager, Context context) {
      this.manager = manager;
      this.context = context;
   }

   public Void loadDefaults() throws Exception {
      // Creating the "default" channel up front means it exists even when discovery returns
      // nothing or no pair names it.
      this.manager.getInstance("default");
      List list;
      // Discovery reads the app metadata bundle first; any Throwable, including linkage errors,
      // falls back to the service-loader route.
      try {
         Bundle metadata = RemoteDiscoveryServiceMetadata.getMetadata(this.context);
         ConfigLoader.MetadataLoaderParams params = new ConfigLoader.MetadataLoaderParams(metadata, null);
         list = new ConfigLoader<>(this.context, params).load();
      } catch (Throwable e) {
         ConfigLoader.ServiceLoaderParams params = new ConfigLoader.ServiceLoaderParams(RemoteDiscoveryService.class, null);
         list = new ConfigLoader<>(this.context, params).load();
      }

      // Each entry is a Pair of namespace string and an Integer resource id; a null id means the
      // namespace has no defaults XML and is skipped.
      for(int index = 0; index < list.size(); ++index) {
         Pair pair = (Pair)list.get(index);
         ChannelHandler channel = this.manager.getInstance((String)pair.first);
         Object second = pair.second;
         if (second != null) {
            int resourceId = (Integer)second;
            // The XML is parsed with the channel's own context, so resource lookup uses that
            // context's Resources.
            ConfigPayload payload = this.parseDefaultsXml(channel.context, resourceId);
            Map<String, String> defaults = payload.values;
            FetchSettings settings = payload.info;
            Task defaultsTask;
            if (defaults != null) {
               DefaultsMap container;
               try {
                  // The String-to-String map becomes a JSONObject; if conversion fails, the error
                  // is logged and nothing is persisted for this namespace.
                  DefaultsMap.Builder builder = DefaultsMap.builder();
                  builder.configs = new JSONObject(defaults);
                  container = builder.build();
               } catch (JSONException e) {
                  Log.e("RemoteConfig", "The provided defaults map could not be processed.", e);
                  container = null;
               }

               if (container != null) {
                  // The second argument to persistConfigs is true, and DefaultsResultContinuation
                  // is chained to run only after a successful persist.
                  defaultsTask = channel.configCache.persistConfigs(container, true).onSuccessTask(new DefaultsResultContinuation(channel));
               } else {
                  defaultsTask = ScreenUtils.forResult(null);
               }
            } else {
               defaultsTask = null;
            }

            Task settingsTask;
            if (settings != null) {
               // Settings are written off the calling thread through the channel executor, so a
               // slow preferences commit does not block discovery of the next namespace.
               settingsTask = ScreenUtils.call(channel.executor, new SettingsWriteTask(channel, settings));
            } else {
               settingsTask = null;
            }

            // When both tasks exist they are grouped with whenAllComplete, which completes even if
            // one of them fails.
            if (settingsTask != null && defaultsTask != null) {
               Tasks.whenAllComplete(Arrays.asList(new Task<?>[]{defaultsTask, settingsTask}));
            } else if (settingsTask == null && defaultsTask == null) {
               ScreenUtils.forResult(null);
            }
         }
      }

      return null;
   }

   /**
    * Never returns null: missing resources give a payload with all fields null. A parse error is
    * logged, and whatever was collected before the error is still returned. A second "defaultsMap"
    * or "settings" tag replaces the earlier map rather than merging into it.
    */
   private ConfigPayload parseDefaultsXml(Context context, int resourceId) {
      Map<String, String> settingsMap = null;
      Map<String, String> defaults = null;
      XmlResourceParser xml = null;

      try {
         Resources resources = context.getResources();
         if (resources == null) {
            Log.e("RemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            return new ConfigPayload(null, null, null);
         }

         xml = resources.getXml(resourceId);
         int eventType = xml.getEventType();

         // 1 is END_DOCUMENT, 2 is START_TAG
         while(eventType != 1) {
            if (eventType == 2) {
               String name = xml.getName();
               if ("defaultsMap".equals(name)) {
                  defaults = new HashMap<>();
                  CommonUtils.parseDefaultsMap(xml, defaults);
               } else if ("settings".equals(name)) {
                  settingsMap = new HashMap<>(4);
                  CommonUtils.parseRemoteSettings(xml, settingsMap);
               }
            }

            eventType = xml.next();
         }
      } catch (XmlPullParserException | IOException e) {
         Log.e("RemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
      } finally {
         if (xml != null) {
            xml.close();
         }
      }

      FetchSettings settings;
      // An absent or empty settings block yields null settings, so loadDefaults skips the
      // preferences write for that namespace.
      if (settingsMap != null && settingsMap.size() > 0) {
         FetchSettings.FetchSettingsBuilder builder = new FetchSettings.FetchSettingsBuilder();
         // Only three keys are read, and missing ones keep the builder defaults; for example, a
         // settings block with just fetchTimeoutInSeconds="30" yields a timeout of 30 and an
         // interval of 1800.
         String autoFetchEnabled = settingsMap.get("autoFetchEnabled");
         if (autoFetchEnabled != null) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other text gives
            // false.
            builder.autoFetchEnabled = Boolean.valueOf(autoFetchEnabled);
         }

         String fetchTimeout = settingsMap.get("fetchTimeoutInSeconds");
         if (fetchTimeout != null) {
            // A non-numeric value throws NumberFormatException, which the parse catch does not
            // cover, and a negative value throws IllegalArgumentException from the setter.
            builder.setFetchTimeout(Integer.valueOf(fetchTimeout).intValue());
         }

         String minimumFetchInterval = settingsMap.get("minimumFetchInterval");
         if (minimumFetchInterval != null) {
            builder.setMinimumFetchInterval(Integer.valueOf(minimumFetchInterval).intValue());
         }

         settings = builder.build();
      } else {
         settings = null;
      }

      return new ConfigPayload(defaults, settings, null);
   }

   /**
    * Lets the loader be submitted as a Callable; it always returns null.
    */
   public Void call() throws Exception {
      return this.loadDefaults();
   }
}
