/*
 * Runs a push-notification client as a process-wide singleton: init stores the context,
 * getInstance builds one PushManager, and most work is posted to a Handler on a worker-thread
 * looper, where handleMessage dispatches on the message code. Token uploads go from
 * notifyNeedUploadToken2 through notifyUploadToken, which picks single or combined mode and
 * compares pending tokens with stored ones, then to sendUploadMessage, which records changed
 * tokens in tokenInfos and posts code 2 for the upload itself. initWithOptions writes options into
 * the "InnerConfig" preferences and raises the reupload flag when debug, flavor, app version or OS
 * level change. switchChannels turns off unused channel classes by reflection before starting the
 * chosen ones. PushContext.appContext must be set before getInstance, and methods that read
 * this.handler directly rely on the constructor having already called getHandler.
 */
package app.push.core;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Pair;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.renvozo.hubble.Hubble;
import com.renvozo.hubble.handler.BuildConnectionListener;
import com.renvozo.library.gdprsdk.GDPRManager;
import com.renvozo.library.optimus.log.Dog;
import com.renvozo.library.optimus.log.Doggy;
import com.renvozo.pushkit.ActivityLifecycleCallback;
import com.renvozo.pushkit.InnerReceiver;
import com.renvozo.pushkit.map.MatchMaker;
import com.renvozo.pushkit.sdk.InitOptions;
import com.renvozo.pushkit.sdk.MeituPush;
import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.renvozo.pushkit.sdk.info.TokenInfo;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.common.util.CommonUtils;
import app.push.core.listener.PushKitListenerImpl;

import org.json.JSONArray;

