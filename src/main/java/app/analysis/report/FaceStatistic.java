/*
 * Fieldless holder used as StatisticsReport's face statistics entry.
 */
package app.analysis.report;

public class FaceStatistic {
}
