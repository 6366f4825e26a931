/*
 * Location-permission callback whose only effective path is success. On success it asks the
 * activity to request location and posts, on the default EventBus, a CityEntity built from
 * CityManager's selected city. Cancel, confirm and dialog-shown do nothing, and error does nothing
 * beyond a null check on its message.
 */
package app.city.select;

import com.renvozo.rensarix.common.data.city.CityEntity;
import com.renvozo.rensarix.core.managers.LocationPermissionManager;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;

import app.city.CityManager;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class LocationPermissionHandler
        implements LocationPermissionManager.LocationPermissionCallback {
    public final CitySelectActivity activity;

    public LocationPermissionHandler(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(boolean isForceAddress) {
    }

    @Override
    public void onConfirm(boolean isForceAddress) {
    }

    @Override
    public void onDialogShown(boolean isForceAddress) {
    }

    @Override
    public void onSuccess() {
        CitySelectActivity.requestLocation(activity, false);
        EventBus.getDefault().post(new CityEntity(CityManager.instance.getSelectedCity()));
    }

    @Override
    public void onError(String msg) {
        // A null message throws here; otherwise the error is ignored.
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }
}
