package app.sdk.library.analytics.remote;

import android.app.Application;

import com.renvozo.library.analytics.sdk.content.Switcher;

import app.core2.TeemoContext;
import i.a.c.d.u.storage.PrefsKey;

/**
 * The agent of a process other than the main one: it answers from the engine state that the main
 * process keeps in the shared storage (gid, OAID, switches) and refreshes nothing itself.
 */
public final class RemoteAgent {
    public final Application application;

    public RemoteAgent(Application application) {
        this.application = application;
    }

    public int getGidStatus() {
        TeemoContext context = TeemoContext.getInstance();
        return context == null ? 0 : context.sessionFactory.fetch(context, false).getStatus();
    }

    public String getGid() {
        TeemoContext context = TeemoContext.getInstance();
        return context == null ? "" : context.sessionFactory.fetch(context, false).getId();
    }

    public boolean isSwitchOn(Switcher switcher) {
        TeemoContext context = TeemoContext.getInstance();
        return context != null && context.isSwitchOn(switcher);
    }

    public String getOaid() {
        TeemoContext context = TeemoContext.getInstance();
        return context == null ? null : (String) context.storage.get(PrefsKey.deviceIdOaid);
    }
}
