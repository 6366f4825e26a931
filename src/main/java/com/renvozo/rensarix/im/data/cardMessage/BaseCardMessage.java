/*
 * Common non-final parent for the card payloads; it adds nothing to BasePayload.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.data.imEntity.BasePayload;

@Keep
public class BaseCardMessage extends BasePayload {
}
