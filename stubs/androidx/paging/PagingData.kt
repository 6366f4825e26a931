/*
 * Stand-in for androidx.paging 3 (see PagingSource.kt): one generation of paged data, as a
 * PagingDataAdapter receives it, with the transformations (filter, map) applied to its items.
 */
package androidx.paging

class PagingData<T : Any> internal constructor(
    internal val fetcher: PageFetcherSnapshot<*, *>?,
    internal val staticItems: List<Any>,
    internal val transform: suspend (List<Any>) -> List<T>,
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(null, data) { it as List<T> }

        fun <T : Any> empty(): PagingData<T> = from(emptyList())
    }
}

fun <T : Any> PagingData<T>.filter(predicate: suspend (T) -> Boolean): PagingData<T> =
    PagingData(fetcher, staticItems) { items -> transform(items).filter { predicate(it) } }

fun <T : Any, R : Any> PagingData<T>.map(mapper: suspend (T) -> R): PagingData<R> =
    PagingData(fetcher, staticItems) { items -> transform(items).map { mapper(it) } }
