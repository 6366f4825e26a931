/*
 * Stateless shared click listener that ignores taps; installing it makes a view consume clicks
 * instead of passing them to its parent.
 */
package com.renvozo.rensarix.mainpage.ui.cart.widget;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE;

    @Override
    public final void onClick(View v) {
    }

    static {
        NoOpClickListener listener = new NoOpClickListener();
        INSTANCE = listener;
    }
}
