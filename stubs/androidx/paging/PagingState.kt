/*
 * Stand-in for androidx.paging 3 (see PagingSource.kt): the pages loaded so far, handed to
 * getRefreshKey when the list is refreshed.
 */
package androidx.paging

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
) {
    fun closestPageToPosition(anchorPosition: Int): PagingSource.LoadResult.Page<Key, Value>? {
        var seen = 0
        for (page in pages) {
            seen += page.data.size
            if (anchorPosition < seen) return page
        }
        return pages.lastOrNull()
    }
}
