/*
 * Maps each login entry to a fixed numeric string code; HUAWEI builds its "111" from an int, and
 * MORE uses "999".
 */
package com.renvozo.library.account.bean;

public enum MeltaZaIcon {
    QQ("101"), SINA("102"), WECHAT("103"), FACEBOOK("104"), GOOGLE("105"),
    EMAIL("106"), SMS("107"), PHONE("108"), YY_LIVE("109"), HUAWEI(String.valueOf(111)),

    MORE("999");

    public final String val;

    MeltaZaIcon(String val) {
        this.val = val;
    }

    public String getValue() {
        return val;
    }
}
