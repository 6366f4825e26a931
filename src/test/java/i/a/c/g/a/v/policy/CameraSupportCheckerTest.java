/*
 * Checks that the checker turns down the open task and posts nothing while the engine queue
 * reports it is not prepared. Once the queue is prepared, the checker accepts the task and posts
 * that same task to the queue. Both collaborators are JDK dynamic proxies, so the test needs no
 * engine of its own.
 */
package i.a.c.g.a.v.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.camera.thread.NamedTask;
import app.egl.engine.QueueProvider;
import camera.engine.host.CameraEngineHost;

import org.junit.Test;

/** The camera may open only once the EGL engine queue is prepared; then the open task is posted. */
public class CameraSupportCheckerTest {

    @Test
    public void openTaskWaitsForPreparedEngineQueue() {
        // A one-element array lets the proxy's lambda see the value that the test flips later.
        final boolean[] prepared = {false};
        final List<Object> posted = new ArrayList<>();
        // Only isPrepared and postTask are answered. Any other method throws, so an unexpected
        // call on the queue fails the test.
        final CameraEngineHost queue = (CameraEngineHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CameraEngineHost.class}, (p, m, args) -> {
                    if (m.getName().equals("isPrepared")) return prepared[0];
                    if (m.getName().equals("postTask")) return posted.add(args[0]);
                    throw new UnsupportedOperationException(m.getName());
                });
        // Every method of the provider returns the same queue proxy.
        QueueProvider engine = (QueueProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{QueueProvider.class}, (p, m, args) -> queue);
        CameraSupportChecker checker = new CameraSupportChecker(engine);
        NamedTask open = new NamedTask("openCamera") {
            @Override
            public void execute() {
            }
        };

        // While the queue is not prepared, the task is refused and the recorded list stays empty.
        assertFalse(checker.isSupported(open));
        assertEquals(0, posted.size());

        prepared[0] = true;
        assertTrue(checker.isSupported(open));
        // The posted object is the test's own task, not a wrapper.
        assertEquals(open, posted.get(0));
    }
}
