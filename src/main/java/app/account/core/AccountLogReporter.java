package app.account.core;

import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.util.MeltaZaLog;

import org.json.JSONObject;

/**
 * Routes account-sdk log entries to {@link MeltaZaLog} by level.
 */
public class AccountLogReporter extends AccountLogReport {

    /**
     * config is ignored and not kept.
     */
    public AccountLogReporter(MeltaZaConfig config) {
    }

    @Override
    public void report(Level level, String msg, JSONObject obj) {
        switch (level.ordinal()) {
            case 0:
                MeltaZaLog.debug(obj.toString());
                break;
            case 1:
                MeltaZaLog.info(obj.toString());
                break;
            case 2:
                MeltaZaLog.warn(obj.toString());
                break;
            case 3:
                MeltaZaLog.error(obj.toString());
                break;
        }
    }
}
