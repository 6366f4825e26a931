/*
 * Gson type token for a list of CardHomeDiaryEntity, used when CardTypeAdapter parses type 2
 * sections.
 */
package app.search.adapter;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardHomeDiaryEntity;

import java.util.List;

public final class DiaryTypeToken extends TypeToken<List<? extends CardHomeDiaryEntity>> {
}
