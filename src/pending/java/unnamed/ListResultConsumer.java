/*
 * Observes a stream of lists and passes each received list to the owning licensing fragment
 * through bindLicensingList. Modes 0 and 1 run the same code, and any other mode throws a
 * NullPointerException when a value arrives.
 */
package unnamed;

import app.mechanism.licensing.LicensingFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListResultConsumer<T> implements androidx.lifecycle.Observer {
    public final int mode;
    /**
     * Cast to LicensingFragment in each callback, so it must hold one.
     */
    public final Object owner;

    // Both supported modes hand the received list to the owning fragment.
    @Override
    public final void a(Object obj) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            List list = (List) obj;
            LicensingFragment licensingFragment = (LicensingFragment) this.owner;
            // A null emission fails this Kotlin intrinsic check before anything is bound.
            Intrinsics.checkNotNullExpressionValue(list, "it");
            LicensingFragment.bindLicensingList(licensingFragment, list);
            return;
        }
        List list2 = (List) obj;
        LicensingFragment licensingFragment2 = (LicensingFragment) this.owner;
        Intrinsics.checkNotNullExpressionValue(list2, "it");
        LicensingFragment.bindLicensingList(licensingFragment2, list2);
    }

    public ListResultConsumer(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }
}
