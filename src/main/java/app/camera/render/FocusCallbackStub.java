/*
 * Exposure listener for face metering that declares no members.
 */
package app.camera.render;

import app.camera.facefocus.FaceMeteringController;

public class FocusCallbackStub implements FaceMeteringController.ExposureListener {
}
