/*
 * Part of the stand-in for the app's remote servers (see LocalServer): applies the setting in
 * base-addresses.properties, which points the app's base-address fields and preferences at the
 * local server, so no code changes per run.
 */
package server;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

final class BaseAddresses {

    private BaseAddresses() {
    }

    /** Folder of the setting and the seed data; the property local.server.dir overrides it. */
    static File dir() {
        return new File(System.getProperty("local.server.dir", "stubs/server"));
    }

    static void apply(String base) {
        List<String> lines;
        try {
            lines = Files.readAllLines(new File(dir(), "base-addresses.properties").toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("base-addresses.properties not found in " + dir(), e);
        }
        for (String line : lines) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                continue;
            }
            String target = line.substring(0, eq).trim();
            String suffix = line.substring(eq + 1).trim();
            String value = suffix.equals("@host") ? java.net.URI.create(base).getHost()
                    : suffix.startsWith("\"") ? suffix.substring(1, suffix.length() - 1) : base + suffix;
            int hash = target.indexOf('#');
            if (target.startsWith("prefs:")) {
                setPreference(target.substring(6, hash), target.substring(hash + 1), value);
            } else {
                setField(target.substring(0, hash), target.substring(hash + 1), value);
            }
        }
    }

    private static void setField(String className, String fieldName, String value) {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            Field f = cls.getDeclaredField(fieldName);
            if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                throw new IllegalStateException(className + "#" + fieldName + " is not a mutable static field");
            }
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot set " + className + "#" + fieldName, e);
        }
    }

    /** Written only once the app's Application exists; start() runs again from the app later. */
    private static void setPreference(String file, String key, String value) {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return;
        }
        if (app != null) {
            app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }
}
