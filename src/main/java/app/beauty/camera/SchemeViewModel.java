/*
 * Keeps the scheme list as observable state, plus a map from string keys to scheme lists. Both are
 * filled by outside code.
 */
package app.beauty.camera;

import com.renvozo.library.medical.common.bean.SchemeBean;
import com.renvozo.library.medical.common.lifecycle.BaseViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.List;

public final class SchemeViewModel extends BaseViewModel {

    // 方案列表
    public final MutableLiveData<List<SchemeBean>> schemeLiveData = new MutableLiveData<>();
    // 方案缓存
    public HashMap<String, List<SchemeBean>> schemeCache = new HashMap<>(16);

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            // The cls argument is ignored, so this only fits requests for SchemeViewModel.
            return (T) new SchemeViewModel();
        }
    }
}
