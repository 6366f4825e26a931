package camera.sdk;

import app.render.monitor.SizeErrorReporter;
import camera.sdk.statistics.BaseStatistics;
import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;

/**
 * Owner of a camera's size-error reporter, built by the statistics manager: the manager's apm
 * reporter (null when none was set up) and the statistics that the size errors go to.
 */
public abstract class ReporterOwner implements SizeErrorReporter.Owner {
    public final ApmEventReporter reporter;
    public final BaseStatistics statsReporter;

    public ReporterOwner(ApmEventReporter reporter, BaseStatistics statsReporter) {
        this.reporter = reporter;
        this.statsReporter = statsReporter;
    }
}