public class PushManager
  implements Handler.Callback
{
  /**
   * Double-checked locking in getInstance relies on this field being volatile, so that other
   * threads see a fully built instance.
   */
  public static volatile PushManager instance;
  public static boolean initialized = false;
  /**
   * Created lazily by getChannelHandler. It shares the callback below with lightHandler, and
   * whichever getter runs first creates that callback.
   */
  public WakeManager channelHandler;
  public PushMarker callback;
  public PushChannelProxy channelManager;
  public volatile Handler handler;
  public InnerReceiver innerReceiver;
  public LightPusher lightHandler;
  public OkHttpClient httpClient;
  /**
   * Maps a channel id to the last token handed to an upload. Only the synchronized methods
   * updateTokenInfo and clearTokenInfos touch it.
   */
  public SparseArray<TokenInfo> tokenInfos = new SparseArray();
  public RecentTokenCache tokenFilter;
  /**
   * Set from the result of message 3. When true and no reupload is pending, notifyNeedUploadToken2
   * returns without uploading.
   */
  public boolean hasRequestStrategy = false;
  /**
   * Starts true, so the first notifyUploadToken after launch uploads even if nothing changed. Case
   * 2 clears it once the upload call returns true.
   */
  public boolean needLaunchBind = true;
  public PushKitListenerImpl pushkitListener = new PushKitListenerImpl();

  /**
   * The cast requires the passed context to be an Application instance, or a ClassCastException is
   * thrown. appContext is then replaced by the application context.
   */
  public PushManager(Context paramContext) {
    PushContext.appContext = paramContext.getApplicationContext();
    ((Application)paramContext).registerActivityLifecycleCallbacks(new ActivityLifecycleCallback(this));
    // Runs before channelManager exists, so listener lookup must not depend on channels.
    initPushkitListener();
    this.channelManager = new PushChannelProxy();
    // getHandler creates the worker handler here and queues messages 20 and 21. Code 17, which
    // loads the cached light pushes, runs 2 s later. This also makes this.handler non-null for the
    // methods that read the field directly.
    getHandler().sendEmptyMessageDelayed(17, 2000L);
  }

  /**
   * Probes each channel id from XIAO_MI's id to VIVO's id inclusive, skipping APNS, by loading the
   * class named with that id as a suffix. For example, if only the classes for ids 1 and 3 load,
   * the result is "[1,3]".
   */
  public static String getChannelArrayJson() {
    JSONArray localJSONArray = new JSONArray();
    int channelId = PushChannel.XIAO_MI.getPushChannelId();
    int lastChannelId = PushChannel.VIVO.getPushChannelId();
    for (; channelId <= lastChannelId; channelId++) {
      if (channelId != PushChannel.APNS.getPushChannelId())
      {
        String className = "com.renvozo.library.pushkit.PushChannel" + channelId;
        try {
          Class.forName(className);
          localJSONArray.put(channelId);
        } catch (Throwable localThrowable) {
          PushLog.getLogger().e("can't find " + className);
        }

      }

    }

    return localJSONArray.toString();
  }

  /**
   * A configured app language wins. Otherwise the result is the configuration locale's toString,
   * such as "en_US", falling back to the default locale when that is null.
   */
  public static String getLanguage(Context paramContext) {
    String appLang = PushConfig.getInstance().getAppLang();
    if (!TextUtils.isEmpty(appLang)) {
      return appLang;
    }
    Locale locale = paramContext.getResources().getConfiguration().locale;
    return locale != null ? locale.toString() : Locale.getDefault().toString();
  }

  /**
   * Must run before getInstance, which throws if no context is stored. The context is stored as
   * given, and the constructor later swaps in the application context.
   */
  public static void init(Context paramContext)
  {
    if (paramContext == null) {
      throw new AndroidRuntimeException("applicationContext is null");
    }
    PushContext.appContext = paramContext;

    getInstance();
  }

  public static PushManager getInstance() {
    if (instance == null) {
      synchronized (PushManager.class) {
        if (instance == null) {
          if (PushContext.appContext == null) {
            throw new AndroidRuntimeException("Must init PushkitConst.applicationContext when Application.onCreate() first.");
          }

          instance = new PushManager(PushContext.appContext);
        }
      }
    }

    return instance;
  }

  /**
   * Initializes the channels and then turns them on, in that order. Any exception is logged rather
   * than thrown, so callers never see a failure.
   */
  public void updateChannels(PushChannel[] paramArrayOfPushChannel)
  {
    try
    {
      if (this.channelManager != null)
      {
        this.channelManager.initChannels(paramArrayOfPushChannel);
        this.channelManager.turnOnChannels(paramArrayOfPushChannel);
      }
    } catch (Exception localException) {
      PushLog.getLogger().e(localException);
    }
  }

  /**
   * Binds aliases on the worker thread through message 9. It reads the handler field directly, so
   * it needs the instance to be constructed first.
   */
  public void onAppForeground() {
    this.handler.sendEmptyMessage(9);
  }

  /**
   * Unbinds aliases on the worker thread through message 10.
   */
  public void onAppBackground() {
    this.handler.sendEmptyMessage(10);
  }

  /**
   * Queues message 23, which refreshes the self-wake state. Nothing is queued before a context and
   * channel manager exist.
   */
  public void scheduleChannelSwitch() {
    if ((PushContext.appContext == null) || (this.channelManager == null)) {
      return;
    }
    getHandler().sendEmptyMessage(23);
  }

  public synchronized void clearTokenInfos()
  {
    this.tokenInfos.clear();
  }

  /**
   * Only tokens of the MT_PUSH channel are handled. The current token is written to a file first,
   * so it is among the stored names but gets filtered out below.
   */
  public void clearStaleTokens(TokenInfo paramTokenInfo) {
    if ((PushContext.appContext == null) || (paramTokenInfo == null) || (paramTokenInfo.pushChannel.getPushChannelId() != PushChannel.MT_PUSH.getPushChannelId()))
    {
      return;
    }

    PushHelper.writeTokenFile(PushContext.appContext, paramTokenInfo.deviceToken);

    // Earlier tokens are stored as reversed file names; collect every one that differs from the current token.
    Context localContext = PushContext.appContext;
    String deviceToken = paramTokenInfo.deviceToken;
    List<String> staleTokens = null;
    // If the directory is missing or empty, staleTokens stays null and the method returns below
    // without a request.
    if ((localContext != null) && (!TextUtils.isEmpty(deviceToken))) {
      LinkedList<String> foundTokens = new LinkedList<>();
      String dirPath = PushContext.getTokenDirectory(localContext) + File.separator + localContext.getPackageName();
      try {
        File dir = new File(dirPath);
        if (dir.exists()) {
          String[] fileNames = dir.list();
          if ((fileNames != null) && (fileNames.length != 0)) {
            for (String fileName : fileNames) {
              // Each file name is a token written backwards; for example, a file named "cba"
              // yields the token "abc".
              String token = new StringBuilder(fileName).reverse().toString();
              if (!deviceToken.equals(token)) {
                foundTokens.add(token);
              }
            }
            staleTokens = foundTokens;
          }
        }
      } catch (Throwable localThrowable) {
        PushLog.getLogger().e("readTokenAtSDCard error" + localThrowable.getClass().getName() + " " + localThrowable.getMessage());
        // After a read error, the tokens collected before the failure are still sent.
        staleTokens = foundTokens;
      }
    }

    if ((staleTokens == null) || (staleTokens.size() <= 0) || (staleTokens.size() == 0) || (PushContext.appContext == null)) {
      return;
    }

    // The channel and device_token fields come from the SDK's current token, which may differ from
    // paramTokenInfo.
    TokenInfo localTokenInfo = MeituPush.getTokenInfo();
    if (localTokenInfo == null) {
      return;
    }

    Gson gson = new Gson();
    // The stale tokens go as one JSON array string, e.g. ["abc","def"], in the clear_device_tokens
    // form field.
    String ss = gson.toJson(staleTokens);
    HashMap<String, String> localMap = new HashMap<>();

    localMap.put("channel", String.valueOf(localTokenInfo.pushChannel.getPushChannelId()));
    localMap.put("device_token", localTokenInfo.deviceToken);
    localMap.put("clear_device_tokens", ss);

    String str1 = PushConfig.getInstance().getHost() + "token/clear.json";
    RequestBody localRequestBody = PushApi.buildFormBody(localMap);
    PushLog.getLogger().d("reqTokenClear " + localMap.toString());
    Request.Builder localBuilder = CommonUtils.createPushHeaderBuilder();
    localBuilder.url(str1);
    localBuilder.method("POST", localRequestBody);

    Request localRequest = localBuilder.build();
    // Uses the shared client, so the common-params and signature interceptors apply. The callback
    // receives the same stale list.
    Call localCall2 = getInstance().getHttpClient().newCall(localRequest);
    TokenClearCallback localTokenClearCallback = new TokenClearCallback(staleTokens);
    localCall2.enqueue(localTokenClearCallback);
  }

  /**
   * Lazily builds the wake manager on the worker handler, creating the shared error callback if
   * getLightHandler has not done so.
   */
  public WakeManager getChannelHandler()
  {
    if (this.channelHandler == null) {
      Handler localHandler = getHandler();
      if (this.callback == null) {
        this.callback = new LightPushErrorHandler(this);
      }
      this.channelHandler = new WakeManager(localHandler, this.callback);
    }

    return this.channelHandler;
  }

  /**
   * Runs on the worker looper and always returns true, so every message counts as handled. A
   * Throwable is rethrown in debug builds; otherwise it is logged and passed to the listener with
   * Integer.MAX_VALUE as the code.
   */
  @Override
  public boolean handleMessage(Message paramMessage) {
    try {
      Pair localPair;
      TokenInfo mainToken;
      TokenInfo manuToken;
      PushChannel localPushChannel;
      switch (paramMessage.what)
      {
      // arg1 carries the debug flag, where 1 means debug. Any obj that is not InitOptions is
      // ignored.
      case 1:
        if ((paramMessage.obj instanceof InitOptions)) {
          initWithOptions((InitOptions)paramMessage.obj, paramMessage.arg1 == 1);
        }

        break;
      // The pair comes from sendUploadMessage. With both tokens it uploads a combined pair, and
      // with only the main token a single one. needLaunchBind clears once the upload reports
      // success; a null main token uploads nothing.
      case 2:
        localPair = (Pair)paramMessage.obj;

        mainToken = (TokenInfo)localPair.first;
        manuToken = (TokenInfo)localPair.second;

        if ((mainToken != null) && (manuToken != null)) {
          this.needLaunchBind = (!PushApi.combineToken(mainToken, manuToken));
        }
        else
        {
          if (mainToken != null) {
            this.needLaunchBind = (!PushApi.uploadToken(mainToken));
          }

        }

        break;
      case 6:
        PushApi.reportMsgReceived((PushInfo)paramMessage.obj);
        break;
      // Debug logging is enabled before the click is reported. The listener receives the channel's
      // enum name.
      case 5:
        PushLog.enableDebugLog(PushContext.appContext);
        localPair = (Pair)paramMessage.obj;

        PushInfo localPushInfo = (PushInfo)localPair.first;
        localPushChannel = (PushChannel)localPair.second;
        PushApi.reportMsgClicked(localPushInfo, localPushChannel);
        this.pushkitListener.onClickMessage(localPushChannel.name());
        break;
      case 7:
        getChannelHandler().wakeApps();
        break;
      case 18:
        PushApi.uploadBeenWake(paramMessage.obj.toString());
        break;
      case 19:
        getChannelHandler().uploadSelfWake();
        break;
      case 20:
        this.pushkitListener.onInitialize(MeituPush.firstRealTime);
        break;
      // Re-posts itself 30 s ahead before calling the listener, so the periodic task keeps
      // repeating. getHandler posts the first one.
      case 21:
        this.handler.sendEmptyMessageDelayed(21, 30000L);
        this.pushkitListener.onTaskPeriodic();
        break;
      case 4:
        PushChannel lazyChannel = (PushChannel)paramMessage.obj;
        this.channelManager.releaseLazyInit(lazyChannel);
        break;
      // Stale-token clearing arrives here from sendTokenMessage, so the file access and request
      // run off the caller's thread.
      case 22:
        if ((paramMessage.obj instanceof TokenInfo)) {
          clearStaleTokens((TokenInfo)paramMessage.obj);
        }
        break;
      // arg1 carries the channel id that is passed to showLightPush along with the payload string.
      case 12:
        String payload = paramMessage.obj.toString();
        int pushChannelId = paramMessage.arg1;
        getLightHandler().showLightPush(payload, pushChannelId);
        break;
      // Under GDPR the light push is dropped and only logged.
      case 11:
        if (GDPRManager.isInGdpr(PushContext.appContext))
          PushLog.getLogger().d("isGDPR forbid lightPush");
        else {
          localPair = (Pair)paramMessage.obj;
          getLightHandler().addLightPush(localPair);
        }
        break;
      // true cancels any pending message 17 on the light pusher's handler and clears the cache;
      // false sends the cached light pushes.
      case 16:
        boolean bool = ((Boolean)paramMessage.obj).booleanValue();
        LightPusher localLightPusher = getLightHandler();
        if (bool) {
          if (localLightPusher.handler.hasMessages(17)) {
            localLightPusher.handler.removeMessages(17);
            PushConfig.getInstance().clearLightPushCache();
            PushLog.getLogger().d("remove MSG_BRING_BACK_2_LIFE and clearLightPush...");
          }
        } else {
          localLightPusher.sendCachedLightPush();
        }
        break;
      case 17:
        getLightHandler().loadLightPushCache();
        break;
      case 3:
        this.hasRequestStrategy = PushApi.requestStrategy();
        break;
      case 9:
        PushApi.bindAliases();
        break;
      case 10:
        PushApi.unbindAliases();
        break;
      // Refreshes the self-wake state from the class loaded for channel id 5.
      case 23:
        if (this.channelManager != null) {
          this.channelManager.freshSelfWakeState(this.channelManager.loadChannelClass(5));
        }
        break;
      case 8:
        getChannelHandler().uploadWakeStats();
        break;
      }
    } catch (Throwable localThrowable) {
      PushLog.getLogger().e("all handleMessage catch throwable", localThrowable);
      if (PushConfig.getInstance().isDebug()) {
        throw localThrowable;
      }
      this.pushkitListener.onError(2147483647, "unknown", localThrowable);
    }
    return true;
  }

  /**
   * Lazily creates the handler under the class lock. Because creation happens once, messages 20
   * and 21 are queued only once per instance.
   */
  public Handler getHandler() {
    if (this.handler == null) {
      synchronized (PushManager.class) {
        if (this.handler == null) {
          this.handler = new Handler(PushContext.getWorkThread().getLooper(), this);
          this.handler.sendEmptyMessage(20);
          this.handler.sendEmptyMessageDelayed(21, 30000L);
        }

      }

    }

    return this.handler;
  }

  /**
   * Lazily builds the light pusher on the worker handler, sharing the error callback with the wake
   * manager.
   */
  public LightPusher getLightHandler() {
    if (this.lightHandler == null) {
      Handler localHandler = getHandler();
      if (this.callback == null) {
        this.callback = new LightPushErrorHandler(this);
      }
      this.lightHandler = new LightPusher(localHandler, this.callback);
    }
    return this.lightHandler;
  }

  /**
   * startHour and endHour stay -1 when options are null, which fails the hour check. Without a
   * push app id nothing is configured.
   */
  public void initWithOptions(InitOptions paramInitOptions, boolean debug)
  {
    int startHour = -1;
    int endHour = -1;
    try
    {
      if (TextUtils.isEmpty(PushLog.getPushKitAppId(PushContext.appContext))) {
        PushLog.getLogger().e("PushkitAppId is null");
        return;
      }

      if (PushContext.appContext != null) {
        if (paramInitOptions != null) {
          startHour = paramInitOptions.getStartHour();
          endHour = paramInitOptions.getEndHour();
        }

        // A change of the debug flag forces a token reupload before the new value is saved.
        if (debug != PushConfig.getInstance().isDebug()) {
          PushConfig.getInstance().setReuploadFlag(true);
        }
        CommonUtils.putBooleanPref(PushContext.appContext, "InnerConfig", "key_debug", debug);
        if (paramInitOptions != null) {
          if (paramInitOptions.getShowLog()) {
            Dog.addDoggy(PushLog.getLogger());
          }
          else {
            Dog.removeDoggy(PushLog.getLogger());
          }
          CommonUtils.putBooleanPref(PushContext.appContext, "InnerConfig", "key_show_log", paramInitOptions.getShowLog());

          // The flavor is saved and a reupload forced only when it differs from the stored one. An
          // empty saved value counts as different.
          if (!TextUtils.isEmpty(paramInitOptions.getFlavor())) {
            PushConfig localPushConfig = PushConfig.getInstance();
            String flavor = paramInitOptions.getFlavor();
            String savedFlavor = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_flavor", "");
            if ((!TextUtils.isEmpty(flavor)) && (!savedFlavor.equals(flavor))) {
              localPushConfig.setReuploadFlag(true);
              CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_flavor", flavor);
            }
          }

          // A uid of 0 is treated as not set and leaves the stored uid alone.
          if (paramInitOptions.getUid() != 0L) {
            PushConfig.getInstance().setUid(paramInitOptions.getUid());
          }

          String str = paramInitOptions.getImei();
          if (!TextUtils.isEmpty(str)) {
            PushConfig.getInstance().setImei(str);
          }

          str = paramInitOptions.getGID();
          if (!TextUtils.isEmpty(str)) {
            PushConfig.getInstance().setGid(str);
          }

          if (!TextUtils.isEmpty(paramInitOptions.getCountry())) {
            PushConfig.getInstance().setCountry(paramInitOptions.getCountry());
          }

          if (!TextUtils.isEmpty(paramInitOptions.getAppLang())) {
            PushConfig.getInstance().setAppLang(paramInitOptions.getAppLang());
          }

          // The window is kept only when 0 ≤ start < end < 48. For example, 8 and 22 are stored,
          // 22 and 30 also pass, and 22 and 8 are rejected and logged.
          if ((startHour >= 0) && (startHour < endHour) && (endHour < 48)) {
            CommonUtils.putIntPref(PushContext.appContext, "InnerConfig", "key_start_hour", startHour);
            CommonUtils.putIntPref(PushContext.appContext, "InnerConfig", "key_end_hour", endHour);
          } else {
            PushLog.getLogger().d("invalid params, startHour=" + startHour + " endHour=" + endHour);
          }

          int notificationStatus = PushHelper.getNotificationStatus(PushContext.appContext);
          PushConfig.getInstance().setSilent(notificationStatus);
          CommonUtils.putBooleanPref(PushContext.appContext, "InnerConfig", "key_use_httpSig", paramInitOptions.isUseHttpSig());
          CommonUtils.putBooleanPref(PushContext.appContext, "InnerConfig", "key_use_jpush", paramInitOptions.isUseJPush());
          CommonUtils.putBooleanPref(PushContext.appContext, "InnerConfig", "key_notification_permission", paramInitOptions.isAppAllowSelfWake());

          // Queues message 23 so the self-wake state is refreshed after the preferences above are
          // written.
          scheduleChannelSwitch();
          List<PushChannel> lazyInitList = paramInitOptions.getLazyInitList();
          if ((lazyInitList != null) && (lazyInitList.size() > 0)) {
            // lazyChannels is guarded by the PushChannelProxy class lock, which other code
            // touching that list must also take.
            synchronized (PushChannelProxy.class) {
              this.channelManager.lazyChannels.addAll(lazyInitList);
            }
          }
        }

        // Saved even without options, so the stored channel list always matches the classes that
        // load in this process.
        String str = getChannelArrayJson();
        CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_channel_array", str);

        Doggy localDoggy = PushLog.getLogger();
        StringBuilder localStringBuilder = new StringBuilder().append("Client Channel Array:").append(str).append(" SDK=");
        String ss = "2.3.17" + (debug ? "(debug) " : " ") + ((startHour != -1) && (endHour != -1) ? new StringBuilder().append(startHour).append(":").append(endHour).append(" ").toString() : " ") + PushContext.appContext.getPackageName() + "=" + android.os.Process.myPid();

        localDoggy.d(localStringBuilder.append(ss).toString());
        PushConfig localConfig = PushConfig.getInstance();
        PackageInfo localPackageInfo = PushLog.getPackageInfo4(PushContext.appContext);
        String versionName = "";
        if (localPackageInfo != null) {
          versionName = app.common.util2.CommonUtils.getVersionNameFromInfo(localPackageInfo);
        }
        // A change of app version or SDK level forces a reupload; the first run counts as a change
        // because the saved value starts empty.
        String savedVersion = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_version", "");
        if ((!TextUtils.isEmpty(versionName)) && (!savedVersion.equals(versionName))) {
          localConfig.setReuploadFlag(true);
          CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_version", versionName);
        }
        PushConfig localOsConfig = PushConfig.getInstance();
        String osVersion = Integer.toString(Build.VERSION.SDK_INT);
        String savedOsVersion = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_os_version", "");
        if ((!TextUtils.isEmpty(osVersion)) && (!savedOsVersion.equals(osVersion))) {
          localOsConfig.setReuploadFlag(true);
          CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_os_version", osVersion);
        }
        // GDPR mode marks both wake kinds 1 and 2 as forbidden.
        if (GDPRManager.isInGdpr(PushContext.appContext)) {
          PushConfig.getInstance().markNoWake(2);
          PushConfig.getInstance().markNoWake(1);
          PushLog.getLogger().d("isGDPR forbid activity&service wake.");
        }
        // Either connects or, when that is unavailable, queues message 3 to request the strategy.
        buildHubbleConnection();
        WakeManager localWakeManager = getChannelHandler();
        // Without a valid source package, the self-wake upload (19) is scheduled 10 s later.
        if (TextUtils.isEmpty(localWakeManager.validSourcePkg)) {
          localWakeManager.handler.sendEmptyMessageDelayed(19, 10000L);
        }
        registerConnectivityReceiver();
      }
    } catch (Throwable localThrowable) {
      // Test mode rethrows so the failure surfaces; otherwise the failure is only logged.
      if (MeituPush.isOpenTest) {
        throw localThrowable;
      }
      PushLog.getLogger().e("MeituPush init failed", localThrowable);
    }
  }

  /**
   * Failures are logged, so JPush setup never aborts the caller.
   */
  public void initJpush() {
    try {
      JPushInterface.setDebugMode(PushConfig.getInstance().isDebug());
      JPushInterface.init(PushContext.appContext);
      PushLog.getLogger().d("jpush.wake init done.");
    } catch (Throwable localThrowable) {
      PushLog.getLogger().e("initJpushWake errors." + localThrowable.getMessage());
    }
  }

  /**
   * If the lookup throws, the default listener created at field initialization stays in place.
   */
  public final void initPushkitListener() {
    try {
      this.pushkitListener = MatchMaker.getPushkitListener();
    }
    catch (Throwable localThrowable) {
      PushLog.getLogger().d("no pushkit.action.PushkitListener");
    }
  }

  /**
   * Empty strings pass as true without touching the cache. Otherwise the result is whatever
   * RecentTokenCache.addToken reports, and the cache is created on first use.
   */
  public synchronized boolean checkFilter(String paramString) {
    if (TextUtils.isEmpty(paramString)) {
      return true;
    }
    if (this.tokenFilter == null) {
      this.tokenFilter = new RecentTokenCache();
    }
    return this.tokenFilter.addToken(paramString);
  }

  /**
   * Stores the token under its channel id only when TokenInfo.isDiff reports a change, and returns
   * whether it did. A null token returns false.
   */
  public final synchronized boolean updateTokenInfo(TokenInfo paramTokenInfo) {
    if (paramTokenInfo == null) {
      return false;
    }
    boolean updated = false;
    int channelId = paramTokenInfo.pushChannel.getPushChannelId();
    TokenInfo storedToken = (TokenInfo)this.tokenInfos.get(channelId);

    if (TokenInfo.isDiff(storedToken, paramTokenInfo)) {
      this.tokenInfos.put(channelId, paramTokenInfo);
      updated = true;
    }
    return updated;
  }

  /**
   * Non-MT_PUSH tokens are ignored. The argument must be non-null because its channel is read
   * unconditionally.
   */
  public void sendTokenMessage(TokenInfo paramTokenInfo) {
    if ((PushContext.appContext == null) || (paramTokenInfo.pushChannel.getPushChannelId() != PushChannel.MT_PUSH.getPushChannelId())) {
      return;
    }
    Message localMessage = this.handler.obtainMessage(22, paramTokenInfo);
    this.handler.sendMessage(localMessage);
  }

  /**
   * Nothing is reported until the SDK has a token. A null info or an id of "0" is skipped.
   */
  public void notifyMessageReceived(PushInfo paramPushInfo) {
    if (MeituPush.getTokenInfo() == null) {
      PushLog.getLogger().e("notifyMsgReceived deviceToken is null");
      return;
    }
    if ((paramPushInfo != null) && (!"0".equals(paramPushInfo.id))) {
      Message localMessage = Message.obtain();
      localMessage.what = 6;
      localMessage.obj = paramPushInfo;
      this.handler.sendMessage(localMessage);
    }
  }

  /**
   * If no token is ready, the channels from the config are switched on instead of uploading.
   * Otherwise, when the strategy was already requested and no reupload is pending, it stops.
   */
  public void notifyNeedUploadToken2() {
    if (!PushConfig.getInstance().isTokenReady()) {
      PushLog.getLogger().e("notifyNeedUploadToken() goto turnOnPush. isTokenReady false.");
      PushChannel[] arrayOfPushChannel = PushConfig.getPushChannels();
      switchChannels(arrayOfPushChannel);
      return;
    }
    if ((!PushConfig.getInstance().isReuploadPending()) && (this.hasRequestStrategy)) {
      PushLog.getLogger().e("notifyNeedUploadToken return. hasRequestStrategy true.");
      return;
    }
    PushConfig localPushConfig = PushConfig.getInstance();
    String str = getLanguage(PushContext.appContext);
    String savedLang = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_lang", "");
    // A changed language forces a reupload, so the server sees the new language with the token.
    if ((!TextUtils.isEmpty(str)) && (!savedLang.equals(str))) {
      localPushConfig.setReuploadFlag(true);
      CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_lang", str);
    }
    // A null argument means no new token is added as pending; only stored and pending tokens are
    // compared.
    notifyUploadToken(null);
  }

  /**
   * Returns when offline or when the combine mode is -1. Mode 1 uploads a main and manufacturer
   * pair, and mode 0 uploads a single token.
   */
  public void notifyUploadToken(TokenInfo paramTokenInfo) {
    if (!PushLog.isNetworkConnected(PushContext.appContext))
    {
      return;
    }
    int combineMode = MeituPush.isCombine();
    if (combineMode == -1) {
      return;
    }

    PushConfig localPushConfig = PushConfig.getInstance();

    // Pending tokens are written under the PushConfig lock, and only for channel ids
    // PushChannel.isValid accepts.
    synchronized (localPushConfig) {
      if ((paramTokenInfo != null) && (paramTokenInfo.pushChannel != null) && (!TextUtils.isEmpty(paramTokenInfo.deviceToken))) {
        int channelId = paramTokenInfo.pushChannel.getPushChannelId();
        if (PushChannel.isValid(channelId)) {
          PushLog.getLogger().d("setPendingTokenInfo " + paramTokenInfo.pushChannel.name());
          localPushConfig.pendingTokenInfos.put(channelId, paramTokenInfo);
        }
      }
    }

    // In single mode, a manufacturer token plus an existing MT_PUSH token (stored or pending)
    // switches to combined mode with the manufacturer's channel.
    if ((combineMode == 0) && (PushChannel.isManufactor(paramTokenInfo))) {
      TokenInfo mtToken = PushConfig.getInstance().getTokenInfoByChannel(PushChannel.MT_PUSH);

      mtToken = mtToken == null ? PushConfig.getInstance().getPendingTokenInfo(PushChannel.MT_PUSH.getPushChannelId()) : mtToken;

      if (PushChannel.isMeitu(mtToken))
      {
        PushConfig.getInstance().setCombineChannel(paramTokenInfo.pushChannel.getPushChannelId());
        PushLog.getLogger().d("switch single meitu to combine. notify is manu.");
        combineMode = 1;
      }
    }

    boolean isDiff = false;
    boolean isReupload = PushConfig.getInstance().isReuploadPending();
    PendingIntent localPendingIntent = null;
    if (combineMode == 1) {
      TokenInfo mainToken = PushConfig.getInstance().getTokenInfoByChannel(PushChannel.MT_PUSH);
      TokenInfo manuToken = PushConfig.getInstance().getCombineTokenInfo();
      TokenInfo pendingMainToken = PushConfig.getInstance().getPendingTokenInfo(PushChannel.MT_PUSH.getPushChannelId());
      TokenInfo pendingManuToken = PushConfig.getInstance().getPendingTokenInfo(PushConfig.getInstance().getCombineChannel());

      boolean diffMain = TokenInfo.isDiff(mainToken, pendingMainToken);
      boolean diffManu = TokenInfo.isDiff(manuToken, pendingManuToken);
      // A pending token replaces the stored one whenever they differ, so the newest token of each
      // kind is what gets uploaded.
      mainToken = diffMain ? pendingMainToken : mainToken;
      manuToken = diffManu ? pendingManuToken : manuToken;

      // The same action, component, package and request code are used every time, so cancelAlarm
      // below matches the alarm set by an earlier call.
      String timeoutAction = "action.token.timeout." + PushLog.getMetaData(PushContext.appContext, "PUSH_KIT_APP_ID");

      Intent localIntent = new Intent(timeoutAction);
      localIntent.setClassName(PushContext.appContext, InnerReceiver.class.getName());
      localIntent.setPackage(PushContext.appContext.getPackageName());
      try {
        localPendingIntent = PendingIntent.getBroadcast(PushContext.appContext, 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      }
      catch (Throwable localThrowable)
      {
        PushLog.getLogger().e("getBroadcast errors", localThrowable);
      }
      if (localPendingIntent == null)
      {
        return;
      }
      // If either token is still missing, a 15 s timeout alarm is set and the method waits. A
      // later call with both tokens cancels it below.
      if ((manuToken == null) || (mainToken == null)) {
        PushLog.scheduleAlarm(PushContext.appContext, localPendingIntent, 15000L);
        PushLog.getLogger().e("setAlarmForTimeout, return");
        return;
      }
      // The second token must be a manufacturer token; otherwise the combined upload is abandoned.
      if (!PushChannel.isManufactor(manuToken)) {
        PushLog.getLogger().e("notifyUploadToken return. reqTokenInfoManu is NOT manu. " + manuToken);

        return;
      }
      PushLog.cancelAlarm(PushContext.appContext, localPendingIntent);
      PushLog.getLogger().d("notifyUploadToken cancelAlarmForTimeout");
      if ((diffMain) || (diffManu)) {
        isDiff = true;
      }
      if (isDiff) {
        PushConfig.getInstance().setReuploadFlag(true);
        isReupload = true;
      }

      // Uploads on a token change, a pending reupload or the launch bind. For example, with no
      // diff and no reupload but needLaunchBind true, it still uploads.
      boolean shouldUpload = (isDiff) || (isReupload) || (this.needLaunchBind);

      PushLog.getLogger().d("notifyUploadToken combine:" + shouldUpload + ", isReupload=" + isReupload + " isDiff=" + isDiff + " diffMain=" + diffMain + " diffManu=" + diffManu + " needLaunchBind=" + this.needLaunchBind);

      if (shouldUpload)
        sendUploadMessage(mainToken, manuToken);
    }
    else if (combineMode == 0)
    {
      TokenInfo singleToken = PushConfig.getInstance().getSingleTokenInfo();

      boolean singleDiff = TokenInfo.isDiff(singleToken, paramTokenInfo);

      if (singleDiff) {
        PushConfig.getInstance().setReuploadFlag(true);
        isReupload = true;
      }
      singleToken = singleDiff ? paramTokenInfo : singleToken;

      boolean shouldUpload = (singleDiff) || (isReupload) || (this.needLaunchBind);

      PushLog.getLogger().d("notifyUploadToken single:" + shouldUpload + ", isReupload=" + isReupload + " isDiff=" + singleDiff + " needLaunchBind=" + this.needLaunchBind);

      if (shouldUpload)
        sendUploadMessage(singleToken, null);
    }
  }

  /**
   * Both updateTokenInfo calls always run because their results are kept before being combined.
   * Message 2 is posted only if either token changed. For example, an unchanged main and a new
   * manufacturer token still post the pair, while repeated identical calls post nothing until
   * clearTokenInfos runs.
   */
  public final void sendUploadMessage(TokenInfo mainToken, TokenInfo manuToken)
  {
    boolean manuUpdated;
    boolean mainUpdated = updateTokenInfo(mainToken);
    manuUpdated = updateTokenInfo(manuToken);

    boolean anyUpdated = (mainUpdated) || (manuUpdated);

    PushLog.getLogger().d("notifyUploadToken=" + anyUpdated + ", main=" + mainUpdated + " manu=" + manuUpdated);
    if (anyUpdated) {
      Message localMessage = Message.obtain();
      localMessage.what = 2;
      localMessage.obj = new Pair(mainToken, manuToken);
      this.handler.sendMessage(localMessage);
    }
  }

  /**
   * Built once and also stored in PushLog.pushHelper, under the PushLog class lock. The
   * same 10-second value is passed to three builder settings.
   */
  public OkHttpClient getHttpClient()
  {
    if (this.httpClient == null) {
      // OkHttp runs application interceptors in the order added, so the common-params interceptor
      // acts before the signature interceptor on each request.
      Interceptor[] arrayOfInterceptor = { new CommonParamsInterceptor(), new SigInterceptor() };

      synchronized (PushLog.class) {
        OkHttpClient.Builder localBuilder = new OkHttpClient.Builder();
        long timeout = 10;
        localBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        localBuilder.readTimeout(timeout, TimeUnit.SECONDS);
        localBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
        localBuilder.retryOnConnectionFailure(true);
        for (int i = 0; i < 2; i++) {
          localBuilder.addInterceptor(arrayOfInterceptor[i]);
        }
        PushLog.pushHelper = localBuilder.build();
      }
      this.httpClient = PushLog.pushHelper;
    }

    return this.httpClient;
  }

  /**
   * Registers only on API level 24 and above, once per instance, because the receiver is assigned
   * before the registration is posted to the main looper.
   */
  public final void registerConnectivityReceiver() {
    if (this.innerReceiver != null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      final IntentFilter localObject1 = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
      this.innerReceiver = new InnerReceiver();
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          PushContext.appContext.registerReceiver(PushManager.this.innerReceiver, localObject1);
          PushLog.getLogger().d("pushkit register CONNECTIVITY_ACTION " + Build.VERSION.SDK_INT);
        }
      });
    }
  }

  /**
   * When the connection library is unsupported or no client is available, the strategy request
   * (message 3) is queued instead. The debug flag picks between the two base-URL pairs.
   */
  public final void buildHubbleConnection() {
    if (!PushHelper.isHubbleSupported()) {
      this.handler.sendEmptyMessage(3);
      return;
    }

    OkHttpClient localOkHttpClient = getHttpClient();
    if (localOkHttpClient == null) {
      this.handler.sendEmptyMessage(3);
      return;
    }

    boolean bool = PushConfig.getInstance().isDebug();

    String str1 = bool ? "http://prepush.vendor.example/" : "https://push.vendor.example/";

    String str2 = bool ? "http://testpush2.vendor.example/" : "https://push2.vendor.example/";

    Hubble.buildConnection(localOkHttpClient, new BuildConnectionListener()
    {
    }
    , new String[] { str1, str2 });
  }

  /**
   * Accepts one channel, or two where exactly one is MT_PUSH; more than two are rejected. For
   * example, [MT_PUSH, HUA_WEI] keeps those two, turns off GE_TUI, XIAO_MI, FCM, MEI_ZU, OPPO and
   * VIVO by reflection, then starts MT_PUSH and HUA_WEI.
   */
  public void switchChannels(PushChannel[] paramArrayOfPushChannel)
  {
    if ((paramArrayOfPushChannel == null) || (paramArrayOfPushChannel.length == 0)) {
      PushLog.getLogger().e("No PushChannel to switch");
      return;
    }

    PushChannel localObject1 = null;
    PushChannel[] localObject2;
    // Mode flag: 0 for a single channel, 1 for combined; other lengths return before it is read.
    int i = 0xFFFFFFFF;
    PushChannel localPushChannel = null;

    if (paramArrayOfPushChannel.length == 1) {
      i = 0;
      localPushChannel = paramArrayOfPushChannel[0];
    } else if (paramArrayOfPushChannel.length == 2) {
      i = 1;
      for (int j = 0; j < paramArrayOfPushChannel.length; j++) {
        if (paramArrayOfPushChannel[j] == null) {
          PushLog.getLogger().e("channel is null.continue.i=" + j);
        }
        else if (paramArrayOfPushChannel[j].getPushChannelId() == PushChannel.MT_PUSH.getPushChannelId())
          localPushChannel = paramArrayOfPushChannel[j];
        else {
          localObject1 = paramArrayOfPushChannel[j];
        }
      }
      if (localPushChannel == null) {
        PushLog.getLogger().e("arrChannel.length=2 but no MT_PUSH,return.");
        return;
      }
      if (localObject1 == null) {
        PushLog.getLogger().e("arrChannel.length=2 but both are MT_PUSH,return.");
        return;
      }
    } else if (paramArrayOfPushChannel.length > 2) {
      PushLog.getLogger().e("PushChannel.length > 2, return.");
      return;
    }

    if (i == 0) {
      TokenInfo localTokenInfo = MeituPush.getTokenInfo();
      PushChannel fromChannel = localTokenInfo != null ? localTokenInfo.pushChannel : PushChannel.NONE;

      localObject2 = new PushChannel[] { localPushChannel };
      PushLog.getLogger().d("switch single, switch channel from " + fromChannel + " to channel " + localPushChannel);
    } else {
      PushLog.getLogger().d("switch combine, channel[" + localObject1.name() + ",MT_PUSH]");
      localObject2 = new PushChannel[] { localPushChannel, localObject1 };
    }

    // In single mode this is NONE's id, so only the chosen channel is spared from being turned
    // off.
    int j = localObject1 == null ? PushChannel.NONE.getPushChannelId() : localObject1.getPushChannelId();

    int k = localPushChannel.getPushChannelId();

    int[] arrayOfInt = { PushChannel.GE_TUI.getPushChannelId(), PushChannel.XIAO_MI.getPushChannelId(), PushChannel.FCM.getPushChannelId(), PushChannel.MT_PUSH.getPushChannelId(), PushChannel.HUA_WEI.getPushChannelId(), PushChannel.MEI_ZU.getPushChannelId(), PushChannel.OPPO.getPushChannelId(), PushChannel.VIVO.getPushChannelId() };

    for (int m = 0; m < arrayOfInt.length; m++) {
      if ((arrayOfInt[m] != PushChannel.NONE.getPushChannelId()) && (arrayOfInt[m] != k) && (arrayOfInt[m] != j))
      {
        // A channel whose class does not load is skipped rather than turned off.
        Class localClass = this.channelManager != null ? this.channelManager.loadChannelClass(arrayOfInt[m]) : null;

        if (localClass != null) {
          PushChannelProxy.reflectTurnOffPush(localClass);
        }
      }
    }
    // Turning off happens first, so the chosen channels start only after the others are stopped.
    updateChannels(localObject2);
  }
}
