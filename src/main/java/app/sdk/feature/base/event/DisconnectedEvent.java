package app.sdk.feature.base.event;

/** Posted on the event bus by the IM connection callback. */
public final class DisconnectedEvent {
}
