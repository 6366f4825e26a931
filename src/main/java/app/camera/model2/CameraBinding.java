/*
 * Plain holder pairing an ExposureComponent with a CameraHub; both stay null until assigned.
 */
package app.camera.model2;

import exposure.ExposureComponent;
import app.camera.render.CameraHub;

public final class CameraBinding {
	public ExposureComponent sizeSelector;
	public CameraHub cameraSelector;
}
