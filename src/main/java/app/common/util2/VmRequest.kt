package app.common.util2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.load.state.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** [CommonUtils.launchVmRequest] on this view model. */
fun ViewModel.launchVmRequest(
    tryBlock: suspend CoroutineScope.() -> Unit,
    catchBlock: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
    statusData: MutableLiveData<LoadState>? = null,
    autoLoading: Boolean = true
): Job = CommonUtils.launchVmRequest(this, tryBlock, catchBlock, statusData, autoLoading)

/** Runs [block]; a throw other than a cancellation goes to [handler] instead of the caller. */
suspend fun tryCatch(block: suspend () -> Unit, handler: suspend (Throwable) -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        handler(e)
    }
}
