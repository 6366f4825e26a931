/*
 * Pairs the engine context with the analytics Agent. BaseAnalytics stores the configured delegate
 * as its static instance and hands it the agent through setTeemo.
 */
package analytics.api;

import lib.analytics.client.api.agent.Agent;
import app.core2.ContextProvider;
import app.core2.TeemoContext;

public interface Delegate extends ContextProvider {
    void setTeemo(Agent agent);

    Agent getTeemo();

    /**
     * The default implementation of {@link Delegate}.
     */
    class DefaultDelegate implements Delegate {
        /**
         * Both fields are null until their setters run, and each setter overwrites the previous
         * value.
         */
        public TeemoContext engine;
        public Agent teemo;

        @Override
        public void setContext(TeemoContext engine) {
            this.engine = engine;
        }

        @Override
        public TeemoContext getContext() {
            return this.engine;
        }

        @Override
        public void setTeemo(Agent agent) {
            this.teemo = agent;
        }

        @Override
        public Agent getTeemo() {
            return this.teemo;
        }
    }
}
