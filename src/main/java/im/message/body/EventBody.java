/*
 * Body subtype that MessageTransform publishes as an Event-type message.
 */
package im.message.body;

public class EventBody extends MsgBody {

    public EventBody() {

    }

}
