/*
 * Describes one service agreement as a URL, a label and a name held either as literal text or as a
 * string resource id. parse(JsonArray) maps each element through parse(JsonObject), and
 * getName(Context) picks whichever name form was filled.
 */
package com.renvozo.library.account.bean;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 账号服务协议
 */
public class AccountPolicyBean extends MeltaZaBaseBean {

    public AccountPolicyBean(String name, String url, String label) {
        this.name = name;
        this.url = url;
        this.label = label;
    }

    public AccountPolicyBean(int nameId, String url, String label) {
        this.nameId = nameId;
        this.url = url;
        this.label = label;
    }

    /**
     * Null input gives null and an empty array gives a zero-length one. If any element is not an
     * object or lacks a key, the caught exception makes the whole call return null, never a partly
     * filled array.
     */
    public static AccountPolicyBean[] parse(JsonArray protocol_list) {
        if (protocol_list == null) {
            return null;
        }
        try {
            AccountPolicyBean[] policies = new AccountPolicyBean[protocol_list.size()];
            for (int i = 0; i < protocol_list.size(); i++) {
                policies[i] = parse(protocol_list.get(i).getAsJsonObject());
            }
            return policies;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the keys key, value and label: {"key":"A","value":"u","label":"L"} gives name A, url u
     * and label L, with nameId left at 0.
     */
    public static AccountPolicyBean parse(JsonObject protocol) {
        String key = protocol.get("key").getAsString();
        String url = protocol.get("value").getAsString();
        String label = protocol.get("label").getAsString();
        return new AccountPolicyBean(key, url, label);
    }

    /**
     * 协议Url
     */
    public String url;
    /**
     * 协议名称
     */
    public String name;
    public int nameId;

    public String label;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A nonzero nameId wins and is resolved through the context; otherwise the literal name is
     * returned.
     */
    public String getName(Context context) {
        if (nameId != 0) {
            return context.getString(nameId);
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
