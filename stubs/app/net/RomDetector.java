/*
 * Stand-in for the AMap location SDK's ROM detection (no registry serves the SDK): a ROM is
 * named by its maker, or found by the system property that marks it.
 */
package app.net;

import com.loc.ae;

public final class RomDetector {
    public static volatile ae cachedRom;

    private RomDetector() {
    }

    /** The ROM of a maker name or of a marker property that this device holds; else Other. */
    public static ae romOf(String name) {
        for (ae rom : ae.values()) {
            if (rom != ae.Other && (rom.maker.equalsIgnoreCase(name)
                    || rom.a().equals(name) && !systemProperty(name).isEmpty())) {
                return rom;
            }
        }
        return ae.Other;
    }

    static String systemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
