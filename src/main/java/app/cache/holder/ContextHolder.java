/*
 * Wraps one AppConfig reference in a public field for sharing.
 */
package app.cache.holder;

import analytics.migration.config.AppConfig;

public class ContextHolder {
    public AppConfig context;
    public ContextHolder(AppConfig context){
        this.context=context;
    }
}
