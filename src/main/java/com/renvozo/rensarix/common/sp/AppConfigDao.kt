/*
 * Returns the app config from the "app_config" preferences and caches it in memory. When JSON is
 * stored but nothing is cached, a default built from the channel_config keys is cached and
 * returned at once. A GlobalScope job later replaces that default with the parsed JSON.
 */
package com.renvozo.rensarix.common.sp

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.renvozo.rensarix.common.data.mirror.MirrorAppConfigEntity
import com.renvozo.rensarix.common.data.mirror.TabConfigEntity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.GsonUtils
import app.log.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AppConfigDao {
    private val spLazy = lazy { SPUtils.getInstance("app_config") }
    @JvmField
    var cachedAppConfig: MirrorAppConfigEntity? = null

    fun getAllAppConfig(): MirrorAppConfigEntity? {
        val cached = cachedAppConfig
        if (cached != null) {
            return cached
        }
        val json = getSp().getString("mirror_app_config_data", "")
        if (TextUtils.isEmpty(json)) {
            // When nothing is stored, the method returns null and leaves the cache empty, so the
            // next call reads the preferences again.
            return null
        }
        val show = getSp().getBoolean("channel_config_show", false)
        val title = getSp().getString("channel_config_title", "")
        val label = getSp().getString("channel_config_label", "")
        val defaultTabConfig = TabConfigEntity(title, label, "", show)
        // Serve a default config right away while the stored JSON is parsed in the background
        cachedAppConfig = MirrorAppConfigEntity(false, false, false, defaultTabConfig, null)
        GlobalScope.launch {
            try {
                cachedAppConfig = GsonUtils.fromJson(json, object : TypeToken<MirrorAppConfigEntity>() {}.type)
            } catch (e: Exception) {
                // If parsing fails, the default config stays cached.
                Logger.error(e)
            }
        }
        return cachedAppConfig
    }

    fun getSp(): SPUtils = spLazy.value
}
