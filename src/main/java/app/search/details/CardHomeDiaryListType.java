/*
 * Gson TypeToken that keeps the generic type List of CardHomeDiaryEntity at runtime, for
 * deserializing JSON arrays.
 */
package app.search.details;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardHomeDiaryEntity;

import java.util.List;

public final class CardHomeDiaryListType extends TypeToken<List<? extends CardHomeDiaryEntity>> {
}
