/*
 * Starts login through MeltaZaManager, then maps the caller's source code to a page label and
 * sends a tracking event with that label.
 */
package app.account.login;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.UI;

import app.account.core.MeltaZaManager;
import app.common.util2.CommonUtils;

import app.log.Logger;

public final class LoginLauncher {

	public static final LoginLauncher instance = new LoginLauncher();

	public final void launchLogin(final Context context, UI loginType, int fromType) {
		MeltaZaManager.login(context, new LoginBuilder(loginType));
		String typeStr = "";
		// Login has already started whatever the code is; e.g. fromType 6, or an unlisted value
		// such as 7, leaves the label empty, so after the debug log the method returns without
		// tracking.
		switch (fromType) {
			case 1:
				typeStr = "商品详情页";
				break;
			case 2:
				typeStr = "机构主页";
				break;
			case 3:
				typeStr = "医生详情页";
				break;
			case 4:
				typeStr = "日记本详情页";
				break;
			case 5:
				typeStr = "日记详情页";
				break;
			case 13:
				typeStr = "案例帖";
				break;
			case 14:
				typeStr = "搜索结果页";
				break;
			case 6:
				typeStr = "";
				break;
			case 1000:
				typeStr = "消息页";
				break;
			case 999:
				typeStr = "我的页";
				break;
			case 1001:
				typeStr = "购物车";
				break;
		}
		Logger.debug("login fromType = " + typeStr);
		if (TextUtils.isEmpty(typeStr)) {
			return;
		}
		CommonUtils.trackEventWithParam("account_loginup", "来源", typeStr);

	}

}
