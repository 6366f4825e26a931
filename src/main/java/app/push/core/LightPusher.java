/*
 * Keeps light pushes, each a parsed PushInfo paired with its PushChannel, in lightPushCache and
 * mirrors them as a JSON array in the key_light_push preference. It either starts a receiver
 * activity in each target package or posts a local notification routed through InnerReceiver.
 * addLightPush appends and tries an immediate send, and persists the list only when nothing went
 * out; loadLightPushCache restores that list and retries. setForeground flips the static
 * PushManager.initialized flag that gates sending and posts message 16 to the shared handler.
 * Launch failures reach the PushMarker callback as code 2.
 */
package app.push.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import app.common.util.CommonUtils;

import com.renvozo.pushkit.InnerReceiver;
import com.renvozo.pushkit.sdk.MeituPush;
import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds up to five light pushes and delivers them by starting a receiver activity in each target
 * package. Delivery happens only while PushManager.initialized, used here as the foreground
 * state, is false.
 */
public class LightPusher {
    /**
     * Ordered oldest first, because addLightPush evicts index 0 when full. loadLightPushCache
     * replaces the whole list, and every send attempt that gets past the early returns empties it.
     */
    public List<Pair<PushInfo, PushChannel>> lightPushCache = new LinkedList<>();
    public Handler handler;
    public PushMarker callback;

    public LightPusher(Handler handler, PushMarker callback) {
        this.handler = handler;
        this.callback =callback;
    }

    /**
     * Restores the cache from the JSON that addLightPush writes, then tries sending. Entries whose
     * payload does not parse are skipped. The new list exists before parsing starts, so an
     * exception midway still replaces the cache with the entries read so far; only an empty or
     * missing preference keeps the current list.
     */
    public void loadLightPushCache() {
        List<Pair<PushInfo, PushChannel>> cacheList = null;
        String cache = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_light_push", "");
        if (!TextUtils.isEmpty(cache)) {
            cacheList = new LinkedList<>();
            try {
                JSONArray array = new JSONArray(cache);
                int length = array.length();
                for (int index = 0; index < length; index++) {
                    JSONObject object = array.getJSONObject(index);
                    String payload = object.optString("payload");
                    // optInt yields 0 when the key is missing, and getPushChannel is called with
                    // that value as is.
                    int channelId = object.optInt("channelId");
                    PushInfo pushInfo = PushApi.parsePushInfo(payload);
                    if (pushInfo != null) {
                        PushChannel pushChannel = PushChannel.getPushChannel(channelId);
                        cacheList.add(new Pair<>(pushInfo, pushChannel));
                    }
                }
            } catch (Exception e) {
                PushLog.getLogger().e("get light push cache", e);
            }
        }
        if (cacheList != null) {
            lightPushCache = cacheList;
        }
        PushLog.getLogger().d("MSG_BRING_BACK_2_LIFE getLightPushCacheList.size=" + lightPushCache.size());
        sendCachedLightPush();
    }

    /**
     * Returns early when the state is unchanged, so message 16 is posted only on transitions. The
     * flag is written before the message is sent, so the handler already sees the new value; the
     * state travels as a boxed Boolean in obj.
     */
    public void setForeground(boolean isForeground) {
        if (PushManager.initialized == isForeground) return;
        Message message = Message.obtain();
        message.what = 16;
        PushManager.initialized = isForeground;
        message.obj = isForeground;
        handler.sendMessage(message);
    }
    /**
     * Returns false only when the app is flagged foreground or the cache is empty, and in both
     * cases leaves the cache untouched so addLightPush can persist it. Past those checks it
     * returns true even if every entry was skipped or a launch failed.
     */
    public boolean sendCachedLightPush() {
        if (PushManager.initialized) {
            PushLog.getLogger().e("sendLightPush return. isAppForeground=true");
            return false;
        }

        if (lightPushCache.size() == 0) {
            PushLog.getLogger().e("sendLightPush return. cache is empty");
            return false;
        }
        // Iterates over a copy, so a change to lightPushCache during the loop, such as a clear
        // from the error callback, does not disturb the iteration.
        List<Pair<PushInfo, PushChannel>> list = new LinkedList<>(lightPushCache);
        for (Pair<PushInfo, PushChannel> pair : list) {
            PushInfo pushInfo = pair.first;
            PushChannel pushChannel = pair.second;

            // An entry is launched only if the target package has both a light push receiver and
            // an activity for its scheme. Any other entry is skipped and then discarded with the
            // rest below.
            Pair<String, String> activityPair = PushHelper.resolveLightPushReceiver(MeituPush.getContext(), pushInfo.pkg);
            if (activityPair == null) {
                PushLog.getLogger().d("can't find light push activity for " + pushInfo.pkg);
                continue;
            }
            Intent schemeIntent = new Intent(Intent.ACTION_VIEW);
            schemeIntent.setPackage(pushInfo.pkg);
            schemeIntent.setData(Uri.parse(pushInfo.scheme));
            if (PushHelper.resolveActivityInfo(MeituPush.getContext(), schemeIntent) == null) {
                PushLog.getLogger().d("can't find scheme[" + pushInfo.scheme + "] for " + pushInfo.pkg);
                continue;
            }
            Intent intent = new Intent("action.send.light.push");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(pushInfo.pkg);
            intent.setClassName(activityPair.first, activityPair.second);
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("channelId", pushChannel.getPushChannelId());
            intent.putExtra("payload", pushInfo.payload);
            try {
                MeituPush.getContext().startActivity(intent);
                PushLog.getLogger().d("sendLightPush=" + pushInfo.id);
            } catch (Throwable t) {
                PushLog.getLogger().e("sendLightPush exception, break all lightPush task", t);
                callback.onPushError(2);
                break;
            }
        }
        // Each entry gets exactly one attempt: the stored and in-memory caches are wiped whether
        // their entries were sent, skipped or aborted.
        PushLog.getLogger().d("clear light push size=" + list.size());
        PushConfig.getInstance().clearLightPushCache();
        lightPushCache.clear();
        return true;
    }

