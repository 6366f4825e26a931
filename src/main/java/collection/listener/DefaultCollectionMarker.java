/*
 * Empty marker implementation that adds nothing to CollectionMarker.
 */
package collection.listener;

public class DefaultCollectionMarker implements CollectionMarker {
}
