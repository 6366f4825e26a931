package com.renvozo.youyanvirtualmirror.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import app.animres.StringResourceIds
import app.core.AppManager
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.commonrepo.ActivityRepo
import com.renvozo.rensarix.common.data.BannerListEntity
import com.renvozo.rensarix.common.data.ReportHistoryEntity
import com.renvozo.rensarix.common.data.ReportHistoryWrap
import com.renvozo.rensarix.common.data.card.CardListEntity1
import com.renvozo.rensarix.common.data.mirror.TimelineListInfo
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.ResWrapperEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanvirtualmirror.data.report.LordaZoWrap
import com.renvozo.youyanvirtualmirror.data.report.QuestionCallbackEntity
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean
import com.renvozo.youyanvirtualmirror.repository.MirrorRepo
import com.renvozo.youyanvirtualmirror.ui.report.controller.SkinTab

/**
 * The skin report's data: the report's tabs and cards built from a [SkinProfileBean], the
 * suggestion card list under them (paged), the banner, the question feedback and the report
 * history. The current report and picture ids are shared by the report page's cards and events.
 */
class DetectReportViewModel : BaseViewModel() {

    /** The report's tabs and the cards they point at, one tab per card, in list order. */
    val switchTabPosition by lazy { MutableLiveData<LordaZoWrap>() }
    val cardListResult by lazy { MutableLiveData<CardListEntity1>() }
    /** A feedback card that was answered, to be taken out of the list. */
    val cardDeleteResult by lazy { MutableLiveData<QuestionCallbackEntity>() }
    val timelineInfoEntity by lazy { MutableLiveData<TimelineListInfo>() }
    val lordaZoBannerEntity by lazy { MutableLiveData<BannerListEntity>() }
    val historyData by lazy { MutableLiveData<ReportHistoryWrap>() }
    val resWrapperLiveData by lazy { MutableLiveData<ResWrapperEntity<Any>>() }

    private var cardPage = 0

    /**
     * Builds the overall card and the seven skin problem cards (each tab carries the problem's
     * change since the last report), then the feedback card when no feedback was given yet.
     */
    fun convertData(bean: SkinProfileBean, hasQuestionFeedback: Boolean) {
        val tabs = arrayListOf(SkinTab(CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_complex)))
        val cards = arrayListOf<Any>(bean.convertLordaZoTotalEntity())
        fun add(titleRes: Int, change: Int, card: Any) {
            tabs.add(SkinTab(CommonUtils.getLocalizedString(titleRes), change))
            cards.add(card)
        }
        add(StringResourceIds.ymyy_tab_stain, bean.sbChange, bean.convertLordaZoStainsEntity())
        add(StringResourceIds.ymyy_tab_blackhead, bean.htChange, bean.convertLordaZoBlackheadEntity())
        add(StringResourceIds.ymyy_tab_acne, bean.ddChange, bean.convertLordaZoAcneEntity())
        add(StringResourceIds.ymyy_tab_wrinkle, bean.xwChange, bean.convertLordaZoWrinklesEntity())
        add(StringResourceIds.ymyy_tab_eye_bag, bean.ydChange, bean.convertLordaZoEyeBagEntity())
        add(StringResourceIds.ymyy_tab_panda_eye, bean.hyqChange, bean.convertLordaZoPandaEyeEntity())
        add(StringResourceIds.ymyy_tab_sensitive, bean.mgChange, bean.convertLordaZoSensitiveEntity())
        if (!hasQuestionFeedback) {
            cards.add(QuestionCallbackEntity())
        }
        switchTabPosition.value = LordaZoWrap(tabs, cards)
    }

    /** The first page of the report's suggestions, or (refresh false) the next one. */
    @JvmOverloads
    fun queryCardList(refresh: Boolean = true) {
        val page = if (refresh) 1 else cardPage + 1
        CommonUtils.launchCallWhenFailed(this, {
            val result = APIServices.mirrorService.getSuggestList(reportId, page, PAGE_LIMIT).data
            cardPage = result.cur_page
            cardListResult.value = result
        }, { cardListResult.value = null })
    }

    /** The banner under the report, placed as the other banner screens place theirs. */
    fun getBannerData() {
        CommonUtils.launchCallWhenFailed(this, {
            val app = AppManager.productName == "app"
            lordaZoBannerEntity.value = ActivityRepo.getBanner(if (app) 3 else 2, if (app) 300001 else 200001)
        })
    }

    fun fetchTimeline(type: Int) {
        CommonUtils.launchCallWhenFailed(this, {
            timelineInfoEntity.value = MirrorRepo.fetchDetectTimeline(type)
        })
    }

    /** Sends the answers; the answered card leaves the list once the server took them. */
    fun submitQuestionCallback(data: QuestionCallbackEntity) {
        CommonUtils.launchCallWhenFailed(this, {
            APIServices.mirrorService.submitFeedback(
                reportId.toString(), if (data.isConform) 1 else 0, data.feed_type(), data.content()
            )
            cardDeleteResult.value = data
        })
    }

    /** The user's reports, newest first, positioned at the current report (or the first). */
    fun fetchDetectReportHistory() {
        CommonUtils.launchCallWhenFailed(this, {
            val list: List<ReportHistoryEntity> =
                APIServices.mirrorService.getSkinHistoryList(0, HISTORY_COUNT).data ?: emptyList()
            val position = list.indexOfFirst { it.id == reportId }.coerceAtLeast(0)
            historyData.value = ReportHistoryWrap(list, position)
        })
    }

    fun deleteReport(id: Int) {
        CommonUtils.launchCallWhenFailed(this, {
            resWrapperLiveData.value = APIServices.mirrorService.deleteHistory(id)
        })
    }

    fun reportPageOpenEvent(firstOpen: Boolean) {
        CommonUtils.trackEventParams(
            "report_page_impression",
            hashMapOf(
                "报告ID" to if (reportId > 0) reportId.toString() else "",
                "pic_id" to picId,
                "first_open" to firstOpen.toString()
            )
        )
    }

    companion object {
        private const val PAGE_LIMIT = 10
        private const val HISTORY_COUNT = 20

        /** The report shown now (0 or less: none yet). */
        @JvmField
        var reportId: Int = 0

        @JvmField
        var reportInfo: String = ""

        /** The picture id of the report shown now. */
        @JvmStatic
        var picId: String = ""
    }
}
