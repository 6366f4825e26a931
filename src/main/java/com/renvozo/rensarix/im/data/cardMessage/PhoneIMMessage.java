/*
 * Phone card message whose single sign field carries a status string; the two constants give the
 * applying and acquired values.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

@Keep
public final class PhoneIMMessage extends BaseCardMessage {
    public static final Companion Companion = new Companion();
    public static final String PHONE_ACQUIRED = "2";
    public static final String PHONE_APPLYING = "1";
    /**
     * The default "1" equals PHONE_APPLYING, so a new card starts in the applying state until
     * setSign changes it.
     */
    public String sign = "1";

    public final String getSign() {
        return sign;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Companion has no members.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
