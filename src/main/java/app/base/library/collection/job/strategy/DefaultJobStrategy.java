package app.base.library.collection.job.strategy;

import app.detect.job.RatioSource;

/**
 * The strategy that ProxyFactory hands each business's StrategyFetcher before the server's
 * strategy has been fetched.
 */
public class DefaultJobStrategy implements RatioSource {
}
