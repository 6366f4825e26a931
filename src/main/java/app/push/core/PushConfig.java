/*
 * Stores push SDK settings in the InnerConfig preferences of PushContext.appContext, which must be
 * set before any accessor runs, and exposes them through one process-wide instance. The combine
 * mode selects channels: 1 means MT_PUSH plus a combine channel, 0 means a single channel, and the
 * unset default -1 gives no channels and no ready token. Identity setters (imei, gid, uid,
 * country, language, silent mode) raise the reupload flag, and some also raise the rebind-alias
 * flag, when the value changes. Tokens are stored per channel as channel-id-underscore-token
 * strings.
 */
package app.push.core;

import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.URLUtil;

import app.common.util.CommonUtils;

import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.TokenInfo;

import java.util.Random;

public class PushConfig {

    /**
     * Created eagerly in the static initializer, so getInstance normally just returns it. Its null
     * branch matters only if this public field is reset.
     */
    public static PushConfig instance;
    public static String sdkVersion = "2.3.17";
    /**
     * Kept only in memory and keyed by push channel id, unlike the tokens that saveTokenInfo
     * persists.
     */
    public SparseArray<TokenInfo> pendingTokenInfos = new SparseArray<>();

    static {
        new Random().nextInt(3600);
        instance = new PushConfig();
    }

    public static PushConfig getInstance() {
        if (instance == null) {
            instance = new PushConfig();
        }
        return instance;
    }

    /**
     * Writes only on a change, raises the reupload flag when it does, and returns whether it
     * wrote. The unset default is -1: on a fresh install setSilent(0) stores 0 and returns true, a
     * second setSilent(0) returns false, and setSilent(-1) returns false without writing.
     */
    public boolean setSilent(int silent) {
        if (CommonUtils.getPrefInt(PushContext.appContext, "InnerConfig", "key_silent", -1) != silent) {
            CommonUtils.putIntPref(PushContext.appContext, "InnerConfig", "key_silent", silent);
            getInstance().setReuploadFlag(true);
            PushLog.getLogger().d("set new silent : " + silent + " and reupload true.");
            return true;
        }
        return false;
    }

    /**
     * Defaults to 1 when the key was never stored; this class has no setter for it.
     */
    public int getShowNewNotification() {
        return CommonUtils.getPrefInt(PushContext.appContext, "InnerConfig", "key_show_new_notification", 1);
    }

    public boolean isReuploadPending() {
        return CommonUtils.getBooleanPref(PushContext.appContext, "InnerConfig", "key_reupload_flag", false);
    }

    public PushConfig setReuploadFlag(boolean notifySrv) {
        CommonUtils.putBooleanPref(PushContext.appContext, "InnerConfig", "key_reupload_flag", notifySrv);
        return this;
    }

    /**
     * An empty or null imei backs up a non-empty previous value under key_imei_un and then stores
     * the empty value. A different non-empty value sets both the rebind-alias and reupload flags,
     * and an identical value sets no flag. The value is written in every case.
     */
    public PushConfig setImei(String imei) {
        String oldImei = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_imei", "");
        if (TextUtils.isEmpty(imei)) {
            if (!TextUtils.isEmpty(oldImei)) {
                CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_imei_un", oldImei);
            }
        } else if (!oldImei.equals(imei)) {
            setReBindAliasFlag(true);
            setReuploadFlag(true);
        }
        CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_imei", imei);
        return this;
    }

    /**
     * Follows the same rules as setImei, using key_gid and key_gid_un.
     */
    public PushConfig setGid(String gid) {
        String oldGid = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_gid", "");
        if (TextUtils.isEmpty(gid)) {
            if (!TextUtils.isEmpty(oldGid)) {
                CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_gid_un", oldGid);
            }
        } else if (!oldGid.equals(gid)) {
            setReBindAliasFlag(true);
            setReuploadFlag(true);
        }
        CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_gid", gid);
        return this;
    }

    public String getImei() {
        return CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_imei", "");
    }

    public String getGid() {
        return CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_gid", "");
    }

    /**
     * An empty value is ignored and the stored country kept. A changed value is written and raises
     * the reupload flag.
     */
    public PushConfig setCountry(String country) {
        String oldCountry = getCountry();
        if (!TextUtils.isEmpty(country) && !oldCountry.equals(country)) {
            setReuploadFlag(true);
            CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_country", country);
        }
        return this;
    }

    public String getCountry() {
        return CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_country", "");
    }

    /**
     * Always stores the channel id, and switches the mode to combined (1) if it held anything
     * else. The reupload flag is raised only on that switch, so replacing the combine channel
     * while already combined raises no flag.
     */
    public PushConfig setCombineChannel(int type) {
        CommonUtils.putIntPref(PushContext.appContext, "InnerConfig", "key_combine_channel", type);
        if (getCombine() != 1) {
            getInstance().setCombine(1);
            getInstance().setReuploadFlag(true);
        }
        return this;
    }

    public int getCombineChannel() {
        return CommonUtils.getPrefInt(PushContext.appContext, "InnerConfig", "key_combine_channel", PushChannel.NONE.getPushChannelId());
    }

