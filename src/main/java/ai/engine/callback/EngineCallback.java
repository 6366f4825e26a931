/*
 * Marks engine callbacks as detector nodes; it declares no members.
 */
package ai.engine.callback;

import lib.media.camera.sdk.kit.node.DetectorNode;

public interface EngineCallback extends DetectorNode {

}
