/*
 * Checks once whether Huawei account classes are on the classpath and caches the answer in
 * supportState: -1 unknown, 1 found, 0 not found.
 */
package account.huawei;

import com.renvozo.library.account.util.MeltaZaLog;

public final class HuaweiUtils {
    public static int supportState = -1;

    public static final boolean isHuaweiSupported() {
        if (supportState != -1) {
            if (supportState == 1) {
                return true;
            }
            return false;
        }
        // The second class is tried only if the first lookup failed. If both fail, the state
        // becomes 0, and later calls return false without trying again.
        try {
            if (supportState == -1) {
                Class.forName("com.huawei.hms.support.api.hwid.SignInHuaweiId");
                supportState = 1;
                MeltaZaLog.info("Yes, support huawei");
            }
        } catch (Throwable e) {
            // not found, try the other HMS class below
        }
        try {
            if (supportState == -1) {
                Class.forName("com.huawei.hms.support.hwid.result.AuthHuaweiId");
                supportState = 1;
                MeltaZaLog.info("Yes, support huawei");
            }
        } catch (Throwable e) {
            supportState = 0;
        }
        return supportState == 1;
    }
}
