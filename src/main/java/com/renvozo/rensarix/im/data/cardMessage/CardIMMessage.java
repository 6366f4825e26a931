/*
 * Card message wrapper: an int type code plus a BaseCardMessage content. Codes 1 through 14 each
 * have one constant, and two more, 500 and 10001, sit outside that run. A new instance has type
 * -1, which matches no constant, and a plain BaseCardMessage as its content, so content is never
 * null unless it is assigned directly. The Companion object has no members.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.data.imEntity.BasePayload;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class CardIMMessage extends BasePayload {

    public static final Companion Companion;

    public static final int MESSAGE_TYPE_AUTO_TALK_FORM_SYSTEM = 8;

    public static final int MESSAGE_TYPE_BEST_GOODS = 14;

    public static final int MESSAGE_TYPE_DIARY = 5;

    public static final int MESSAGE_TYPE_DOCTOR = 2;

    public static final int MESSAGE_TYPE_ENCY = 1;

    public static final int MESSAGE_TYPE_EVENT = 500;

    public static final int MESSAGE_TYPE_FETCH_SKIN_REPORT = 11;

    public static final int MESSAGE_TYPE_GUESS_YOUR_QUESTION_FORM_SYSTEM = 10001;

    public static final int MESSAGE_TYPE_HOSPITAL = 3;

    public static final int MESSAGE_TYPE_LOCATION = 9;

    public static final int MESSAGE_TYPE_MERCHANT_INVITATION = 10;

    public static final int MESSAGE_TYPE_ORDER = 4;

    public static final int MESSAGE_TYPE_PHONE = 7;

    public static final int MESSAGE_TYPE_PRODUCT = 6;

    public static final int MESSAGE_TYPE_PROJECT_BEST = 13;

    public static final int MESSAGE_TYPE_SKIN_REPORT = 12;

    /**
     * -1 matches none of the constants above, so an instance whose type was never set can be told
     * apart from every named card.
     */
    public int type = -1;

    /**
     * The setter rejects null, but the public field can still be assigned null directly.
     */
    public BaseCardMessage content = new BaseCardMessage();

    static {
        Companion = new Companion(null);
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final BaseCardMessage getContent() {
        return this.content;
    }

    public final void setContent(BaseCardMessage content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored; it only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
