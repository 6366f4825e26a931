package media.encoder;

/**
 * 标记接口
 *
 */
public interface CodecMarker {

}
