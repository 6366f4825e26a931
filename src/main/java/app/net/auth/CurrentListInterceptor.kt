package app.net.auth

import android.text.TextUtils
import android.util.SparseBooleanArray
import app.core.AppManager
import app.log.Logger
import okhttp3.Interceptor
import okhttp3.Response

class CurrentListInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val currentIds = response.header(HEADER_CURRENT_LIST)

        // Only a non-empty header triggers joinAbTestingGroups. Ids parsed before a malformed entry stay
        // in the set and are still passed on, so "3,x,5" gives {3}.
        if (!TextUtils.isEmpty(currentIds)) {
            val currentIdSet = SparseBooleanArray()
            try {
                for (s in currentIds!!.split(",")) {
                    currentIdSet.put(Integer.parseInt(s.trim()), true)
                }
            } catch (e: Exception) {
                Logger.error(e)
            }

            val bridge = AppManager.bridge

            bridge?.joinAbTestingGroups(currentIdSet)
        }
        return response
    }

    companion object {
        private val HEADER_CURRENT_LIST = "Ab-Current-List"
    }
}
