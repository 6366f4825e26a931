/*
 * Stateless observer, shared through a single instance, that saves each non-null push status
 * entity through DeviceUtil. Null emissions are ignored.
 */
package app.setting;

import com.renvozo.youyanapp.ui.data.PushStatusEntity;
import com.renvozo.youyanapp.utils.DeviceUtil;

import androidx.lifecycle.Observer;

public final class PushStatusObserver<T> implements Observer {
    /**
     * It holds no state, so this one instance can observe any number of live data sources.
     */
    public static final PushStatusObserver INSTANCE = new PushStatusObserver();

    public PushStatusObserver() {
    }

    @Override
    public final void onChanged(Object t) {
        PushStatusEntity pushStatusEntity;
        pushStatusEntity = (PushStatusEntity) t;
        if (pushStatusEntity != null) {
            DeviceUtil.INSTANCE.savePushStatus(pushStatusEntity);
        }
    }
}
