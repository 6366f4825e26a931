/*
 * Supplies one shared click listener that does nothing, used by the registry when a caller passes
 * null.
 */
package card.factory;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

public final class EmptyMultiClickListener implements BaseItemMultiClickListener {

    public static final EmptyMultiClickListener instance = new EmptyMultiClickListener();


    @Override
    public final void onBaseItemMultiClick(int id, int position, Object item) {


    }
}
