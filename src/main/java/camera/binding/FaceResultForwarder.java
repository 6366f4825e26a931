/*
 * Passes each face-detection result to the view model first, then to the face component the view
 * model currently exposes, if there is one. The view model is updated even with a null result,
 * before any component sees it.
 */
package camera.binding;

import camera.face.FaceOptionController;

import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FaceResultForwarder implements FaceOptionController.FaceResultCallback {
    
    public final SimpleCameraViewModel viewModel;
    
    public FaceResultForwarder(@NotNull SimpleCameraViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    public void onFaceResult(@Nullable MTFaceResult result) {
        this.viewModel.setFaceResult(result);
        FaceListener findFaceComponent = this.viewModel.findFaceComponent();
        if (findFaceComponent != null) {
            findFaceComponent.onFaceResult(result);
        }
    }
}
