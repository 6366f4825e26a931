/*
 * Adds nothing to QualitySchemeEntity; getSimpleScheme fills instances by copying fields.
 */
package com.renvozo.rensarix.common.data.goods;

public final class QualitySchemeSimpleEntity extends QualitySchemeEntity {
}
