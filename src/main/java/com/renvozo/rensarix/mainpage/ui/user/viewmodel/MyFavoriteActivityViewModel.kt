/*
 * Fetches the tab list for the favorites screen and publishes it through `tabListLiveData`. If the
 * request throws, it publishes a fixed list of four locally labelled tabs instead.
 */
package com.renvozo.rensarix.mainpage.ui.user.viewmodel

import androidx.lifecycle.viewModelScope
import app.common.util2.CommonUtils
import app.ids.drawable.StringIds
import com.renvozo.rensarix.common.data.tab.TabEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch

class MyFavoriteActivityViewModel : BaseViewModel() {
    val tabListLiveData: MutableLiveData<List<TabEntity>> by lazy { MutableLiveData<List<TabEntity>>() }

    fun getTabList() {
        // `viewModelScope` ties the request to the ViewModel's lifetime, and `setValue` below runs
        // on its main dispatcher.
        viewModelScope.launch {
            runCatching {
                val data = APIServices.userService.getTabList().data
                // A null `tab_list` throws nothing, so neither a value nor the fallback list is
                // published.
                data.tab_list?.let {
                    tabListLiveData.setValue(it)
                }
            }.onFailure {
                // 请求失败时使用默认的tab列表
                val tabList = mutableListOf<TabEntity>()
                // Only the id and the localized label are filled in; the other constructor
                // arguments are left null.
                tabList.add(TabEntity("1", null, null, null, CommonUtils.getLocalizedString(StringIds.ymyy_text_product)))
                tabList.add(TabEntity("3", null, null, null, CommonUtils.getLocalizedString(StringIds.ymyy_text_organization)))
                tabList.add(TabEntity("4", null, null, null, CommonUtils.getLocalizedString(StringIds.ymyy_text_doctor)))
                tabList.add(TabEntity("5", null, null, null, CommonUtils.getLocalizedString(StringIds.ymyy_text_post)))
                tabListLiveData.setValue(tabList)
            }
        }
    }
}
