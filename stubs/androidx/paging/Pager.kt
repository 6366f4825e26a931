/*
 * Stand-in for androidx.paging 3 (see PagingSource.kt): a flow of PagingData, one generation
 * per PagingSource; invalidating the source starts the next generation from getRefreshKey.
 */
package androidx.paging

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive

class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<Value>> = channelFlow {
        var previous: PageFetcherSnapshot<Key, Value>? = null
        try {
            while (isActive) {
                val source = pagingSourceFactory()
                val key = previous?.let { source.getRefreshKey(it.pagingState()) } ?: initialKey
                previous?.close()
                val invalidated = CompletableDeferred<Unit>()
                source.registerInvalidatedCallback { invalidated.complete(Unit) }
                val snapshot = PageFetcherSnapshot(this, config, source, key)
                send(PagingData(snapshot, emptyList()) { it as List<Value> })
                snapshot.start()
                invalidated.await()
                previous = snapshot
            }
        } finally {
            previous?.close()
        }
    }
}

/** Keeps the latest generation (and so its loaded pages) alive in [scope] for new collectors. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)
