/*
 * Empty interface. The code here casts instances to HostCallbackImpl to reach its hub.
 */
package i.a.c.g.a.v.confirm;

public interface HostCallback {
}
