/*
 * Event carrying one received IMUIMessage, with equality and hash code based only on that message.
 */
package i.a.a.d.event;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;

import kotlin.jvm.internal.Intrinsics;

public final class ReceivedMessageEvent {

    public final IMUIMessage notifyMessage;

    @Override
    public String toString() {
        return "ReceivedMessageEvent(notifyMessage=" + this.notifyMessage + ")";
    }

    public ReceivedMessageEvent(IMUIMessage iMUIMessage) {
        // A null message throws here, so every instance built through this constructor holds a
        // message.
        Intrinsics.checkNotNullParameter(iMUIMessage, "notifyMessage");
        this.notifyMessage = iMUIMessage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceivedMessageEvent)) {
            return false;
        }
        // areEqual defers to IMUIMessage.equals, so two events are equal exactly when that class
        // says their messages are.
        if (!Intrinsics.areEqual(this.notifyMessage, ((ReceivedMessageEvent) obj).notifyMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        IMUIMessage iMUIMessage = this.notifyMessage;
        if (iMUIMessage != null) {
            return iMUIMessage.hashCode();
        }
        return 0;
    }
}
