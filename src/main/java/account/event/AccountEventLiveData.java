/*
 * LiveData for account events that counts every setValue call in a version number and gives that
 * version to AccountEventObserver instances as they subscribe. Values set while nothing observes
 * are not stored, though the version still rises. When the last observer is removed, the held
 * value is cleared.
 */
package account.event;

import com.renvozo.library.account.util.MeltaZaLog;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;

public final class AccountEventLiveData extends MutableLiveData<AccountLiveEvent> {
    /**
     * Counts setValue calls and starts at 0. The internal clearing to null goes through
     * super.setValue, so it does not raise this count.
     */
    public int version;

    @Override
    public void observe(@NonNull final LifecycleOwner owner,
        @NonNull Observer<? super AccountLiveEvent> observer) {
        Objects.requireNonNull(owner, "owner");
        Objects.requireNonNull(observer, "observer");
        // The version is recorded before super.observe, because LiveData may deliver the held
        // value at once if the owner is already active.
        if (observer instanceof AccountEventObserver) {
            AccountEventObserver mObserver = (AccountEventObserver) observer;
            mObserver.state = this;
            mObserver.lastVersion = this.version;
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountEventLiveData: observe " + this.version);
        }
        super.observe(owner, observer);
    }

    @Override
    public void observeForever(@NonNull Observer<? super AccountLiveEvent> observer) {
        Objects.requireNonNull(observer, "observer");
        if (observer instanceof AccountEventObserver) {
            AccountEventObserver mObserver = (AccountEventObserver) observer;
            mObserver.state = this;
            mObserver.lastVersion = this.version;
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountEventLiveData: observeForever " + this.version);
        }
        super.observeForever(observer);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super AccountLiveEvent> observer) {
        Objects.requireNonNull(observer, "observer");
        super.removeObserver(observer);
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountEventLiveData: removeObserver");
        }
        // Once no observers remain, the held event is dropped so that a later subscriber is not
        // handed it. super.setValue skips both the version bump and the observer check.
        if (!hasObservers()) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("AccountEventLiveData: clear value ");
            }
            super.setValue((AccountLiveEvent) null);
        }
    }

    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {
        Objects.requireNonNull(owner, "owner");
        super.removeObservers(owner);
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountEventLiveData: removeObservers");
        }
        if (!hasObservers()) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("AccountEventLiveData: clear value ");
            }
            super.setValue((AccountLiveEvent) null);
        }
    }

    @Override
    public void setValue(AccountLiveEvent value) {
        // The version rises on every call, whether or not the value is delivered. For example, at
        // version 3 with no observers, a call makes it 4 and the value is discarded. Like
        // LiveData.setValue, this must run on the main thread.
        this.version++;
        // the value is only delivered while someone is observing
        if (hasObservers()) {
            super.setValue(value);
        }
    }
}
