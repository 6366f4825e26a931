/*
 * Card payload with no fields of its own beyond BaseCardMessage.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

@Keep
public final class FetchReportIMMessage extends BaseCardMessage {
}
