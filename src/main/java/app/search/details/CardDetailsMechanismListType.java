/*
 * Gson TypeToken that keeps the generic type List of CardDetailsMechanismEntity at runtime, for
 * deserializing JSON arrays.
 */
package app.search.details;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardDetailsMechanismEntity;

import java.util.List;

public final class CardDetailsMechanismListType extends TypeToken<List<? extends CardDetailsMechanismEntity>> {
}
