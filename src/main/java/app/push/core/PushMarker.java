package app.push.core;

/**
 * Marker interface with no members.
 */
public interface PushMarker {

}
