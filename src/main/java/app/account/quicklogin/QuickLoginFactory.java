/*
 * Caches one QuickLoginProvider per mobile operator and creates it on first request. getProvider
 * and the reset paths lock on the class, so each operator gets at most one provider and resets do
 * not interleave with creation. clearAll resets every cached provider, then calls
 * QuickLoginUtil.preGetPhone with the application context.
 */
package app.account.quicklogin;

import android.util.Log;

import com.renvozo.library.account.open.MobileOperator;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.application.BaseApplication;

import account.login.util.QuickLoginUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 快登工厂，获取快登接口实现
 */
public class QuickLoginFactory {
    /**
     * Concurrent map, though every write here happens under the class lock; this class never
     * removes entries.
     */
    public static final Map<MobileOperator, QuickLoginProvider> providers = new ConcurrentHashMap<>();

    /**
     * Rejects a null operator up front. The get-then-put runs under the class lock, so two threads
     * asking for the same operator share one provider: the first CMCC call creates and stores it,
     * and later calls return the stored one.
     */
    public static QuickLoginProvider getProvider(MobileOperator operator) {
        if (operator == null) {
            throw new IllegalArgumentException("MobileOperator can't be null!");
        }

        synchronized (QuickLoginFactory.class) {
            QuickLoginProvider item;
            item = providers.get(operator);
            if (item == null) {
                item = createProvider(operator);
                providers.put(operator, item);
            }
            return item;
        }
    }

    /**
     * When logging is on, may log the caller's stack and always logs a warning, then picks the
     * provider class by the operator's ordinal.
     */
    public static QuickLoginProvider createProvider(MobileOperator operator) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            if (MeltaZaLog.printStack) {
                // log the current call stack
                StringBuilder builder = new StringBuilder();
                for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                    // Leaves out frames from a method named logStack.
                    if (!element.getMethodName().equals("logStack")) {
                        builder.append("\t");
                        builder.append(element.toString());
                        builder.append("\n");
                    }
                }
                // Writes the stack only when the current level is the same as or less than ERROR.
                if (MeltaZaLog.level.isSameOrLessThan(MeltaZaLog.DebugLevel.ERROR)) {
                    Log.i("AccountLog", builder.toString());
                }
            }
            MeltaZaLog.warn("QuickLoginFactory create " + operator);
        }
        // Ordinal 0 gives the CMCC provider, 1 the CUCC provider, and any other ordinal the CTCC
        // provider.
        int ordinal = operator.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return new CtccSecurityPhoneProvider();
            }
            return new CuccSecurityPhoneProvider();
        }
        return new CmccSecurityPhoneProvider();
    }

    /**
     * Calls reset on each cached provider but keeps it in the map, so later getProvider calls
     * return the same objects.
     */
    public static void resetAll() {
        synchronized (QuickLoginFactory.class) {
            for (Map.Entry<MobileOperator, QuickLoginProvider> entry : providers.entrySet()) {
                QuickLoginProvider item = entry.getValue();
                item.reset();
            }
        }
    }

    public static void clearAll() {
        resetAll();
        synchronized (QuickLoginFactory.class) {
            // Runs under the class lock after the reset, so no other factory call interleaves with
            // the preGetPhone call.
            QuickLoginUtil.preGetPhone(BaseApplication.getApplication(), 2);
        }
    }
}
