package com.renvozo.library.account.bean;

/**
 * The country code handed back to a web page that asked for one.
 */
public class MeltaZaContryBean extends MeltaZaBaseBean {
    public int country;

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }
}
