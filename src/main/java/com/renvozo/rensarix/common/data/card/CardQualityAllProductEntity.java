/*
 * Inherits all fields and behaviour of CardQualityProductEntity unchanged, as a separate type.
 */
package com.renvozo.rensarix.common.data.card;

import androidx.annotation.Keep;

@Keep
public final class CardQualityAllProductEntity extends CardQualityProductEntity {
}
