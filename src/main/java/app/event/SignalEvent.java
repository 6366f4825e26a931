/*
 * Field-less event class; instances differ only by identity.
 */
package app.event;

public final class SignalEvent {
}
