/*
 * Gson TypeToken that keeps the generic type List of CardHomeDoctorEntity at runtime, for
 * deserializing JSON arrays.
 */
package app.search.details;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.card.CardHomeDoctorEntity;

import java.util.List;

public final class CardHomeDoctorListType extends TypeToken<List<? extends CardHomeDoctorEntity>> {
}