    /**
     * Posts a notification for one payload instead of launching anything. It requires a valid
     * channel id, a non-empty payload that parses, an id that PushManager.checkFilter accepts (a
     * rejection is logged as a duplicate), and an activity in the target package for the scheme.
     * Tapping the notification broadcasts to InnerReceiver with the resolved package and activity,
     * the channel id, the PushInfo and the raw payload.
     */
    public void showLightPush(String payload, int pushChannelId) {
        PushInfo pushInfo = null;
        if (PushChannel.isValid(pushChannelId) && !TextUtils.isEmpty(payload)) {
            pushInfo = PushApi.parsePushInfo(payload);
            if (pushInfo != null) {
                if (PushManager.getInstance().checkFilter(pushInfo.id)) {
                    Uri data = Uri.parse(pushInfo.scheme);
                    Intent schemeIntent = new Intent(Intent.ACTION_VIEW);
                    schemeIntent.setPackage(pushInfo.pkg);
                    schemeIntent.setData(data);
                    Pair<String, String> activityPair = PushHelper.resolveActivityInfo(MeituPush.getContext(), schemeIntent);
                    if (activityPair == null) {
                        PushLog.getLogger().e("ligth push return. can't find " + pushInfo.scheme + " from " + pushInfo.pkg);
                        return;
                    }
                    NotificationManager manager = (NotificationManager) MeituPush.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    String channelId;
                    Bitmap bitmap = null;
                    Context ctx = MeituPush.getContext();
                    String pkg = MeituPush.getContext().getPackageName();
                    try {
                        // The large icon is this app's own launcher icon. An icon that is not a
                        // BitmapDrawable throws ClassCastException, which is swallowed and leaves
                        // the large icon null.
                        bitmap = ((BitmapDrawable) ctx.getPackageManager().getApplicationIcon(pkg)).getBitmap();
                    } catch (Throwable e) {
                    }
                    Intent intent = new Intent(MeituPush.getContext(), InnerReceiver.class);
                    intent.setPackage(MeituPush.getContext().getPackageName());
                    intent.setAction("action.receive.light.push");
                    intent.setData(data);
                    intent.putExtra("pkg", activityPair.first);
                    intent.putExtra("activity", activityPair.second);
                    intent.putExtra("channelId", pushChannelId);
                    intent.putExtra("pushInfo", pushInfo);
                    intent.putExtra("payload", payload);
                    // The request code is the current time truncated to int, so pushes posted in
                    // different milliseconds get separate PendingIntents and FLAG_UPDATE_CURRENT
                    // does not overwrite an earlier one's extras. FLAG_IMMUTABLE is required when
                    // targeting Android 12 and later.
                    PendingIntent contentIntent = PendingIntent.getBroadcast(MeituPush.getContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    Notification.Builder builder = new Notification.Builder(MeituPush.getContext())
                            .setLargeIcon(bitmap)
                            .setContentTitle(pushInfo.title)
                            .setContentText(pushInfo.desc)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true);
                    // From Android O on, a notification must name a channel. The channel is
                    // created once and reused by its id afterwards.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        channelId = "LightPusher";
                        String name = "Other";
                        if (manager.getNotificationChannel(channelId) == null) {
                            NotificationChannel nc = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                            manager.createNotificationChannel(nc);
                            PushLog.getLogger().d("createNotificationChannel:" + channelId);
                        }

                        builder.setChannelId(channelId);
                    }
                    // The small icon is looked up by resource name and cached in the static field.
                    // A result of 0 means the resource was not found, so the lookup runs again on
                    // the next call.
                    if (MeituPush.smallIcon == 0) {
                        Context cxt = MeituPush.getContext();
                        MeituPush.smallIcon = cxt.getResources().getIdentifier("stat_sys_third_app_notify", "drawable", cxt.getPackageName());
                    }
                    int smallIcon = MeituPush.smallIcon;
                    if (smallIcon != 0) {
                        builder.setSmallIcon(smallIcon);
                    } else {
                        PushLog.getLogger().e("smallIcon=0, show notification failed.");
                    }
                    Notification notification = builder.build();
                    // Reads the ro.build.display.id system property through reflection on the
                    // hidden SystemProperties class and checks it, ignoring case, for a vendor
                    // marker. Each listed reflection failure is logged and leaves isFlyme false.
                    boolean isFlyme = false;
                    try {
                        Class<?> proClass = Class.forName("android.os.SystemProperties");
                        Method getMethod = proClass.getMethod("get", String.class, String.class);
                        String propertyName = "ro.build.display.id";
                        String systemVersion = (String) getMethod.invoke(proClass, propertyName, "");
                        if (!TextUtils.isEmpty(systemVersion) && systemVersion.toLowerCase().contains("flyme")) {
                            isFlyme = true;
                        }
                    } catch (ClassNotFoundException e) {
                        PushLog.getLogger().e("getSysProperty", e);
                    } catch (NoSuchMethodException e) {
                        PushLog.getLogger().e("getSysProperty", e);
                    } catch (IllegalAccessException e) {
                        PushLog.getLogger().e("getSysProperty", e);
                    } catch (IllegalArgumentException e) {
                        PushLog.getLogger().e("getSysProperty", e);
                    } catch (InvocationTargetException e) {
                        PushLog.getLogger().e("getSysProperty", e);
                    }

                    // On such builds this sets the internalApp field of the notification's vendor
                    // extension object to 1. The Field objects are cached in PushHelper, so each
                    // lookup runs once per process; any failure is logged and the notification is
                    // still posted.
                    if (isFlyme) {
                        try {
                            if (PushHelper.cachedAppOpsField == null) {
                                Class mNotification = Notification.class;
                                PushHelper.cachedAppOpsField = mNotification.getDeclaredField("mFlymeNotification");
                            }
                            if (PushHelper.cachedSdkField == null) {
                                Class flymeNotification = Class.forName("android.app.NotificationExt");
                                PushHelper.cachedSdkField = flymeNotification.getDeclaredField("internalApp");
                                PushHelper.cachedSdkField.setAccessible(true); //设置内部应用标识
                                PushHelper.cachedOpField = flymeNotification.getDeclaredField("notificationBitmapIcon");
                                PushHelper.cachedOpField.setAccessible(true);
                            }
                            PushHelper.cachedSdkField.set(PushHelper.cachedAppOpsField.get(notification), 1);
                        } catch (Exception e) {
                            PushLog.getLogger().e("flymeNotification", e);
                        }
                    }
                    // The notification id also comes from the clock, so each light push gets its
                    // own notification rather than replacing the previous one.
                    manager.notify((int) System.currentTimeMillis(), notification);
                    PushLog.getLogger().d("showLightPush.notify=" + pushInfo.id);
                    return;
                } else {
                    PushLog.getLogger().d("showLightPush return. duplicate:" + pushInfo.id);
                    return;
                }
            }
        }
        // Reached when the channel id is invalid, the payload is empty, or the payload does not
        // parse.
        PushLog.getLogger().e("showLightPush return. channelId=" + pushChannelId + " payload=" + payload);
    }


    /**
     * Adds one entry and tries to send everything. With five entries already held, the oldest is
     * evicted: [a,b,c,d,e] plus f becomes [b,c,d,e,f]. A null argument adds nothing but still
     * triggers a send attempt. When the send goes ahead, sendCachedLightPush has already removed
     * the preference, so the code persists only on the false path.
     */
    public void addLightPush(Pair<PushInfo, PushChannel> lightPush) {
        if (lightPush != null) {
            if (lightPushCache.size() == 5) {
                lightPushCache.remove(0);
            }
            lightPushCache.add(lightPush);
        }
        boolean sendSuccess = sendCachedLightPush();
        if (!sendSuccess) { // not sent now, keep it in the cache
            List<Pair<PushInfo, PushChannel>> cacheList = lightPushCache;
            if (cacheList != null && cacheList.size() != 0) {
                try {
                    JSONArray array = new JSONArray();
                    for (Pair<PushInfo, PushChannel> pair : cacheList) {
                        JSONObject object = new JSONObject();
                        // Uses the same payload and channelId shape that loadLightPushCache reads
                        // back.
                        object.put("payload", pair.first.payload);
                        object.put("channelId", pair.second.getPushChannelId());
                        array.put(object);
                    }
                    String cache = array.toString();
                    CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_light_push", cache);
                } catch (JSONException e) {
                    PushLog.getLogger().e("set light push cache", e);
                }
            } else {
                // Memory holds nothing, so the stored copy is removed rather than rewritten.
                PushConfig.getInstance().clearLightPushCache();
            }
        }
    }
}
