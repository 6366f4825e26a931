/*
 * Stand-in for the AMap location SDK's ROM table (com.loc.ae; no registry serves the SDK): each
 * ROM with the system property that marks it (a()), its name (b()) and its maker.
 */
package com.loc;

public enum ae {
    MIUI("ro.miui.ui.version.name", "MIUI", "xiaomi"),
    Flyme("ro.flyme.published", "Flyme", "meizu"),
    EMUI("ro.build.version.emui", "EMUI", "huawei"),
    ColorOS("ro.build.version.opporom", "ColorOS", "oppo"),
    FuntouchOS("ro.vivo.os.version", "FuntouchOS", "vivo"),
    SmartisanOS("ro.smartisan.version", "SmartisanOS", "smartisan"),
    AmigoOS("ro.gn.sv.version", "AmigoOS", "gionee"),
    Sense("ro.build.sense.version", "Sense", "htc"),
    LG("sys.lge.lgmdm_version", "LG", "lge"),
    Google("ro.build.user", "Google", "google"),
    NubiaUI("ro.build.nubia.rom.name", "NubiaUI", "nubia"),
    Other("", "Other", "");

    private final String property;
    private final String name;
    public final String maker;

    ae(String property, String name, String maker) {
        this.property = property;
        this.name = name;
        this.maker = maker;
    }

    public String a() {
        return property;
    }

    public String b() {
        return name;
    }
}
