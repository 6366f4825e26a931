/*
 * Base type holding the connected and closed flags that PahoClient extends and updates.
 */
package app.common.util2;

public abstract class ClientState {
    public boolean connected;
    public boolean closed;
}
