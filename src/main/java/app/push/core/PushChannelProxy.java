/*
 * Drives the individual push channel implementations. Each is located by reflection from a class
 * name built from the channel id, and the class is cached per id. Every operation looks up the
 * class with loadChannelClass and then calls a static method on it by name: init(Bundle), or
 * turnOnPush, turnOffPush, clearNotification or freshSelfWakeState, which take the SDK context.
 * lazyChannels holds channels whose turn-on is postponed; turnOnChannels skips them, and
 * releaseLazyInit removes one and may turn it on. Reflection exceptions are caught and logged.
 */
package app.push.core;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import com.renvozo.pushkit.sdk.MeituPush;
import com.renvozo.pushkit.sdk.info.PushChannel;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

/**
 * 推送SDK，各种推送渠道调用接口
 */
public class PushChannelProxy {

    /**
     * Channels whose turn-on waits for releaseLazyInit; they are read and changed under the
     * PushChannelProxy class lock.
     */
    public List<PushChannel> lazyChannels = new LinkedList<>();

    /**
     * Loaded channel classes keyed by channel id. Failed loads are not stored, so they are tried
     * again on the next call.
     */
    public SparseArray<Class> channelClasses = new SparseArray<>();

    /**
     * Returns the implementation class for a channel id, or null. Ids at or below the NONE id,
     * above the upper-bound constant's id, or equal to the one excluded id return null without a
     * lookup. Otherwise the class name is the fixed prefix plus the decimal id, so id 5 loads
     * prefix + "5".
     */
    public Class loadChannelClass(int channelId) {
        if (channelId <= PushChannel.NONE.getPushChannelId() || channelId > PushChannel.VIVO.getPushChannelId()) {
            return null;
        }
        if (channelId == PushChannel.APNS.getPushChannelId()) {
            return null;
        }

        Class clazz = null;
        clazz = channelClasses.get(channelId);
        if (clazz != null) {
            return clazz;
        } else {
            StringBuilder pushChannelClass = new StringBuilder();
            pushChannelClass.append("com.renvozo.library.pushkit.PushChannel");
            pushChannelClass.append(channelId);

            try {
                clazz = Class.forName(pushChannelClass.toString());
            } catch (Exception e) {
                PushLog.getLogger().e("loadPushChannelClass failed!" + e.getMessage());
            }

            if (clazz != null) {
                channelClasses.put(channelId, clazz);
            }
        }
        return clazz;
    }

    /**
     * Calls the static init(Bundle) of each non-null channel whose class loads. All channels get
     * one shared Bundle that carries only the debug flag from PushConfig. A failure in one channel
     * is logged and the loop moves on to the next.
     */
    public void initChannels(PushChannel[] channels) {
        boolean debug = PushConfig.getInstance().isDebug();
        Bundle options = new Bundle();
        options.putBoolean("debug", debug);

        for (PushChannel channel : channels) {
            if (channel == null) {
                continue;
            }
            int pushChannelId = channel.getPushChannelId();

            Class clazz = loadChannelClass(pushChannelId);
            if (clazz != null) {
                PushLog.getLogger().d("start to init " + pushChannelId);
                Method method = null;
                try {
                    method = clazz.getMethod("init", new Class[]{Bundle.class});
                    method.invoke(null, options);
                } catch (Exception e) {
                    PushLog.getLogger().e("reflectInit failed! " + (clazz == null ? "null" : clazz.getSimpleName()), e);
                }
            } else {
                PushLog.getLogger().d("init failed " + pushChannelId);
            }
        }
    }


    /**
     * Clears notifications only for two device makers, matched by a substring of the lower-cased
     * manufacturer name, and each maps to its own channel id. On every other device the method
     * returns without doing anything.
     */
    public void clearNotifications() {
        int singleChannelId = PushChannel.NONE.getPushChannelId();
        String manufactuer = Build.MANUFACTURER.toLowerCase();
        if (manufactuer.contains("xiaomi")) {
            singleChannelId = PushChannel.XIAO_MI.getPushChannelId();
        } else if (manufactuer.contains("meizu")) {
            singleChannelId = PushChannel.MEI_ZU.getPushChannelId();
        }

        if (singleChannelId == PushChannel.NONE.getPushChannelId()) {
            return;
        }
        Class targetClazz = loadChannelClass(singleChannelId);
        Method method = null;
        try {
            method = targetClazz.getMethod("clearNotification", new Class[]{Context.class});
            method.invoke(null, MeituPush.getContext());
        } catch (Exception e) {
            PushLog.getLogger().e("reflectClearNotification failed!", e);
        }
    }

