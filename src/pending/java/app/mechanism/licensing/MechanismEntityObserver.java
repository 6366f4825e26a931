package app.mechanism.licensing;

import com.renvozo.rensarix.common.data.MechanismEntity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.MechanismActivity;

import g1.p.y;
import i1.r.b.o;

/**
 * Passes every emitted MechanismEntity to MechanismActivity.onMechanismLoaded. The value is
 * checked to be non-null before it is passed on.
 */
public final class MechanismEntityObserver<T> implements y {
    public final MechanismActivity activity;

    @Override
    public void a(Object obj) {
        MechanismEntity mechanismEntity = (MechanismEntity) obj;
        MechanismActivity mechanismActivity = this.activity;
        o.b(mechanismEntity, "it");
        MechanismActivity.onMechanismLoaded(mechanismActivity, mechanismEntity);
    }

    public MechanismEntityObserver(MechanismActivity mechanismActivity) {
        this.activity = mechanismActivity;
    }
}
