/*
 * An empty type used for ConfigPayload's last constructor parameter.
 */
package fetch;

public class ConfigMarker {
}
