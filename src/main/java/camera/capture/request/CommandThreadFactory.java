/*
 * Gives every thread it creates the name CameraCommandExecutor; onOpened uses it for the command
 * executor.
 */
package camera.capture.request;

import java.util.concurrent.ThreadFactory;

public class CommandThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "CameraCommandExecutor");
    }
}
