package app.mechanism.licensing;

import com.renvozo.rensarix.common.data.DoctorConfigEntity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.MechanismActivity;

import g1.p.y;
import i1.r.b.o;

/**
 * Passes every emitted DoctorConfigEntity to MechanismActivity.onDoctorConfigLoaded. The value is
 * checked to be non-null before it is passed on.
 */
public final class DoctorConfigObserver<T> implements y {
    public final MechanismActivity activity;

    @Override
    public void a(Object obj) {
        DoctorConfigEntity doctorConfigEntity = (DoctorConfigEntity) obj;
        MechanismActivity mechanismActivity = this.activity;
        o.b(doctorConfigEntity, "it");
        MechanismActivity.onDoctorConfigLoaded(mechanismActivity, doctorConfigEntity);
    }

    public DoctorConfigObserver(MechanismActivity mechanismActivity) {
        this.activity = mechanismActivity;
    }
}
