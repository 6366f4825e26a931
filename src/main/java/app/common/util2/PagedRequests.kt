package app.common.util2

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.load.state.LoadState
import com.renvozo.rensarix.core.data.PageEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import kotlinx.coroutines.CancellationException

/**
 * Loads one page for PagingManager. [statusData] gets the idle or the failure state; a failure
 * comes back as a page that carries the exception, which PagingManager reports as a load error.
 * With [showLoading] the loading view shows while it runs, [showError] shows the failure tip and
 * [showEmpty] the empty tip when the first page has nothing.
 */
suspend fun BaseViewModel.requestPagedDataWithDefaults(
    request: suspend () -> PageEntity?,
    statusData: MutableLiveData<LoadState>? = null,
    tag: String = "default",
    showLoading: Boolean = true,
    showError: Boolean = true,
    showEmpty: Boolean = true,
): PageEntity? {
    if (showLoading) showMessageDefault()
    return try {
        val page = request()
        statusData?.value = LoadState.IdleState(null, 1)
        if (showLoading) showLoading()
        if (showEmpty && page != null && page.cur_page <= 1 && page.dataList.isNullOrEmpty()) {
            showEmptyDefault()
        }
        page
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Log.w(tag, "page request failed", e)
        statusData?.value = LoadState.FailureState(e.message ?: "")
        if (showLoading) showLoading()
        if (showError) showLoadFailed()
        FailedPage(e)
    }
}

private class FailedPage(error: Throwable) : PageEntity() {
    init {
        exception = error
    }

    override fun provideDataList(): List<Any> = emptyList()
}
