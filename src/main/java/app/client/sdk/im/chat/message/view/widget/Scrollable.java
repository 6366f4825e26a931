/*
 * Marker interface: it declares no members, so implementing it requires nothing.
 */
package app.client.sdk.im.chat.message.view.widget;

public interface Scrollable {
}
