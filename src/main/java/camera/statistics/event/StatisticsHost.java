package camera.statistics.event;

import camera.sdk.statistics.StatisticsSource;

/**
 * @description 统计的必备信息抽象
 */
public interface StatisticsHost extends StatisticsSource {

}
