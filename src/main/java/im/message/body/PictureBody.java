/*
 * Body whose class, and its subclasses', MessageTransform maps to the Picture normal type.
 */
package im.message.body;

public class PictureBody extends MsgBody {

    public PictureBody() {

    }

}
