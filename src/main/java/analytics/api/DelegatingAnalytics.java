/*
 * Analytics agent that builds the engine with auto tracking off and collection disabled. It
 * answers gid, gid status, oaid and switch queries from a RemoteAgent over the application instead
 * of the local engine.
 */
package analytics.api;

import com.renvozo.library.analytics.sdk.content.Switcher;

import app.core2.TeemoContext;
import app.gid.GidHelper;
import app.sdk.library.analytics.remote.RemoteAgent;

public final class DelegatingAnalytics extends BaseAnalytics {
    public final RemoteAgent analytics;

    public DelegatingAnalytics(AgentFacade.Config config) {
        super(config);
        this.analytics = new RemoteAgent(config.application);
    }

    @Override
    public boolean isCollectionEnabled() {
        // Constant false. The base constructor calls this before analytics is assigned, so with
        // false it skips writing custom params and needs no subclass field.
        return false;
    }

    @Override
    public void onCoreCreated(TeemoContext engine) {
    }

    @Override
    public int getGidStatus() {
        return this.analytics.getGidStatus();
    }

    @Override
    public boolean isSwitchOn(Switcher switcher) {
        return this.analytics.isSwitchOn(switcher);
    }

    @Override
    public void configure(TeemoContext.TeemoBuilder builder) {
        builder.autoTrack = false;
        builder.sessionFactory = GidHelper.gidProvider;
    }

    @Override
    public String getGid() {
        return this.analytics.getGid();
    }

    @Override
    public String getOaid() {
        return this.analytics.getOaid();
    }
}