    public final PushConfig setCombine(int combineType) {
        PushLog.getLogger().d("setCombine type=" + combineType);
        CommonUtils.putIntPref(PushContext.appContext, "InnerConfig", "key_combine", combineType);
        return this;
    }

    public int getCombine() {
        return CommonUtils.getPrefInt(PushContext.appContext, "InnerConfig", "key_combine", -1);
    }

    public boolean isDebug() {
        return CommonUtils.getBooleanPref(PushContext.appContext, "InnerConfig", "key_debug", false);
    }

    /**
     * A stored http or https URL wins and gets a trailing slash if it lacks one, so paths can be
     * appended directly. Any other stored value, including empty, falls back to the built-in host
     * that the debug flag selects.
     */
    public String getHost() {
        String host = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_host", "");
        if (URLUtil.isNetworkUrl(host)) {
            if (!host.endsWith("/")) {
                host += "/";
            }
        } else {
            if (isDebug()) {
                host = "http://pre.pushserver.example/";
            } else {
                host = "https://pushserver.example/";
            }
        }
        return host;
    }

    /**
     * The value is split at the first underscore, so "7_ab_c" gives channel 7 and token "ab_c". A
     * channel part that is not an integer is logged and yields null, as does an empty or missing
     * value.
     */
    public TokenInfo readTokenInfo(String key) {
        String tokenInfo = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", key, "");
        if (TextUtils.isEmpty(tokenInfo)) {
            return null;
        }
        // stored as <channelId>_<token>; the token itself may contain '_'
        int i = tokenInfo.indexOf('_');
        String channelIdStr = tokenInfo.substring(0, i);
        String token = tokenInfo.substring(i + 1);
        try {
            int channelId = Integer.parseInt(channelIdStr);
            return new TokenInfo(PushChannel.getPushChannel(channelId), token);
        } catch (Exception e) {
            PushLog.getLogger().e("getTokenInfo parse failed ", e);
        }
        return null;
    }

    public TokenInfo getPendingTokenInfo(int pushChannelId) {
        return pendingTokenInfos.get(pushChannelId);
    }

    public synchronized void clearPendingTokenInfo() {
        PushLog.getLogger().d("clearPendingTokenInfo");
        pendingTokenInfos.clear();
    }
    public String getAppLang() {
        return CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_app_lang", "");
    }

    /**
     * Compares against the stored value, which defaults to empty, so setAppLang("") on a fresh
     * install writes nothing. A changed language is stored and raises the reupload flag.
     */
    public PushConfig setAppLang(String lang) {
        if (!getAppLang().equals(lang)) {
            setReuploadFlag(true);
            CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_app_lang", lang);
        }
        return this;
    }

    public TokenInfo getSingleTokenInfo() {
        int channelId = getSingleChannel();
        return PushChannel.isValid(channelId) ? getTokenInfoById(channelId) : null;
    }

    public TokenInfo getCombineTokenInfo() {
        int channelId = getCombineChannel();
        return PushChannel.isValid(channelId) ? getTokenInfoById(channelId) : null;
    }

    /**
     * Mode 1 needs non-empty tokens for both MT_PUSH and the combine channel, and mode 0 needs one
     * for the single channel. Any other mode, including the unset -1, reports not ready.
     */
    public boolean isTokenReady() {
        int mode = getCombine();
        boolean result = false;
        if (mode == 1) {
            TokenInfo mtFcmInfo = getTokenInfoByChannel(PushChannel.MT_PUSH);
            TokenInfo combineInfo = getCombineTokenInfo();
            result = mtFcmInfo != null && !TextUtils.isEmpty(mtFcmInfo.deviceToken) && combineInfo != null && !TextUtils.isEmpty(combineInfo.deviceToken);
        } else if (mode == 0) {
            TokenInfo singleInfo = getSingleTokenInfo();
            result = singleInfo != null && !TextUtils.isEmpty(singleInfo.deviceToken);
        }
        return result;
    }

    public long getBindTokenLastTime() {
        return CommonUtils.getPrefLong(PushContext.appContext, "InnerConfig", "key_bind_token_last_time", 0L);
    }

    public void setToWake(String toWake) {
        CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_to_wake", toWake);
    }

    public void setToWakeSuccess(String toWakeSuccess) {
        CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_to_wake_success", toWakeSuccess);
    }

    /**
     * Reads key_token_info_ followed by the id, the key that saveTokenInfo writes. An invalid id
     * returns null without touching preferences.
     */
    public TokenInfo getTokenInfoById(int channelId) {
        if (!PushChannel.isValid(channelId)) {
            return null;
        }
        return readTokenInfo("key_token_info_" + Integer.toString(channelId));
    }

