/*
 * Named task that blocks its thread on the owner's releaseBarrier until the other parties reach
 * it. The success message is logged before the wait begins. A broken barrier or an interrupt is
 * printed and swallowed, and the task then returns normally.
 */
package encode.output;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;

import java.util.concurrent.BrokenBarrierException;

public class WaitRecordEndTask extends NamedTask {
    public final EncodeTextureOutputReceiver owner;

    public WaitRecordEndTask(EncodeTextureOutputReceiver encodeTextureOutputReceiver, String name) {
        super(name);
        this.owner = encodeTextureOutputReceiver;
    }

    @Override
    public void execute() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("EncodeTextureOutputReceiver", "wait record thread end success");
        }
        try {
            this.owner.releaseBarrier.await();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
    }
}
