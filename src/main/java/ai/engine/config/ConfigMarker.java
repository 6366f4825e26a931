/*
 * Empty marker interface; implementing types get no methods from it.
 */
package ai.engine.config;

public interface ConfigMarker {

}
