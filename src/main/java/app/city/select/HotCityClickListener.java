/*
 * Selection callback for a tapped hot city: it records a tracking event carrying the city's area
 * name, posts the city on the default EventBus, then finishes the activity.
 */
package app.city.select;

import kotlin.collections.MapsKt;

import com.renvozo.rensarix.common.data.city.CityEntity;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;

import app.callback.CitySelectCallback;
import app.common.util2.CommonUtils;


import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class HotCityClickListener
        implements CitySelectCallback {
    public final CitySelectActivity activity;

    public HotCityClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object data) {
        Intrinsics.checkParameterIsNotNull((CityEntity)data, "data");
        String name = ((CityEntity) data).getArea_name();
        // The event carries one parameter, the area name, in a single-entry map.
        CommonUtils.trackEventParams("city_select_page_hotcity_click", MapsKt.mapOf(new Pair("城市", name)));
        EventBus.getDefault().post(data);
        activity.finish();
    }
}
