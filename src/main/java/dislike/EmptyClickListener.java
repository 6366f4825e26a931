/*
 * Stateless no-op click handler shared as one instance; DislikePopup sets it on its panel so taps
 * there are absorbed.
 */
package dislike;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    private EmptyClickListener() {
    }

    @Override
    public final void onClick(View v) {

    }
}
