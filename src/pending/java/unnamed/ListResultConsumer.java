package unnamed;

import app.mechanism.licensing.LicensingFragment;

import i1.r.b.o;

import java.util.List;

public final class ListResultConsumer<T> implements g1.p.y {
    public final int mode;
    public final Object owner;

    // Both supported modes hand the received list to the owning fragment.
    @Override
    public final void a(Object obj) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                // Any mode other than 0 or 1 throws a NullPointerException, because throwing null
                // does.
                throw null;
            }
            List list = (List) obj;
            // The owner must be a LicensingFragment, or this cast throws ClassCastException.
            LicensingFragment licensingFragment = (LicensingFragment) this.owner;
            o.b(list, "it");
            LicensingFragment.bindLicensingList(licensingFragment, list);
            return;
        }
        List list2 = (List) obj;
        LicensingFragment licensingFragment2 = (LicensingFragment) this.owner;
        o.b(list2, "it");
        LicensingFragment.bindLicensingList(licensingFragment2, list2);
    }

    public ListResultConsumer(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }
}
