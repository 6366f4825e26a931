/*
 * Handles account events published through a LiveData and drops any event whose state version it
 * has already seen. The observer keeps the last version it accepted and compares it with the
 * version of the attached state. Only a newer version passes, and that version is then recorded.
 * Each known event id is paired with one expected payload type.
 */
package account.event

import com.renvozo.library.account.util.MeltaZaLog
import app.account.params.IndexedTextParams
import app.account.params.FinishableActivity
import app.account.params.ActivityOnlyParams
import app.account.params.ActivityTextPairParams
import app.account.params.ActivityPairParams
import app.account.params.LoginFlagParams
import androidx.lifecycle.Observer

open class AccountEventObserver : Observer<AccountLiveEvent?> {

  @JvmField
  var lastVersion = 0
  /**
   * The event source whose version gates delivery. While it is null, no version check is done and
   * every non-null event goes through.
   */
  @JvmField
  var state: AccountEventLiveData? = null

  override fun onChanged(t: AccountLiveEvent?) {
    if (t == null) return
    val currentVersion = this.state?.version
    if (currentVersion != null) {
      // Example: with lastVersion 3 and a state version of 3, the event is a replay and is
      // dropped. A state version of 4 is accepted, and 4 becomes the new lastVersion.
      if (lastVersion >= currentVersion) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
          MeltaZaLog.debug("AccountEventChange but ignore: ${t.eventId} ${t.any} $lastVersion $currentVersion")
        }
        return
      }
      lastVersion = currentVersion
    }
    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
      MeltaZaLog.debug("AccountEventChange: ${t.eventId} ${t.any}")
    }
    // Each branch casts the payload to the type expected for that id, so a payload of any other
    // type throws ClassCastException. Ids outside 0 to 5 match no branch.
    when (t.eventId) {
      0 -> {
        t.any as ActivityTextPairParams
      }
      1 -> {
        t.any as ActivityPairParams
      }
      2 -> {
        t.any as FinishableActivity
      }
      3 -> {
        t.any as ActivityOnlyParams
      }
      4 -> {
        t.any as LoginFlagParams
      }
      5 -> {
        t.any as IndexedTextParams
      }
    }
  }
}
