/*
 * Task that removes one receiver from a TextureDispatcher. When asked, it meets the posting thread
 * at a shared two-party barrier, so that thread resumes only after the removal.
 * CameraConsumer.removeOutputReceiver builds it and awaits the same barrier.
 */
package app.nodes.core;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import media.library.camera.engine.render.arch.output.RenderOutputReceiver;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public class RemoveReceiverTask extends NamedTask {
    public final TextureDispatcher dispatcher;
    public final RenderOutputReceiver receiver;
    public final boolean waitForCompletion;
    public final CyclicBarrier barrier;

    public RemoveReceiverTask(TextureDispatcher dispatcher, String name, RenderOutputReceiver receiver,
                              boolean waitForCompletion, CyclicBarrier barrier) {
        super(name);
        this.dispatcher = dispatcher;
        this.receiver = receiver;
        this.waitForCompletion = waitForCompletion;
        this.barrier = barrier;
    }

    @Override
    public void execute() {
        try {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TextureDispatcher.TAG, "removeOutputReceiver post run:" + receiver);
            }
            dispatcher.removeReceiver(receiver);

            if (CameraLogger.enabled) {
                CameraLogger.debug(TextureDispatcher.TAG, "removed in render thread");
            }
        } finally {
            try {
                // Must match whether the caller awaits: with two parties, awaiting alone blocks
                // until the other side arrives.
                if (waitForCompletion) {
                    barrier.await();
                }
            } catch (InterruptedException e) {
                CameraLogger.errorThrowable(TextureDispatcher.TAG, e);
                e.printStackTrace();
            } catch (BrokenBarrierException e) {
                CameraLogger.errorThrowable(TextureDispatcher.TAG, e);
                e.printStackTrace();
            }
        }
    }
}
