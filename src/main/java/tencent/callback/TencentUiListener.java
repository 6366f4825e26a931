/*
 * Base Tencent UI callback. It logs each completed response and hands only JSONObject responses to
 * handleJson; handleJson, onError and onCancel do nothing unless a subclass overrides them.
 */
package tencent.callback;

import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentUiListener implements IUiListener {
	@Override
	public void onComplete(Object response) {
		SNSLog.debug("Tencent:response" + (response == null ? null : response.toString()));
		if (response instanceof JSONObject) {
			handleJson((JSONObject) response);
		}
	}

	public void handleJson(JSONObject json) {
	}

	@Override
	public void onError(UiError uiError) {
	}

	@Override
	public void onCancel() {
	}
}
