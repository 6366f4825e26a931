package com.renvozo.library.account.bean;

import com.google.gson.JsonElement;

/** An answer of the account server whose response part is read as plain JSON (the e-mail register). */
public class MeltaZaJsonResponseBean extends MeltaZaResponseBaseBean {
    public JsonElement response;

    public JsonElement getResponse() {
        return response;
    }
}
