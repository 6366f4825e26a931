/*
 * Stand-in for androidx.paging 3 (paging-common), which the registry serves only in versions
 * that need a newer androidx than the build pins: a source of pages keyed by Key.
 */
package androidx.paging

import java.util.concurrent.CopyOnWriteArrayList

abstract class PagingSource<Key : Any, Value : Any> {
    private val invalidatedCallbacks = CopyOnWriteArrayList<() -> Unit>()

    @Volatile
    var invalid: Boolean = false
        private set

    sealed class LoadParams<Key : Any>(val loadSize: Int, val placeholdersEnabled: Boolean) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Append<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Prepend<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()

        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?,
        ) : LoadResult<Key, Value>()
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?

    fun invalidate() {
        if (!invalid) {
            invalid = true
            invalidatedCallbacks.forEach { it() }
        }
    }

    fun registerInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        invalidatedCallbacks.add(onInvalidatedCallback)
    }

    fun unregisterInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        invalidatedCallbacks.remove(onInvalidatedCallback)
    }
}
