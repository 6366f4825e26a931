/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.renvozo.rensarix.common.data;

public final class ConfirmOrderQualityHintEntity {
}
