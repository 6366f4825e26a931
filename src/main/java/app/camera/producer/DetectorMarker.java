package app.camera.producer;

/**
 *  数据生产消费者标识符
 */
public interface DetectorMarker {
}
