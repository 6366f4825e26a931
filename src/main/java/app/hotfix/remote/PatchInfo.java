/*
 * Parses a "hotfix" JSON object into an action code, a Strategies object for download, apply and
 * activate, and an optional PatchFile. Every part of "strategies" is optional, and whatever is
 * missing takes a default: network type 0, condition flags false, apply true, and the activate
 * flags ScreenOff and AppIdle true. A body without "strategies" therefore yields the same result
 * as one with an empty "strategies" object. Patch file details are read only when patchAction is
 * 1. All fields are final and set once in the constructor.
 */
package app.hotfix.remote;

import android.annotation.SuppressLint;
import android.util.Base64;

import app.core.util.HexDigits;
import app.hotfix.remote.apply.ApplyStrategyBuilder;
import app.hotfix.remote.download.DownloadStrategyBuilder;
import app.hotfix.remote.strategies.StrategiesBuilder;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class PatchInfo {
    public final int patchAction;
    public final Strategies strategies;
    public final PatchFile patch;

    public PatchInfo(JSONObject body) throws JSONException {
        Intrinsics.checkNotNullParameter(body, "body");
        // patchAction is required; if it is absent, JSONException is thrown before any strategy is
        // built.
        patchAction = body.getInt("patchAction");
        Strategies strategies;
        // Without "strategies", the else branch further down builds every strategy from defaults.
        if (body.has("strategies")) {
            JSONObject strategiesJson = body.getJSONObject("strategies");
            StrategiesBuilder strategiesBuilder = new StrategiesBuilder();
            if (strategiesJson.has("download")) {
                JSONObject downloadJson = strategiesJson.getJSONObject("download");
                DownloadStrategyBuilder downloadBuilder = new DownloadStrategyBuilder();
                // Each option is read only when present. A present value of the wrong type still
                // throws JSONException instead of falling back to the default.
                if (downloadJson.has("networkType")) {
                    downloadBuilder.setNetworkType(downloadJson.getInt("networkType"));
                } else {
                    downloadBuilder.setNetworkType(0);
                }
                if (downloadJson.has("storageNotLow")) {
                    downloadBuilder.setStorageNotLow(downloadJson.getBoolean("storageNotLow"));
                } else {
                    downloadBuilder.setStorageNotLow(false);
                }
                if (downloadJson.has("requiresCharging")) {
                    downloadBuilder.setRequiresCharging(downloadJson.getBoolean("requiresCharging"));
                } else {
                    downloadBuilder.setRequiresCharging(false);
                }
                if (downloadJson.has("batteryNotLow")) {
                    downloadBuilder.setBatteryNotLow(downloadJson.getBoolean("batteryNotLow"));
                } else {
                    downloadBuilder.setBatteryNotLow(false);
                }
                if (downloadJson.has("deviceIdle")) {
                    downloadBuilder.setDeviceIdle(downloadJson.getBoolean("deviceIdle"));
                } else {
                    downloadBuilder.setDeviceIdle(false);
                }
                strategiesBuilder.setDownloadStrategy(downloadBuilder.build());
            } else {
                DownloadStrategyBuilder downloadBuilder = new DownloadStrategyBuilder();
                downloadBuilder.setNetworkType(0);
                downloadBuilder.setStorageNotLow(false);
                downloadBuilder.setRequiresCharging(false);
                downloadBuilder.setBatteryNotLow(false);
                downloadBuilder.setDeviceIdle(false);
                strategiesBuilder.setDownloadStrategy(downloadBuilder.build());
            }
            if (strategiesJson.has("apply")) {
                JSONObject applyJson = strategiesJson.getJSONObject("apply");
                ApplyStrategyBuilder applyBuilder = new ApplyStrategyBuilder();
                // Unlike the other flags, apply defaults to true, so a patch is applied unless the
                // server sends apply=false.
                if (applyJson.has("apply")) {
                    applyBuilder.setApply(applyJson.getBoolean("apply"));
                } else {
                    applyBuilder.setApply(true);
                }
                if (applyJson.has("storageNotLow")) {
                    applyBuilder.setStorageNotLow(applyJson.getBoolean("storageNotLow"));
                } else {
                    applyBuilder.setStorageNotLow(false);
                }
                if (applyJson.has("requiresCharging")) {
                    applyBuilder.setRequiresCharging(applyJson.getBoolean("requiresCharging"));
                } else {
                    applyBuilder.setRequiresCharging(false);
                }
                if (applyJson.has("batteryNotLow")) {
                    applyBuilder.setBatteryNotLow(applyJson.getBoolean("batteryNotLow"));
                } else {
                    applyBuilder.setBatteryNotLow(false);
                }
                if (applyJson.has("deviceIdle")) {
                    applyBuilder.setDeviceIdle(applyJson.getBoolean("deviceIdle"));
                } else {
                    applyBuilder.setDeviceIdle(false);
                }
                strategiesBuilder.setApplyStrategy(applyBuilder.build());
            } else {
                ApplyStrategyBuilder applyBuilder = new ApplyStrategyBuilder();
                applyBuilder.setApply(true);
                applyBuilder.setStorageNotLow(false);
                applyBuilder.setRequiresCharging(false);
                applyBuilder.setBatteryNotLow(false);
                applyBuilder.setDeviceIdle(false);
                strategiesBuilder.setApplyStrategy(applyBuilder.build());
            }
            if (strategiesJson.has("activate")) {
                JSONObject activateJson = strategiesJson.getJSONObject("activate");
                Boolean screenOff;
                // The activate keys are capitalised ("ScreenOff", "AppIdle"). A lower-case
                // "screenOff" is not matched, so the default true applies.
                if (activateJson.has("ScreenOff")) {
                    // getBoolean returns a primitive, so the boxed value here is never null.
                    screenOff = activateJson.getBoolean("ScreenOff");
                } else {
                    screenOff = Boolean.TRUE;
                }
                Boolean appIdle;
                if (activateJson.has("AppIdle")) {
                    appIdle = activateJson.getBoolean("AppIdle");
                } else {
                    appIdle = Boolean.TRUE;
                }
                // Null properties are collected into the message; if both were null it would read
                // "Missing required properties: screenOff appIdle".
                String missing = "";
                if (screenOff == null) {
                    missing = " screenOff";
                }
                if (appIdle == null) {
                    missing = missing + " appIdle";
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missing);
                }
                strategiesBuilder.setActivateStrategy(new ActivateStrategyImpl(screenOff, appIdle, null));
            } else {
                Boolean defaultValue = Boolean.TRUE;
                String missing = "";
                if (defaultValue == null) {
                    missing = " screenOff";
                }
                if (defaultValue == null) {
                    missing = missing + " appIdle";
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missing);
                }
                // With no "activate" section, both activate flags are true.
                strategiesBuilder.setActivateStrategy(new ActivateStrategyImpl(true, true, null));
            }
            strategies = strategiesBuilder.build();
        } else {
            StrategiesBuilder strategiesBuilder = new StrategiesBuilder();
            DownloadStrategyBuilder downloadBuilder = new DownloadStrategyBuilder();
            downloadBuilder.setNetworkType(0);
            downloadBuilder.setStorageNotLow(false);
            downloadBuilder.setRequiresCharging(false);
            downloadBuilder.setBatteryNotLow(false);
            downloadBuilder.setDeviceIdle(false);
            strategiesBuilder.setDownloadStrategy(downloadBuilder.build());
            ApplyStrategyBuilder applyBuilder = new ApplyStrategyBuilder();
            applyBuilder.setApply(true);
            applyBuilder.setStorageNotLow(false);
            applyBuilder.setRequiresCharging(false);
            applyBuilder.setBatteryNotLow(false);
            applyBuilder.setDeviceIdle(false);
            strategiesBuilder.setApplyStrategy(applyBuilder.build());
            Boolean defaultValue = Boolean.TRUE;
            String missing = "";
            if (defaultValue == null) {
                missing = " screenOff";
            }
            if (defaultValue == null) {
                missing = missing + " appIdle";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            strategiesBuilder.setActivateStrategy(new ActivateStrategyImpl(true, true, null));
            strategies = strategiesBuilder.build();
        }
        this.strategies = strategies;
        // Only action 1 carries a file, and then patchId, fileUrl, fileSize and fileHash are all
        // required. For any other action those keys are ignored and patch is null.
        patch = (body.getInt("patchAction") == 1) ? new PatchFile(body.getString("patchId"), body.getString("fileUrl"), body.getLong("fileSize"), body.getString("fileHash")) : null;
    }

    /**
     * Download coordinates of a patch; fileHash is kept as lower-case hex rather than the Base64
     * the server sends.
     */
    public static final class PatchFile {
        public final String patchId;
        public final String fileUrl;
        public final long fileSize;
        @SuppressLint("RestrictedApi")
        public final String fileHash;

        public PatchFile(String patchId, String fileUrl, long fileSize, String fileHash) {
            Intrinsics.checkNotNullParameter(patchId, "patchId");
            Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
            Intrinsics.checkNotNullParameter(fileHash, "fileHashInternal");
            this.patchId = patchId;
            this.fileUrl = fileUrl;
            this.fileSize = fileSize;
            // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw
            // IllegalArgumentException, which fetch does not convert.
            byte[] hashBytes = Base64.decode(fileHash, 0);
            // Lower-case hex encoding of the decoded hash
            char[] hexChars = new char[hashBytes.length << 1];
            // Example: a 32-byte SHA-256 digest (44 Base64 characters) becomes 64 hex characters,
            // which TinkerUtils.isFileValid reads as SHA-256.
            int pos = 0;
            for (int i = 0; i < hashBytes.length; i++) {
                // Masking turns the signed byte into 0..255: byte -1 becomes 255, which gives
                // "ff". Without the mask, >>> 4 on a negative int would index past the 16 digits.
                int value = hashBytes[i] & 0xff;
                char[] digits = HexDigits.DIGITS_LOWER;
                // High nibble first, then low: 0xA7 gives 'a' then '7'.
                hexChars[pos++] = digits[value >>> 4];
                hexChars[pos++] = digits[value & 0xf];
            }
            this.fileHash = new String(hexChars);
        }
    }

    /**
     * Empty abstract holders; the builders used above supply the concrete strategy objects.
     */
    public static abstract class Strategies {
        public static abstract class ActivateStrategy {
        }

        public static abstract class DownloadStrategy {
            public static abstract class DownloadOptions {
            }
        }

        public static abstract class ApplyStrategy {
            public static abstract class ApplyOptions {
            }
        }

        public static abstract class ExtraStrategy {
        }
    }
}
