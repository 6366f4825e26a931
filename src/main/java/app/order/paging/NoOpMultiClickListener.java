/*
 * Shared, stateless multi-click listener that ignores every click. Its single INSTANCE is built in
 * the static initializer.
 */
package app.order.paging;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

public final class NoOpMultiClickListener
        implements BaseItemMultiClickListener {
    public static final NoOpMultiClickListener INSTANCE;

    @Override
    public final void onBaseItemMultiClick(int position, int type, Object item) {
    }

    static {
        NoOpMultiClickListener listener = new NoOpMultiClickListener();
        INSTANCE = listener;
    }
}
