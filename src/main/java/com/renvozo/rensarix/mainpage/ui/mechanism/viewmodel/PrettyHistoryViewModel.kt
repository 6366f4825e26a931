/*
 * Builds a page of picture-history data in memory and publishes it through LiveData to observers
 * of prettyDataList. Both the refresh and load-more calls run the same builder, which reads
 * pageSize and pageIndex from this view model and returns one PrettyHistoryEntity. Neither call
 * changes pageIndex, so set the paging fields before calling.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel

import com.renvozo.rensarix.common.data.PrettyHistoryEntity
import com.renvozo.rensarix.common.data.PrettyHistoryListEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class PrettyHistoryViewModel : BaseViewModel() {

    val prettyDataList: MutableLiveData<PrettyHistoryEntity> by lazy {
        MutableLiveData<PrettyHistoryEntity>()
    }

    var pageSize: Int = 100
    var pageIndex: Int = 1

    fun refreshPrettyPic() {
        // setValue delivers to observers at once and must run on the main thread.
        prettyDataList.setValue(createPrettyHistory(this))
    }

    fun loadMorePrettyPic() {
        prettyDataList.setValue(createPrettyHistory(this))
    }

    private fun createPrettyHistory(model: PrettyHistoryViewModel): PrettyHistoryEntity {
        val prettyData = ArrayList<PrettyHistoryListEntity>()
        // A fixed list of seven image URLs.
        val prettyPic: MutableList<String> = mutableListOf(
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3723097537,3038499479&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1999921673,816131569&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3363295869,2467511306&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2956370624,4180433682&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=697401579,323262224&fm=11&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2202780618,895893289&fm=26&gp=0.jpg",
                "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3461177213,1528805342&fm=26&gp=0.jpg"
        )
        // The range is inclusive, so pageSize 100 gives 101 entries with ids 8888 through 8988;
        // every entry gets this same prettyPic list object.
        for (index in 0..model.pageSize) {
            val listEntity = PrettyHistoryListEntity(8888 + index, prettyPic)
            prettyData.add(listEntity)
        }
        // Derived only from pageSize, so with pageSize 100 it is 1100.
        val activitiSize = 11 * model.pageSize
        // pageSize is passed as both the second and third constructor arguments.
        val prettyHistoryEntity = PrettyHistoryEntity(model.pageIndex,
                model.pageSize, model.pageSize, prettyData, activitiSize)
        return prettyHistoryEntity
    }
}
