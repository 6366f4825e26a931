/*
 * Gson TypeToken that captures List<? extends CartConfirmOrderEntity>, so a JSON array can be read
 * into that list type.
 */
package app.order.listener;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.CartConfirmOrderEntity;

import java.util.List;

public final class CartConfirmOrderListType extends TypeToken<List<? extends CartConfirmOrderEntity>> {
}
