package app.mechanism.licensing;

import com.renvozo.rensarix.common.data.MechanismEntity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.MechanismActivity;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes every emitted MechanismEntity to MechanismActivity.onDataLoaded. The value is
 * checked to be non-null before it is passed on.
 */
public final class MechanismEntityObserver<T> implements Observer {
    public final MechanismActivity activity;

    @Override
    public void onChanged(Object obj) {
        MechanismEntity mechanismEntity = (MechanismEntity) obj;
        MechanismActivity mechanismActivity = this.activity;
        Intrinsics.checkNotNullExpressionValue(mechanismEntity, "it");
        MechanismActivity.onDataLoaded(mechanismActivity, mechanismEntity);
    }

    public MechanismEntityObserver(MechanismActivity mechanismActivity) {
        this.activity = mechanismActivity;
    }
}
