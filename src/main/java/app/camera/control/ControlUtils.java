/*
 * Static helpers for the control panel actions; PanelListener's default methods call them, passing
 * themselves as the panel, and the two boolean variants also pass the requested state through.
 */
package app.camera.control;

public final class ControlUtils {
	public static void setFlash(PanelListener panel) {
	}

	public static void setFocusLock(PanelListener panel, boolean enabled) {
	}

	public static void startPreview(PanelListener panel) {
	}

	public static void stopPreview(PanelListener panel) {
	}

	public static void resetZoom(PanelListener panel) {
	}

	public static void lockExposure(PanelListener panel) {
	}

	public static void unlockExposure(PanelListener panel) {
	}

	public static void setMirror(PanelListener panel, boolean enabled) {
	}
}
