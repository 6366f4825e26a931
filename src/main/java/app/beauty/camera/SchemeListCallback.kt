/*
 * Receives the result of a scheme-list request and publishes it to viewModel.schemeLiveData. It
 * posts null on an API error, a failure, a null body or a null response. A successful list that is
 * not empty is also stored in viewModel.schemeCache under the key given at construction, so empty
 * lists are published but never cached.
 */
package app.beauty.camera

import app.cache.config.CacheConfig
import app.net.request.AbsNewRequestListener
import com.renvozo.library.medical.common.api.APIException
import com.renvozo.library.medical.common.bean.ErrorBean
import com.renvozo.library.medical.common.bean.SchemeBean
import com.renvozo.library.medical.common.bean.SchemeListBean
import com.renvozo.library.util.Debug.Debug

class SchemeListCallback(val viewModel: SchemeViewModel, private val cacheKey: String) :
    AbsNewRequestListener<SchemeListBean>() {
    /**
     * Both error paths publish null, the same value as a missing body, so observers cannot tell
     * them apart.
     */
    override fun onApiError(error: ErrorBean?) {
        if (CacheConfig.isDebugMode()) {
            Debug.b("getSchemeList::$error")
        }
        viewModel.schemeLiveData.value = null
    }

    override fun onFailure(e: APIException?) {
        if (CacheConfig.isDebugMode()) {
            Debug.b("getSchemeList::$e")
        }
        viewModel.schemeLiveData.value = null
    }

    override fun onSuccess(code: Int, data: SchemeListBean?) {
        val result = data
        if (result == null) {
            viewModel.schemeLiveData.value = null
            return
        }
        //将数据设置给viewModel实例，非空时同时放入viewModel实例的缓存。
        val scheme = result.response
        if (scheme != null) {
            // The same list object is both published and cached, so a change to it shows up in
            // both places.
            val schemeBeans = scheme.list as MutableList<SchemeBean>
            viewModel.schemeLiveData.value = schemeBeans
            if (schemeBeans.isNotEmpty()) {
                viewModel.schemeCache[cacheKey] = schemeBeans
            }
        } else {
            viewModel.schemeLiveData.value = null
        }
    }
}
