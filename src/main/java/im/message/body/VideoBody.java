/*
 * PictureBody subtype that MessageTransform retypes from Picture to Video.
 */
package im.message.body;

public class VideoBody extends PictureBody {

}
