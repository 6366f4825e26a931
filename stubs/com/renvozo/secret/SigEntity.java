package com.renvozo.secret;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the request-signing library (a native library of the maker that no registry
 * serves). It signs the path, the parameter values and the app id with the current time: sig is
 * the hex SHA-256 digest of those parts joined by '&', sigTime the time in milliseconds and
 * sigVersion the version of this scheme. A server stand-in checks a request the same way.
 */
public final class SigEntity {

    public static final String VERSION = "1.0";

    public String sig;
    public String sigTime;
    public String sigVersion;

    public static SigEntity generatorSig(String path, String[] params, String appId) {
        return sign(path, params, appId, String.valueOf(System.currentTimeMillis()));
    }

    public static SigEntity generatorSig(String path, String[] params, String appId, Context context) {
        return generatorSig(path, params, appId);
    }

    public static SigEntity generatorSigWithFinal(String path, String[] params, String appId, Context context) {
        return generatorSig(path, params, appId);
    }

    static SigEntity sign(String path, String[] params, String appId, String time) {
        StringBuilder text = new StringBuilder(path == null ? "" : path);
        if (params != null) {
            for (String p : params) {
                text.append('&').append(p == null ? "" : p);
            }
        }
        text.append('&').append(appId).append('&').append(time);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            SigEntity entity = new SigEntity();
            entity.sig = hex.toString();
            entity.sigTime = time;
            entity.sigVersion = VERSION;
            return entity;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
