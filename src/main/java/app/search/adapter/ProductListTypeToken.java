/*
 * Gson type token for a list of CardHomeProductEntity, used when CardTypeAdapter parses type 101
 * sections.
 */
package app.search.adapter;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardHomeProductEntity;

import java.util.List;

public final class ProductListTypeToken extends TypeToken<List<? extends CardHomeProductEntity>> {
}
