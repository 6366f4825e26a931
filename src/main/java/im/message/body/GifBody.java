/*
 * PictureBody subtype with no override, so MessageTransform publishes it as Picture.
 */
package im.message.body;

public class GifBody extends PictureBody {

    public GifBody() {

    }

}