    /**
     * Mode 1 always returns MT_PUSH first, followed by the combine channel when its id is valid.
     * Mode 0 returns one channel, or null if the single id is invalid, and any other mode returns
     * null, so callers must handle null.
     */
    public static PushChannel[] getPushChannels() {
        PushChannel[] pushChannels = null;
        int combine = getInstance().getCombine();
        if (combine == 1) {
            int combineChannel = getInstance().getCombineChannel();
            if (PushChannel.isValid(combineChannel)) {
                PushChannel combinePushChannel = PushChannel.getPushChannel(combineChannel);
                pushChannels = new PushChannel[]{PushChannel.MT_PUSH, combinePushChannel};
            } else {
                pushChannels = new PushChannel[]{PushChannel.MT_PUSH};
            }

        } else if (combine == 0) {
            int singleChannel = getInstance().getSingleChannel();
            if (PushChannel.isValid(singleChannel)) {
                pushChannels = new PushChannel[]{PushChannel.getPushChannel(singleChannel)};
            }
        }
        return pushChannels;
    }

    public void clearLightPushCache() {
        CommonUtils.removePref(PushContext.appContext, "InnerConfig", "key_light_push");
    }

    /**
     * The channel id is appended without a separator, so id 2 uses key_NO_wake2. Only a stored 1
     * counts, and PushConfig has no method that resets the mark.
     */
    public boolean isNoWake(int channelId) {
        int noWake = CommonUtils.getPrefInt(PushContext.appContext, "InnerConfig", "key_NO_wake" + Integer.toString(channelId), 0);
        return noWake == 1;
    }

    public void markNoWake(int channelId) {
        CommonUtils.putIntPref(PushContext.appContext, "InnerConfig", "key_NO_wake" + Integer.toString(channelId), 1);
    }

    public Boolean getNotificationPermission() {
        return CommonUtils.getBooleanPref(PushContext.appContext, "InnerConfig", "key_notification_permission", false);
    }

    public final int getSingleChannel() {
        return CommonUtils.getPrefInt(PushContext.appContext, "InnerConfig", "key_single_channel", PushChannel.NONE.getPushChannelId());
    }

    /**
     * Switches the mode to single (0) unconditionally and, unlike setCombineChannel, raises no
     * reupload flag.
     */
    public PushConfig setSingleChannel(int pushChannelId) {
        PushLog.getLogger().d("set single channel id=" + pushChannelId);
        CommonUtils.putIntPref(PushContext.appContext, "InnerConfig", "key_single_channel", pushChannelId);
        getInstance().setCombine(0);
        return this;
    }

    public PushConfig setReBindAliasFlag(boolean rebind) {
        CommonUtils.putBooleanPref(PushContext.appContext, "InnerConfig", "key_re_bind_alias_flag", rebind);
        return this;
    }

    /**
     * Skipped silently when the channel or token is null or the channel id is invalid; an empty
     * token is still stored. The underscore format is the one readTokenInfo splits.
     */
    public void saveTokenInfo(TokenInfo tokenInfo) {
        PushChannel pushChannel = tokenInfo.pushChannel;
        String token = tokenInfo.deviceToken;
        if (pushChannel != null && token != null) {
            int channelId = pushChannel.getPushChannelId();
            if (!PushChannel.isValid(channelId)) {
                return;
            }
            String channelIdStr = Integer.toString(channelId);
            String key = "key_token_info_" + channelIdStr;
            CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", key, channelIdStr + "_" + token);
        }
    }

    public TokenInfo getTokenInfoByChannel(PushChannel channel) {
        if (channel == null) {
            return null;
        }
        int channelId = channel.getPushChannelId();
        return getTokenInfoById(channelId);
    }

    /**
     * 0 means no user: a previous non-zero uid is backed up under key_uid_long_un before 0 is
     * stored. A different non-zero uid sets the rebind-alias and reupload flags. The legacy string
     * key_uid is removed on every call.
     */
    public PushConfig setUid(long uid) {
        long oldUid = getUid();
        if (uid == 0) {
            if (oldUid != 0) {
                CommonUtils.putLongPrefWithContext(PushContext.appContext, "InnerConfig", "key_uid_long_un", oldUid);
            }
        } else if (oldUid != uid) {
            setReBindAliasFlag(true);
            setReuploadFlag(true);
        }
        CommonUtils.putLongPrefWithContext(PushContext.appContext, "InnerConfig", "key_uid_long", uid);
        CommonUtils.removePref(PushContext.appContext, "InnerConfig", "key_uid");
        return this;
    }

    /**
     * Migrates the legacy string uid. When the long key holds 0, a parseable key_uid is copied
     * into key_uid_long if non-zero, and the finally block removes key_uid whether parsing
     * succeeded or not. For example, "123" returns 123 and is stored as a long, while "abc"
     * returns 0 and the string is dropped.
     */
    public long getUid() {
        long uid = CommonUtils.getPrefLong(PushContext.appContext, "InnerConfig", "key_uid_long", 0L);
        if (uid == 0) {
            String uidStr = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_uid", "");
            if (!TextUtils.isEmpty(uidStr)) {
                try {
                    uid = Long.parseLong(uidStr);
                    if (uid != 0) {
                        CommonUtils.putLongPrefWithContext(PushContext.appContext, "InnerConfig", "key_uid_long", uid);
                    }
                } catch (Exception e) {
                } finally {
                    CommonUtils.removePref(PushContext.appContext, "InnerConfig", "key_uid");
                }
            }
        } else {
            CommonUtils.removePref(PushContext.appContext, "InnerConfig", "key_uid");
        }
        return uid;
    }

}
