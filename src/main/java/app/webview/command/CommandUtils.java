/*
 * Static command helpers: a case-sensitive mtcommand prefix test and a per-URL repeat-call check.
 */
package app.webview.command;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CommandUtils {
  /**
   * Gains one entry per distinct scheme URL; isDuplicateCall reads and writes it under the class
   * lock.
   */
  public static Map<String, Long> lastCallTimes = new HashMap<>();

  public static boolean isMtCommand(String command) {
    if (!TextUtils.isEmpty(command)) {
      if (command.startsWith("mtcommand")) {
        return true;
      }
    }

    return false;
  }

  // A call repeated for the same URL within 500 ms counts as a duplicate
  public static synchronized boolean isDuplicateCall(String schemeURL) {
    Long lastCallTime = lastCallTimes.get(schemeURL);
    boolean duplicate = false;
    if (lastCallTime != null) {
      long elapsed = System.currentTimeMillis() - lastCallTime;
      if (elapsed >= 0L && elapsed < 500L) {
        duplicate = true;
      } else {
        duplicate = false;
      }
    }

    // The timestamp refreshes even on duplicates: calls at 0, 300 and 900 ms give false, true,
    // false, since 900 is 600 ms after 300.
    lastCallTimes.put(schemeURL, System.currentTimeMillis());
    return duplicate;
  }
}
