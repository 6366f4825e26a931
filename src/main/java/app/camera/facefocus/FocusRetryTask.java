package app.camera.facefocus;

public class FocusRetryTask implements Runnable {
    public final ShakenFocusController controller;

    public FocusRetryTask(ShakenFocusController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            if (!controller.focusInProgress) {
                controller.resumeFocusMode(controller.focusMode, controller.hasFocusArea);
            }
        } finally {
            controller.focusResetScheduled = false;
        }
    }
}