    /**
     * Ends the postponement of one channel. It turns the channel on only if it was in lazyChannels
     * and its id matches PushConfig's single channel, the combine channel or the MT_PUSH id. An
     * unlisted channel is only logged, so a second call for the same channel does nothing.
     */
    public void releaseLazyInit(PushChannel channel) {
        boolean listed = false;
        synchronized (PushChannelProxy.class) {
            listed = lazyChannels.remove(channel);
        }
        PushLog.getLogger().d("PushChannelProxy releaseLazyInit " + channel.name() + ":" + listed);
        if (!listed) {
            return;
        }
        PushConfig config = PushConfig.getInstance();
        int pushChannelId = channel.getPushChannelId();
        boolean s = pushChannelId == config.getSingleChannel()
                || pushChannelId == config.getCombineChannel()
                || pushChannelId == PushChannel.MT_PUSH.getPushChannelId();
        if (s) {
            Class clazz = loadChannelClass(channel.getPushChannelId());
            reflectTurnOnPush(clazz);
        } else {
            PushLog.getLogger().d("PushChannelProxy isStrategyChannel false. " + channel.name());
        }
    }

    /**
     * Turns on each non-null channel whose class loads, except channels still in lazyChannels,
     * which wait for releaseLazyInit. The membership check holds the class lock, but the turn-on
     * call runs outside it.
     */
    public void turnOnChannels(PushChannel[] channels) {
        for (PushChannel channel : channels) {
            if (channel == null) {
                continue;
            }
            Class clazz = loadChannelClass(channel.getPushChannelId());
            if (clazz != null) {
                boolean lazy;
                synchronized (PushChannelProxy.class) {
                    lazy = lazyChannels.contains(channel);
                }
                if (lazy) {
                    PushLog.getLogger().d("PushChannelProxy skit turnOn wait for app call `releaseLazyInit4TurnOn` : " + channel.name());
                } else {
                    reflectTurnOnPush(clazz);
                }
            }
        }
    }

    /**
     * Calls the class's static freshSelfWakeState(Context) with the SDK context. A null class is
     * ignored, and failures are logged at debug level.
     */
    public void freshSelfWakeState(Class clazz) {
        if (clazz == null) {
            return;
        }
        try {
            Method method = clazz.getMethod("freshSelfWakeState", new Class[]{Context.class});
            method.invoke(null, MeituPush.getContext());
        } catch (Exception e) {
            PushLog.getLogger().d("PushChannelProxy freshSelfWakeState failed! " + clazz.getSimpleName(), e);
        }
    }

    /**
     * Calls static turnOnPush(Context) on the class with the SDK context. A null class is ignored,
     * and any exception from the lookup or from the call is logged, not thrown.
     */
    public static void reflectTurnOnPush(Class clazz) {
        if (clazz == null) {
            return;
        }

        try {
            Method method = clazz.getMethod("turnOnPush", new Class[]{Context.class});
            method.invoke(null, MeituPush.getContext());
        } catch (Exception e) {
            PushLog.getLogger().d("PushChannelProxy reflectTurnOnPush failed! " + clazz.getSimpleName(), e);
        }
    }

    /**
     * Calls turnOffPush(Context) with the SDK context. A null class is ignored, and exceptions are
     * logged.
     */
    public static void reflectTurnOffPush(Class clazz) {
        if (clazz == null) {
            return;
        }

        try {
            Method method = clazz.getMethod("turnOffPush", new Class[]{Context.class});
            method.invoke(clazz, MeituPush.getContext());
        } catch (Exception e) {
            PushLog.getLogger().d("PushChannelProxy reflectTurnOffPush failed! " + clazz.getSimpleName(), e);
        }
    }
}
