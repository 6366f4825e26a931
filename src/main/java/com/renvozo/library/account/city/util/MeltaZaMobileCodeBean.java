package com.renvozo.library.account.city.util;

/**
 * A country and its calling code in the country-code list; sortLetters is the index letter.
 */
public class MeltaZaMobileCodeBean implements java.io.Serializable {
    public String name;
    public String code;
    public String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
