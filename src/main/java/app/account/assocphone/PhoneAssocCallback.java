/*
 * Contract for starting a phone-association request with a result callback.
 */
package app.account.assocphone;

import java.util.Map;

/**
 * 手机号关联接口
 *
 */
public interface PhoneAssocCallback {
    void checkAssocPhone(boolean isCleanDeviceNo, Map<String, String> params, ResultCallback resultCallback);
}
