/*
 * Gson type token for a list of CardDetailsMechanismEntity, used when CardTypeAdapter parses type
 * 3 sections.
 */
package app.search.adapter;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardDetailsMechanismEntity;

import java.util.List;

public final class MechanismTypeToken extends TypeToken<List<? extends CardDetailsMechanismEntity>> {
}
