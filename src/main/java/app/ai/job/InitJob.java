/*
 * Supplies the name MTEEInitJob to the InitConfig it extends.
 */
package app.ai.job;

import i.a.c.g.a.init.InitConfig;

public class InitJob extends InitConfig {
    @Override
    public String getConfigName() {
        return "MTEEInitJob";
    }
}
