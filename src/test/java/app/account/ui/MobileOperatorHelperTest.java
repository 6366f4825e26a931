/*
 * Checks that the mobile operator for one-click login is read from the SIM operator string and
 * then cached. The plain getter keeps its first answer after the SIM changes, while
 * resolveMobileOperator with true reads the SIM again.
 */
package app.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.renvozo.library.account.open.MobileOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The operator for one-click login comes from the SIM and is kept until a forced query. */
@RunWith(RobolectricTestRunner.class)
public class MobileOperatorHelperTest {

    @Test
    public void operatorFromSimCachedUntilForced() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The cache is a static field, so it is emptied first; otherwise an operator left by an
        // earlier test would answer the first query.
        MobileOperatorHelper.cachedOperator = null;
        shadowOf(telephony).setSimOperator("46001");
        assertEquals(MobileOperator.CUCC, MobileOperatorHelper.getMobileOperator(context));

        shadowOf(telephony).setSimOperator("46011");
        assertEquals(MobileOperator.CUCC, MobileOperatorHelper.getMobileOperator(context));
        assertEquals(MobileOperator.CTCC, MobileOperatorHelper.resolveMobileOperator(context, true));

        shadowOf(telephony).setSimOperator("31026");
        // An operator string the helper has no mapping for resolves to null.
        assertNull(MobileOperatorHelper.resolveMobileOperator(context, true));
    }
}
