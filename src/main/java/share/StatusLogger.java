/*
 * Logs a platform's result message together with the action code at debug level. A null result
 * throws a NullPointerException instead.
 */
package share;

import share.platform.SnsPlatform;
import share.platform.SnsPlatformListener;
import share.model.ErrorInfo;

import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class StatusLogger extends SnsPlatformListener {
    @Override // share.platform.SnsPlatformListener
    public void onResult(SnsPlatform snsPlatform, int action, ErrorInfo resultMsg, Object... objArr) {
        // Throws if the varargs array itself is null.
        Intrinsics.checkNotNullParameter(objArr, "objects");
        Object[] logArgs = new Object[1];
        StringBuilder sb = new StringBuilder();
        sb.append("onStatus--resultStr---> ");
        if (resultMsg != null) {
            sb.append(resultMsg.msg);
            sb.append("----action-->");
            sb.append(action);
            // For example, message "ok" and action 2 give "onStatus--resultStr--->
            // ok----action-->2".
            logArgs[0] = sb.toString();
            LogUtils.d(logArgs);
            return;
        }
        // throwNpe raises the NullPointerException; the throw after it only satisfies the
        // compiler.
        Intrinsics.throwNpe();
        throw null;
    }
}
