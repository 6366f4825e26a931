/*
 * Captures the generic type List of CardTabEntity so Gson can deserialize lists of tabs.
 */
package card.listener;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardTabEntity;

import java.util.List;

public final class CardTabListType extends TypeToken<List<? extends CardTabEntity>> {
}
