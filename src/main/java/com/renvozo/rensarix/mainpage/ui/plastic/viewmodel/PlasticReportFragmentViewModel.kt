/*
 * Builds the row list for one tab of the plastic report screen and loads paged case (feed) data.
 * getData runs in viewModelScope and adds rows in this order: a login prompt, a title/description
 * row, numbered non-default projects, a banner, an im entry and one feed page. It then posts the
 * rows to dataListLiveData. getPlasticFeedCase fetches a feed page into feedDataLiveData on its
 * own. Both go through getPlasticFeedList, which reads the shared page counter and fills
 * cachedFeedList.
 */
package com.renvozo.rensarix.mainpage.ui.plastic.viewmodel

import androidx.lifecycle.viewModelScope
import app.core.AppManager
import app.city.CityManager
import com.renvozo.rensarix.common.data.PlasticCommonEntity
import com.renvozo.rensarix.common.data.PlasticFeedListEntity
import com.renvozo.rensarix.common.data.PlasticLoginEntity
import com.renvozo.rensarix.common.data.PlasticProjectEntity
import com.renvozo.rensarix.common.data.PlasticTabEntity
import com.renvozo.rensarix.common.data.PlasticTitleDescEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.data.LocationInfo
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlasticReportFragmentViewModel : BaseViewModel() {

    /**
     * 医美业务列表数据
     */
    @JvmField val items = Items()

    /**
     * 维护医美业务列表数据变化
     */
    val dataListLiveData by lazy {
        MutableLiveData<List<Any>>()
    }

    /**
     * 案例列表数据
     */
    val feedDataLiveData by lazy {
        MutableLiveData<PlasticFeedListEntity>()
    }

    /**
     * 案例列表是否为空
     */
    val isFeedEmpty by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 缓存首次获取到的非空案例数据
     */
    @JvmField var cachedFeedList: PlasticFeedListEntity? = null

    /**
     * 案例分页页码，从第一页开始
     */
    @JvmField var page = 1
    val pageSize = 20

    /**
     * 案例加载任务
     */
    var loadJob: Job? = null

    /**
     * 案例接口
     */
    suspend fun getPlasticFeedList(): PlasticFeedListEntity? {
        // Any exception from the location lookup or the request is caught and returned as null, so
        // callers treat a failure as no feed.
        return try {
            val city = CityManager.selectedCity
            val latStr: String
            val lonStr: String
            val location: LocationInfo? = CityManager.currentLocation
            // When there is no location, empty coordinate strings are sent instead of failing the
            // request.
            if (location == null) {
                latStr = ""
                lonStr = ""
            } else {
                latStr = location.latStr ?: ""
                lonStr = location.lonStr ?: ""
            }
            val gid = AppManager.bridge?.gid ?: ""
            // The request uses the current page but never changes it; only getData advances page
            // after a result arrives.
            val entity = APIServices.plasticReportService.getCaseSuggestList(gid, page, pageSize, city, latStr, lonStr)
            val listEntity = entity.data

            //只缓存第一次获取到的非空数据
            if (cachedFeedList == null && listEntity.list?.isNotEmpty() == true) {
                cachedFeedList = listEntity
            }
            return listEntity
        } catch (e: Exception) {
            return null
        }
    }

    fun getData(commonEntity: PlasticCommonEntity, position: Int): Job {
        return viewModelScope.launch {
            val beans = arrayListOf<Any>()
            // The login row is added only when the user is not logged in (or bridge is null) and
            // the network is available.
            if (AppManager.bridge?.isLoggedIn() != true && commonEntity.netAvailable) {
                beans.add(PlasticLoginEntity("立即登录"))
            }

            val tabList = commonEntity.tabList
            // With no tabs the coroutine ends without posting, so observers keep the previous
            // list; position must be a valid index into tabList.
            if (tabList.isNullOrEmpty()) return@launch

            val tabEntity: PlasticTabEntity = tabList[position]

            val titleDescEntity = withContext(Dispatchers.Default) {
                // Joins the names of non-default projects, using a leading space for the first
                // name and " 、" before each later one. For example, names A and B give " A 、B"
                // with textCount 2.
                val endDesc = StringBuffer()
                var textCount = 0
                val list = tabEntity.list
                list?.forEach {
                    val name = it.name
                    if (!name.isNullOrEmpty() && !it.isDefault) {
                        textCount++
                        if (endDesc.toString().isEmpty()) {
                            endDesc.append(" $name")
                        } else {
                            endDesc.append(" 、$name")
                        }
                    }
                }

                PlasticTitleDescEntity(tabEntity.tabType, tabEntity.beforeDesc, tabEntity.afterDesc, endDesc.toString(), textCount)
            }
            beans.add(titleDescEntity)

            // When offline, the list holds only the title row, because the login row was skipped
            // above.
            if (!commonEntity.netAvailable) {
                //无网络时只显示标题描述
                dataListLiveData.setValue(beans)
                return@launch
            }

            val list = withContext(Dispatchers.Default) {
                val projectList = tabEntity.list
                // A null or empty project list is returned unchanged, and a null result is skipped
                // by addAll below.
                if (projectList.isNullOrEmpty()) return@withContext projectList

                val sortList = arrayListOf<PlasticProjectEntity>()
                for (item in projectList) {
                    //此处去掉默认数据
                    if (!item.isDefault) sortList.add(item)
                }

                //给每一个数据添加序列号
                for ((index, item) in sortList.withIndex()) {
                    // Sets a zero-padded, 1-based number on each project object in tabEntity.list
                    // in place; the third item gets "03" and the eleventh gets "11".
                    item.order = String.format("%02d", index + 1)
                }
                sortList
            }

            list?.let { beans.addAll(it) }

            commonEntity.bannerEntity?.let {
                if (it.banner_list?.isNotEmpty() == true) beans.add(it)
            }
            commonEntity.im?.let {
                if (!it.url.isNullOrEmpty()) beans.add(it)
            }

            // The feed is fetched last. page is advanced only when a result comes back, so a
            // failed request retries the same page next time.
            val plasticFeedListEntity = getPlasticFeedList()
            if (null != plasticFeedListEntity) {
                page++
                beans.add(plasticFeedListEntity)
            }

            dataListLiveData.setValue(beans)
        }
    }

    /**
     * 获取案例数据
     */
    fun getPlasticFeedCase() {
        viewModelScope.launch {
            val plasticFeedListEntity = getPlasticFeedList()
            if (null != plasticFeedListEntity) {
                // A null result is dropped, so observers get no update on failure, and page is not
                // advanced here.
                feedDataLiveData.setValue(plasticFeedListEntity)
            }
        }
    }
}
