/*
 * Body subtype that MessageTransform publishes with the Emoticon normal type.
 */
package im.message.body;

public class EmoticonBody extends MsgBody {

    public EmoticonBody() {

    }
}
