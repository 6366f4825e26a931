package app.mechanism.licensing;

import com.renvozo.rensarix.common.data.DoctorConfigEntity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.MechanismActivity;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes every emitted DoctorConfigEntity to MechanismActivity.onDataLoaded. The value is
 * checked to be non-null before it is passed on.
 */
public final class DoctorConfigObserver<T> implements Observer {
    public final MechanismActivity activity;

    @Override
    public void onChanged(Object obj) {
        DoctorConfigEntity doctorConfigEntity = (DoctorConfigEntity) obj;
        MechanismActivity mechanismActivity = this.activity;
        Intrinsics.checkNotNullExpressionValue(doctorConfigEntity, "it");
        MechanismActivity.onDataLoaded(mechanismActivity, doctorConfigEntity);
    }

    public DoctorConfigObserver(MechanismActivity mechanismActivity) {
        this.activity = mechanismActivity;
    }
}
