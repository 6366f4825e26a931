/*
 * A chat card message holding a fixed question text and an integer status that callers may change.
 */
package com.renvozo.rensarix.common.data.im;

import ui.im.model.CardMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuessYourQuestionIMMessage extends CardMessage {
    public static final Companion Companion = new Companion(null);
    /**
     * status starts at STATUS_NORMAL, 0, because int fields default to zero. The two other
     * constants are distinct negative values.
     */
    public static final int STATUS_DID = -1;
    public static final int STATUS_DID_NOT = -2;
    public static final int STATUS_NORMAL = 0;
    public final String question;
    public int status;


    public GuessYourQuestionIMMessage(String question) {
        Intrinsics.checkNotNullParameter(question, "question");
        this.question = question;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final int getStatus() {
        return this.status;
    }


    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Holds no members; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
