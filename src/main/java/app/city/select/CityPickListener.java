/*
 * Selection callback for a picked city: it posts the city on the default EventBus, then closes the
 * activity.
 */
package app.city.select;

import com.renvozo.rensarix.common.data.city.CityEntity;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;

import app.callback.CitySelectCallback;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class CityPickListener
        implements CitySelectCallback {
    public final CitySelectActivity activity;

    public CityPickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object data) {
        // A non-CityEntity fails the cast and a null fails the check, so only a city is ever
        // posted.
        Intrinsics.checkParameterIsNotNull((CityEntity)data, "data");
        EventBus.getDefault().post(data);
        activity.finish();
    }
}
