package lib.media.camera.sdk.kit.node;

/**
 * A camera node that takes detection work: the engine's receivers extend it, and the node
 * managers hand their nodes out as DetectorNodes.
 */
public interface DetectorNode {
}
