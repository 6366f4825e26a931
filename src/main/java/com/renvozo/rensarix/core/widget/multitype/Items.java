package com.renvozo.rensarix.core.widget.multitype;

import java.util.ArrayList;
import java.util.Collection;

/** The list that a {@link MultiTypeAdapter} shows: any item whose class has a registered binder. */
public class Items extends ArrayList<Object> {
    public Items() {
    }

    public Items(Collection<?> items) {
        super(items);
    }
}
