package collection.listener;

/**
 * 标记接口
 */
public interface CollectionMarker {
}
