package account.event;

import com.renvozo.library.account.util.MeltaZaLog;

import g1.p.q;
import g1.p.x;
import g1.p.y;

import i1.r.b.o;

public final class AccountEventLiveData extends x<AccountLiveEvent> {
    public int version;

    @Override
    public void f(final q owner,
        y<? super AccountLiveEvent> observer) {
        o.f(owner, "owner");
        o.f(observer, "observer");
        if (observer instanceof AccountEventObserver) {
            AccountEventObserver mObserver = (AccountEventObserver) observer;
            mObserver.state = this;
            mObserver.lastVersion = this.version;
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountEventLiveData: observe " + this.version);
        }
        super.f(owner, observer);
    }

    @Override
    public void g(y<? super AccountLiveEvent> observer) {
        o.f(observer, "observer");
        if (observer instanceof AccountEventObserver) {
            AccountEventObserver mObserver = (AccountEventObserver) observer;
            mObserver.state = this;
            mObserver.lastVersion = this.version;
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountEventLiveData: observeForever " + this.version);
        }
        super.g(observer);
    }

    @Override
    public void k(y<? super AccountLiveEvent> observer) {
        o.f(observer, "observer");
        super.k(observer);
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountEventLiveData: removeObserver");
        }
        if (!e()) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("AccountEventLiveData: clear value ");
            }
            m((AccountLiveEvent) null);
        }
    }

    @Override
    public void l(q owner) {
        o.f(owner, "owner");
        super.l(owner);
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountEventLiveData: removeObservers");
        }
        if (!e()) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("AccountEventLiveData: clear value ");
            }
            m((AccountLiveEvent) null);
        }
    }

    @Override
    public void m(AccountLiveEvent value) {
        this.version++;
        // the value is only delivered while someone is observing
        if (e()) {
            super.m(value);
        }
    }
}
