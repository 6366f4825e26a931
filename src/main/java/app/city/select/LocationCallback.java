/*
 * Location listener for the city-select screen: a received location sets the header's current
 * city, while onCitySelected only shows a fixed short toast.
 */
package app.city.select;

import com.renvozo.rensarix.core.data.LocationInfo;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;
import com.renvozo.rensarix.mainpage.widget.CitySelectHeaderView;

import app.callback.CityLocationListener;
import app.ids.drawable.ViewIds;

import com.blankj.utilcode.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LocationCallback
        implements CityLocationListener {
    public final CitySelectActivity activity;

    public LocationCallback(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(String area_id) {
        // area_id is not used; the toast is the only effect.
        ToastUtils.showShort("定位失败,请稍后重试~");
    }

    @Override
    public void onLocationReceived(LocationInfo location) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        CitySelectHeaderView header = (CitySelectHeaderView) activity.findViewCached(ViewIds.mCityHeaderView);
        // Only the city field of the location is passed on to the header.
        header.setCurrentCity(location.getCity());
    }
}
