/*
 * Shows the image file the LiveData emits in the activity's head image view, by loading the file's
 * absolute path through an image load request. A null file is ignored.
 */
package userhome.observer;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.youyanapp.ui.app.userhome.view.UserEditActivity;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.ViewIds;

import androidx.lifecycle.Observer;

import java.io.File;

public final class HeadImageObserver<T> implements Observer<T> {
    public final UserEditActivity activity;

    public HeadImageObserver(UserEditActivity userEditActivity) {
        this.activity = userEditActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        File file = (File) t;
        if (file != null) {
            ImageLoadRequest request = ImageLoadFactory.createRequest(this.activity);
            request.url = file.getAbsolutePath();
            // findViewById runs on each emission, so the view is looked up fresh every time.
            request.load((ImageLoaderView) this.activity.findViewById(ViewIds.mHeadImage));
        }
    }
}
