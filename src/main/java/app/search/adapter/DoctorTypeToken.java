/*
 * Gson type token for a list of CardHomeDoctorEntity, used when CardTypeAdapter parses type 5
 * sections.
 */
package app.search.adapter;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardHomeDoctorEntity;

import java.util.List;

public final class DoctorTypeToken extends TypeToken<List<? extends CardHomeDoctorEntity>> {
}
