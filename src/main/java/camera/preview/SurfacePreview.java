/*
 * A CameraListener that shows the camera preview in a SurfaceView and measures the incoming frame
 * rate. onLayoutCreated builds the SurfaceView, registers this object as its holder callback and
 * inserts the view into the camera layout. Creating or changing the surface both start the preview
 * with the holder. Destroying it detaches the display or the texture from the state camera. Each
 * preview frame advances fpsCounter and pushes the most recent fps value to the layout.
 */
package camera.preview;

import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.util.MeltaZaLog;

import app.sdk.helper.FpsCounter;
import app.sdk.helper.FpsNotifyTask;
import camera.listener.CameraHost;
import camera.listener.CameraListener;
import camera.listener.CameraPreviewPresenter;

public class SurfacePreview extends CameraListener implements SurfaceHolder.Callback {
    /**
     * The counter is built with no listener, so onPreviewFrame skips the report branch unless a
     * listener is assigned later.
     */
    public final FpsCounter fpsCounter = new FpsCounter(null, null);

    @Override
    public void onLayoutCreated(CameraHost cameraHost, MTCameraLayout cameraLayout, Bundle bundle) {
        this.cameraLayout = cameraLayout;
        // setup preview
        SurfaceView preview = new SurfaceView(this.context);
        SurfaceHolder holder = preview.getHolder();
        holder.addCallback(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        cameraLayout.previewView = preview;
        // Index 0 puts the preview first among the layout's children, so it draws beneath any
        // other child views.
        cameraLayout.addView(preview, 0, layoutParams);
    }

    @Override
    public void onPreviewFrame(byte[] bytes) {
        MTCameraLayout viewGroup = this.cameraLayout;
        FpsCounter counter = fpsCounter;
        long currentTimeMillis = System.currentTimeMillis();
        // On the first frame lastFrameTimeMillis is 0, so this increment is the whole epoch time;
        // fps becomes 0 at once and counting restarts.
        long incThisTime = currentTimeMillis - counter.lastFrameTimeMillis;
        counter.elapsedMillis += incThisTime;
        // For example, with frames 33 ms apart, about 30 frames are counted before elapsed reaches
        // 1000. The frame that crosses the threshold sets fps to 30 but is not counted itself.
        if (counter.elapsedMillis >= 1000) {
            counter.fps = counter.frameCount;
            if (counter.listener != null) {
                Handler handler = counter.handlerRef.get();
                if (handler != null) {
                    // With a live handler the listener runs on that handler's thread; otherwise it
                    // is called directly on the frame's thread.
                    handler.post(new FpsNotifyTask(counter));
                } else {
                    counter.listener.onFps(counter.fps);
                }
            }
            counter.frameCount = 0;
            counter.elapsedMillis = 0;
        } else {
            counter.frameCount++;
        }
        counter.lastFrameTimeMillis = currentTimeMillis;
        long fps = counter.fps;
        if (viewGroup != null) {
            // The layout gets a value on every frame, and between updates it is the count from the
            // last completed second.
            viewGroup.setInputFps(fps);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Both created and changed events restart the preview with the same holder.
        this.camera.startPreview(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.camera.startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera field must be a CameraPreviewPresenter here, or the cast throws
        // ClassCastException.
        CameraPreviewPresenter presenter = (CameraPreviewPresenter) this.camera;
        MeltaZaLog.debug("onSurfaceDestroyed() called with: surface = [" + holder + "]");
        presenter.surfaceHolder = holder;
        // When a holder is passed, the presenter's holder ends up null and the open camera's
        // preview display is detached. Only a null holder reaches the texture branch.
        if (holder != null) {
            presenter.surfaceHolder = null;
            if (presenter.stateCamera.isOpened()) {
                presenter.stateCamera.setPreviewDisplay(null);
            }
        } else if (presenter.surfaceTexture != null) {
            presenter.surfaceTexture = null;
            if (presenter.stateCamera.isOpened()) {
                presenter.stateCamera.setPreviewTexture(null);
            }
        }
    }
}
