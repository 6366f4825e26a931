/*
 * Gson TypeToken that captures the generic type List<? extends CartConfirmOrderEntity> for JSON
 * decoding.
 */
package app.order.listener;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.CartConfirmOrderEntity;

import java.util.List;

public final class CartConfirmListType extends TypeToken<List<? extends CartConfirmOrderEntity>> {
}
