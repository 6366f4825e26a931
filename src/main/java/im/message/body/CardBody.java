/*
 * Body subtype that MessageTransform publishes with the Card normal type.
 */
package im.message.body;

public class CardBody extends MsgBody {

    public CardBody() {

    }

}
