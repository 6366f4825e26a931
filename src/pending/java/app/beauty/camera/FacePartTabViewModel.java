package app.beauty.camera;

import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.common.lifecycle.BaseViewModel;

import g1.p.h0;
import g1.p.j0;
import g1.p.x;

import java.util.List;

public final class FacePartTabViewModel extends BaseViewModel {

    public final x<List<FacePartTabBean>> tabListLiveData = new x<>();

    /**
     * Ignores the requested class and always returns a FacePartTabViewModel. The cast is
     * unchecked.
     */
    public static final class Factory extends j0.d {
        @Override
        public <T extends h0> T a(Class<T> cls) {
            return (T) new FacePartTabViewModel();
        }
    }
}
