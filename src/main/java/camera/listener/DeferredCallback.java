/*
 * Runnable that, when run, hides the preview cover of the presenter given at construction.
 */
package camera.listener;

public class DeferredCallback implements Runnable {

    public final CameraPreviewPresenter owner;

    public DeferredCallback(CameraPreviewPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hidePreviewCover();
    }

}
