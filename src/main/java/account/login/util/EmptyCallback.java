/*
 * Final class with no members that only implements Marker.
 */
package account.login.util;

import app.account.ui.Marker;

public final class EmptyCallback implements Marker {
}
