package com.renvozo.library.account.bean;

/**
 * The answer of assoc_phone: the phone associated with the account.
 */
public class MeltaZaAssocPhoneBean extends MeltaZaResponseBaseBean {
    public ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean extends MeltaZaBaseBean {
        public String assoc_phone;
        public String assoc_phone_cc;
        public String assoc_uid;
        public String assoc_phone_encoded;

        public String getAssoc_phone() {
            return assoc_phone;
        }

        public String getAssoc_phone_cc() {
            return assoc_phone_cc;
        }

        public String getAssoc_uid() {
            return assoc_uid;
        }

        public String getAssoc_phone_encoded() {
            return assoc_phone_encoded;
        }
    }
}
