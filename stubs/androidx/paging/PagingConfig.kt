/*
 * Stand-in for androidx.paging 3 (see PagingSource.kt): page size, first load size and how near
 * the end of the loaded items a read starts the next page.
 */
package androidx.paging

class PagingConfig(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3,
) {
    init {
        require(pageSize > 0) { "Page size must be > 0" }
    }
}
