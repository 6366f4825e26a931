/*
 * A Gson TypeToken subclass that captures the generic type List<? extends
 * CardEncyclopediasEntity>, so JSON arrays can be deserialized into that list type.
 */
package app.search.details;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardEncyclopediasEntity;

import java.util.List;

public final class CardEncyclopediasListType extends TypeToken<List<? extends CardEncyclopediasEntity>> {
}
