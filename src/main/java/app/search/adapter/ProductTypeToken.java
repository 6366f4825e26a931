/*
 * Gson type token for a list of CardHomeProductEntity, used when CardTypeAdapter parses type 1
 * sections.
 */
package app.search.adapter;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardHomeProductEntity;

import java.util.List;

public final class ProductTypeToken extends TypeToken<List<? extends CardHomeProductEntity>> {
}
