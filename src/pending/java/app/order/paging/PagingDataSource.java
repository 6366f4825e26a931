/*
 * Subclass of z0 with Integer and Object as type arguments; it declares no members of its own.
 */
package app.order.paging;

import app.paging.state.z0;

public final class PagingDataSource extends z0<Integer, Object> {
}
