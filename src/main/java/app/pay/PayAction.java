/*
 * Contract with two operations: one starts with a Context and an order string, the other dismisses
 * given a Context.
 */
package app.pay;

import android.content.Context;

public interface PayAction {
    void launch(Context context, String order);

    void dismiss(Context context);
}
