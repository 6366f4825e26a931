/*
 * Plain text message payload whose text is set through the constructor; it also carries an integer
 * phone flag.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.data.imEntity.BasePayload;

@Keep
public final class TextIMMessage extends BasePayload {
    /**
     * There is no default here, so text is null only if the constructor receives null.
     */
    public String text;
    /**
     * Defaults to 0. The accessors are named is_phone and set_phone rather than getIs_phone and
     * setIs_phone.
     */
    public int is_phone;

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int is_phone() {
        return is_phone;
    }

    public final void set_phone(int is_phone) {
        this.is_phone = is_phone;
    }

    public TextIMMessage(String text) {
        super();
        this.text = text;
    }
}
