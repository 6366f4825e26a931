package account.phone.bind;

import java.util.Map;

/**
 * Handed to the listener in onPhoneRegistered as its BindListener.
 */
public final class BindCallbackAdapter implements BindListener {
	public BindCallbackAdapter(BindPhoneRequester requester, Map params) {
	}
}
