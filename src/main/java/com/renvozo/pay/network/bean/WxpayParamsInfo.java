package com.renvozo.pay.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's pay parameters as the wallet server hands them out (PayReq fields), and the id of a
 * pre-signed entrust page for signing.
 */
public class WxpayParamsInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @SerializedName("package")
    public String packageX;
    public String sign;
    public String pre_entrustweb_id;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    public String getPre_entrustweb_id() {
        return pre_entrustweb_id;
    }
}
