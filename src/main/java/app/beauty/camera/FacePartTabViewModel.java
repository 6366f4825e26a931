/*
 * Holds the face-part tab list as observable state that UI code can watch, with a factory that
 * always builds a new, empty instance.
 */
package app.beauty.camera;

import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.common.lifecycle.BaseViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public final class FacePartTabViewModel extends BaseViewModel {

    public final MutableLiveData<List<FacePartTabBean>> tabListLiveData = new MutableLiveData<>();

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            // The cls argument is not checked, so this factory only fits requests for
            // FacePartTabViewModel.
            return (T) new FacePartTabViewModel();
        }
    }
}
