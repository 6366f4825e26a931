package account.phone.bind;

import java.util.Map;

/**
 * Handed to the listener in onPhoneRegistered as its BindCallback.
 */
public final class BindCallbackAdapter implements BindCallback {
	public BindCallbackAdapter(BindPhoneRequester requester, Map params) {
	}
}
