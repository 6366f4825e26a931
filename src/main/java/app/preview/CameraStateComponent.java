package app.preview;

import app.render.callback.ElementBase;

/**
 * A node that the hub's pipeline binds after its AI engine component; no file of the tree reads a
 * member of it, so it only takes its place in the hub's node list.
 */
public class CameraStateComponent implements ElementBase {
}
