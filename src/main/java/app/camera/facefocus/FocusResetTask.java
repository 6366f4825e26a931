package app.camera.facefocus;

public class FocusResetTask implements Runnable {
    public final ShakenFocusController controller;

    public FocusResetTask(ShakenFocusController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Try to reset focus
        try {
            if (!controller.afLocked && !controller.frozen && !controller.focusInProgress) {
                controller.resumeFocusMode(controller.focusMode, controller.hasFocusArea);
            }
        } finally {
            controller.focusResetScheduled = false;
        }
    }
}
