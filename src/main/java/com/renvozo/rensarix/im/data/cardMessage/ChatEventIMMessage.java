/*
 * Card payload for a chat event identified by event_num. A new instance holds -1, which is not
 * EVENT_FIRST_JOINED_CHAT, and the setter accepts any int.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class ChatEventIMMessage extends BaseCardMessage {

    public static final Companion Companion;

    public static final int EVENT_FIRST_JOINED_CHAT = 1;

    /**
     * -1 marks an unset event, since the only named event is 1.
     */
    public int event_num = -1;

    static {
        Companion = new Companion(null);
    }

    public final int getEvent_num() {
        return this.event_num;
    }

    public final void setEvent_num(int event_num) {
        this.event_num = event_num;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
