package app.beauty.camera;

import com.renvozo.library.medical.common.bean.SchemeBean;
import com.renvozo.library.medical.common.lifecycle.BaseViewModel;

import g1.p.h0;
import g1.p.j0;
import g1.p.x;

import java.util.HashMap;
import java.util.List;

/**
 * schemeCache is a plain HashMap with no locking. With the default 0.75 load factor, capacity 16
 * holds 12 entries before it first resizes.
 */
public final class SchemeViewModel extends BaseViewModel {

    // 方案列表
    public final x<List<SchemeBean>> schemeLiveData = new x<>();
    // 方案缓存
    public HashMap<String, List<SchemeBean>> schemeCache = new HashMap<>(16);

    public static final class Factory extends j0.d {
        @Override
        public <T extends h0> T a(Class<T> cls) {
            return (T) new SchemeViewModel();
        }
    }
}
