/*
 * Declares one no-argument call that triggers loading a strategy.
 */
package app.analysis.model;

/**
 * 策略数据来源
 */
public interface StrategySource {
    void fetchStrategy();
}
