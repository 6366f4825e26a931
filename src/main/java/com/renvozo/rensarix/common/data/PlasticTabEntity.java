/*
 * Immutable tab description holding type, name, texts and a list of PlasticProjectEntity entries,
 * all set once by the constructor.
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class PlasticTabEntity {

    public final String afterDesc;
    public final String beforeDesc;
    public final ArrayList<PlasticProjectEntity> list;
    public final String tabDesc;
    public final String tabName;
    public final String tabType;

    /**
     * Arguments run tabType, tabName, tabDesc, beforeDesc, afterDesc, list, the reverse of field
     * declaration order.
     */
    public PlasticTabEntity(String tabType, String tabName, String tabDesc, String beforeDesc, String afterDesc, ArrayList<PlasticProjectEntity> list) {
        this.tabType = tabType;
        this.tabName = tabName;
        this.tabDesc = tabDesc;
        this.beforeDesc = beforeDesc;
        this.afterDesc = afterDesc;
        // The list reference is stored as given and getList returns it, so holders of that list
        // can still change its contents.
        this.list = list;
    }

    public final String getAfterDesc() {
        return afterDesc;
    }

    public final String getBeforeDesc() {
        return beforeDesc;
    }

    public final ArrayList<PlasticProjectEntity> getList() {
        return list;
    }

    public final String getTabDesc() {
        return tabDesc;
    }

    public final String getTabName() {
        return tabName;
    }

    public final String getTabType() {
        return tabType;
    }
}
