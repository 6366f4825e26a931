/*
 * Body subtype that MessageTransform publishes with the Text normal type.
 */
package im.message.body;

public class TextBody extends MsgBody {

    public TextBody() {

    }

}
