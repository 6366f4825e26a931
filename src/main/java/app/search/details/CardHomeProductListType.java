/*
 * A Gson TypeToken subclass that captures the generic type List<? extends CardHomeProductEntity>,
 * so JSON arrays can be deserialized into that list type.
 */
package app.search.details;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardHomeProductEntity;

import java.util.List;

public final class CardHomeProductListType extends TypeToken<List<? extends CardHomeProductEntity>> {
}
