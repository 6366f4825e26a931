/*
 * Holds the app key, password, RSA key, channel and version numbers that ApmContext copies when a
 * client is built. Values come either from the three-argument constructor, which runs the RSA key
 * through DataProcessor.formatRsaKey before storing it, or from createConfig. createConfig reads
 * them from the application's manifest meta-data and throws IllegalArgumentException as soon as a
 * required entry is missing. Channel and app version are optional, while createConfig rejects an
 * encrypt version of zero.
 */
package com.renvozo.library.optimus.apm;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvozo.library.optimus.apm.utils.ApmLogger;

import app.common.util2.CommonUtils;

/**
 * User custom setting.
 * */
public class ApmConfig {

    //App key, must not be null.
    public String appKey;

    public String getChannel() {
        return channel;
    }

    //Channel, optional.
    public String channel;

    //RSA key, must not be null.
    public String rsaKey;
    //Password, must not be null.
    public String password;

    //Encrypt version, must not be 0.
    public int encryptVersion = 0;

    //App version code, optional.
    public int appVersion = 0;

    public ApmConfig(String appKey, String rsaKey, String password) {
        // createConfig also goes through this constructor, so the key it reads from meta-data gets
        // the same formatting.
        String formatRsaKey = DataProcessor.formatRsaKey(rsaKey);

        setAppKey(appKey);
        setRsaKey(formatRsaKey);
        setPassword(password);
    }

    public static ApmConfig createConfig(Application application) {
        ApplicationInfo info = null;
        PackageInfo pInfo = null;

        // Any failure is logged and swallowed. Because pInfo is fetched first, a failure in either
        // call leaves info null, and the check below then throws.
        try {
            PackageManager pkgManager = application.getPackageManager();

            String packageName = application.getPackageName();

            pInfo = pkgManager.getPackageInfo(packageName, 0);
            info = application.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            ApmLogger.e("createConfig error.", e);
        }

        if (info == null) {
            throw new IllegalArgumentException("applicationInfo must not be null.");
        }

        // A missing meta-data bundle and a missing key both count as absent. A non-null appKey
        // therefore means metaData exists, which is why the reads below skip the null check.
        String appKey = info.metaData == null ? null : info.metaData.getString("APM_APP_KEY", null);
        if (appKey == null) {
            throw new IllegalArgumentException("App key must not be null.");
        }

        // May stay null; channel is the only meta-data string that is not required.
        String channel = info.metaData.getString("APM_CHANNEL", null);

        String password = info.metaData.getString("APM_PASSWORD", null);
        if (password == null) {
            throw new IllegalArgumentException("Password must not be null.");
        }
        String rsaKey = info.metaData.getString("APM_RSA_KEY", null);
        if (rsaKey == null) {
            throw new IllegalArgumentException("Rsa key must not be null.");
        }
        // getInt defaults to 0, so both a missing APM_VERSION and an explicit 0 are rejected.
        int version = info.metaData.getInt("APM_VERSION", 0);
        if (version == 0) {
            throw new IllegalArgumentException("Version must not be set.");
        }

        int appVersion = 0;

        // If pInfo is null, appVersion stays 0.
        if (null != pInfo) {
            appVersion = CommonUtils.getVersionCodeFromInfo(pInfo);
        }

        ApmConfig config = new ApmConfig(appKey, rsaKey, password);
        config.setAppVersion(appVersion);
        config.setEncryptVersion(version);
        config.setChannel(channel);
        return config;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRsaKey() {
        return rsaKey;
    }

    public void setRsaKey(String rsaKey) {
        this.rsaKey = rsaKey;
    }

    public int getEncryptVersion() {
        return encryptVersion;
    }

    public void setEncryptVersion(int encryptVersion) {
        this.encryptVersion = encryptVersion;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
