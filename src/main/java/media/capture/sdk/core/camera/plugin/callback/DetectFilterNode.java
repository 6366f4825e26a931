package media.capture.sdk.core.camera.plugin.callback;

import app.render.callback.MarkerCallback;
import camera.preview.detect.DetectFilter;

/**
 * A camera node that may take over the drawing of a frame's detect input: DefaultDetectFilter asks
 * the bound nodes in order, and the first that intercepts applies its own filter instead of the
 * default one.
 */
public interface DetectFilterNode extends MarkerCallback, DetectFilter {

    boolean interceptsDetect(boolean detectEnabled);
}
