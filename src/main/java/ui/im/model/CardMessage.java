package ui.im.model;

import com.renvozo.rensarix.im.data.cardMessage.BaseCardMessage;

/**
 * Declares no members of its own and behaves exactly as BaseCardMessage.
 */
public class CardMessage extends BaseCardMessage {
}
