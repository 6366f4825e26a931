/*
 * Initialization config named "CameraStatisticsInitConfig" that carries an ApmEventReporter
 * activity filter for statistics setup.
 */
package camera.statistics.init;

import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;

import i.a.c.g.a.init.InitConfig;

public class StatisticsInitConfig extends InitConfig {
  public StatisticsInitConfig(){
    super();
  }
  @Override
  public String getConfigName() {
    return "CameraStatisticsInitConfig";
  }
  /**
   * Null until assigned by whoever builds this config.
   */
  public ApmEventReporter.ActivityFilter reporterConfig;

}
