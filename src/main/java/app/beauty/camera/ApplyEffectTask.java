/*
 * Queues a reapply of every selected face-lift value, by calling back into
 * BeautyCameraViewModel.applyFaceLiftParams(false) when run.
 */
package app.beauty.camera;

import app.camera.thread.NamedTask;

public final class ApplyEffectTask extends NamedTask {
    /**
     * Called from execute; the task keeps no state of its own beyond this view model.
     */
    public final BeautyCameraViewModel owner;

    public ApplyEffectTask(BeautyCameraViewModel owner, String names) {
        super(names);
        this.owner = owner;
    }

    @Override
    public void execute() {
        // Always passes false, so a queued run uses each part's current value, never its original
        // one.
        owner.applyFaceLiftParams(false);
    }
}
