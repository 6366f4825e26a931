/*
 * PictureBody subtype that MessageTransform retypes from Picture to Audio.
 */
package im.message.body;

public class AudioBody extends PictureBody {

    public AudioBody() {

    }

}
