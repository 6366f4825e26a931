package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (not served by a registry). No Alipay app or cashier page
 * is reached here, so a payment ends as the user leaving the cashier: resultStatus 6001. Only a
 * test's own call (userPays) makes the next payment go through: it runs that (Alipay's notice to
 * the merchant's server) and answers 9000.
 */
public class PayTask {
    /** Set by a test only; used by one payment. */
    public static volatile Runnable userPays;

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the SDK's call (run it off the main thread). */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Runnable pays = userPays;
        userPays = null;
        Map<String, String> result = new HashMap<>();
        if (pays != null) {
            pays.run();
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "payment cancelled");
        }
        result.put("result", "");
        return result;
    }
}
