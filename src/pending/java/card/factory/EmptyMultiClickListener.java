package card.factory;

import app.core.base.adapter.ItemClickListener;

/**
 * No-op listener used in place of null, so callers need no null checks.
 */
public final class EmptyMultiClickListener implements ItemClickListener {

    public static final EmptyMultiClickListener instance = new EmptyMultiClickListener();


    @Override
    public final void onBaseItemMultiClick(int id, int position, Object item) {


    }
}
