package account.event

import com.renvozo.library.account.util.MeltaZaLog
import app.account.params.MeltaZaActivityFinishEvent
import app.account.params.MeltaZaBindPhoneResultEvent
import app.account.params.MeltaZaExitBindPhoneEvent
import app.account.params.MeltaZaLoginSuccessEvent
import app.account.params.MeltaZaRegisterEvent
import app.account.params.MeltaZaSkipBindPhoneEvent
import g1.p.y

open class AccountEventObserver : y<AccountLiveEvent?> {

  @JvmField
  var lastVersion = 0
  @JvmField
  var state: AccountEventLiveData? = null

  override fun a(t: AccountLiveEvent?) {
    if (t == null) return
    // Deliver each state version once: a version this observer has already passed is ignored. For
    // example, with lastVersion 3 and state version 3 the event is dropped. Without a state,
    // nothing is filtered.
    val currentVersion = this.state?.version
    if (currentVersion != null) {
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
    // Each id expects one payload type, and a mismatched payload throws ClassCastException. Other
    // ids do nothing.
    when (t.eventId) {
      0 -> {
        t.any as MeltaZaLoginSuccessEvent
      }
      1 -> {
        t.any as MeltaZaRegisterEvent
      }
      2 -> {
        t.any as MeltaZaBindPhoneResultEvent
      }
      3 -> {
        t.any as MeltaZaExitBindPhoneEvent
      }
      4 -> {
        t.any as MeltaZaSkipBindPhoneEvent
      }
      5 -> {
        t.any as MeltaZaActivityFinishEvent
      }
    }
  }
}
