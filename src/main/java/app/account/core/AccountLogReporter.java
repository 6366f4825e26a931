/*
 * Adapts account-sdk log reports to MeltaZaLog. The report level chooses the log method, and the
 * JSON object's text is what gets written.
 */
package app.account.core;

import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.util.MeltaZaLog;

import org.json.JSONObject;

/**
 * Routes account-sdk log entries to {@link MeltaZaLog} by level.
 */
public class AccountLogReporter extends AccountLogReport {

    public AccountLogReporter(MeltaZaConfig config) {
    }

    @Override
    public void report(Level level, String msg, JSONObject obj) {
        // Only the JSON object's text is written; msg is not logged. A level outside D, I, W and E
        // writes nothing.
        switch (level) {
            case D:
                MeltaZaLog.debug(obj.toString());
                break;
            case I:
                MeltaZaLog.info(obj.toString());
                break;
            case W:
                MeltaZaLog.warn(obj.toString());
                break;
            case E:
                MeltaZaLog.error(obj.toString());
                break;
        }
    }
}
