package com.renvozo.youyanvirtualmirror.ui.report.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import ai.engine.manager.DetectStateHolder
import app.load.state.LoadState
import app.media.SharedState
import com.blankj.utilcode.util.GsonUtils
import com.renvozo.rensarix.common.data.mirror.LordaZoWindowEntity
import com.renvozo.youyanvirtualmirror.data.report.SkinArchiveBean
import com.renvozo.youyanvirtualmirror.manager.MirrorConfigManager
import org.json.JSONObject
import app.animres.StringResourceIds
import app.core.AppManager
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.commonrepo.ActivityRepo
import com.renvozo.rensarix.common.data.BannerListEntity
import com.renvozo.rensarix.common.data.ReportHistoryEntity
import com.renvozo.rensarix.common.data.ReportHistoryWrap
import com.renvozo.rensarix.common.data.card.JsonCardListEntity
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
    val cardListResult by lazy { MutableLiveData<JsonCardListEntity>() }
    /** A feedback card that was answered, to be taken out of the list. */
    val cardDeleteResult by lazy { MutableLiveData<QuestionCallbackEntity>() }
    val timelineInfoEntity by lazy { MutableLiveData<TimelineListInfo>() }
    val lordaZoBannerEntity by lazy { MutableLiveData<BannerListEntity>() }
    val historyData by lazy { MutableLiveData<ReportHistoryWrap>() }
    val resWrapperLiveData by lazy { MutableLiveData<ResWrapperEntity<Any>>() }

    private var cardPage = 0

    /** The report page's own loading state (idle: loading, refresh: loaded, failure). */
    val viewStateData by lazy { MutableLiveData<LoadState>() }
    /** The report shown now, with its ids; [skinProfileData] then carries its skin profile. */
    val skinArchiveData by lazy { MutableLiveData<SkinArchiveBean>() }
    val skinProfileData by lazy { MutableLiveData<SkinProfileBean>() }
    val timelineData get() = timelineInfoEntity
    val suspensionLinkData by lazy { MutableLiveData<LordaZoWindowEntity>() }
    /** True when the page asks for the quiet update check. */
    val updatePopupData by lazy { MutableLiveData<Boolean>() }
    /** A logged-out report is being saved to the account that just logged in. */
    var isSave = false

    /**
     * The report that the analysis hands on (origin 1), now the current one: its ids are set and
     * its archive posted before the page binds it, its timeline fetched, its profile returned.
     */
    fun parseProfileBean(intent: Intent): SkinProfileBean? {
        val archive = intent.getSerializableExtra("EXTRA_REPORT_BEAN") as? SkinArchiveBean ?: return null
        reportId = archive.id
        picId = archive.picId
        skinArchiveData.value = archive
        fetchTimeline(1)
        return archive.skinProfile
    }

    /** Loads a report of the history by its id; its archive, profile and timeline follow. */
    fun loadProfileById(id: Int) {
        viewStateData.value = LoadState.IdleState("", 0)
        CommonUtils.launchCallWhenFailed(this, {
            val json = JSONObject(GsonUtils.toJson(APIServices.mirrorService.getSkinProfile(id).data))
            val archive = SkinArchiveBean()
            archive.id = json.optInt("id", id)
            archive.picId = json.optString("pic_id")
            archive.isConform = json.optInt("is_conform")
            archive.skinProfile = GsonUtils.fromJson(json.toString(), SkinProfileBean::class.java)
            skinArchiveData.value = archive
            skinProfileData.value = archive.skinProfile
            viewStateData.value = LoadState.RefreshState("", null, false)
            fetchTimeline(1)
        }, { viewStateData.value = LoadState.FailureState("") })
    }

    /** The floating entry of the report page (image and link), when the server offers one. */
    fun getLordaZoWindow() {
        CommonUtils.launchCallWhenFailed(this, {
            suspensionLinkData.value = APIServices.mirrorService.getFloatingWindow().data
        })
    }

    /** The quiet update check runs on the first report page of a run. */
    fun isDisplayVersionDialog() {
        if (!versionChecked) {
            versionChecked = true
            updatePopupData.value = true
        }
    }

    fun initMirrorUser() {
        if (AppManager.bridge?.isLoggedIn() == true) {
            MirrorConfigManager.initMirrorUser(1)
        }
    }

    /**
     * Saves a report made while logged out to the account, once its picture is uploaded: the
     * picture first, then the profile with the anonymous token, which is then shown by its new id.
     */
    fun saveReport(picUrl: String) {
        CommonUtils.launchCallWhenFailed(this, {
            val picId = SharedState.text
            APIServices.mirrorService.savePic(picId, picUrl, "original")
            val location = AppManager.bridge?.location
            val res = APIServices.mirrorService.createSkinProfile(
                1, DetectStateHolder.imagePath, "1,2", "2", DetectStateHolder.userConfig, picId, "2.0",
                location?.city ?: "", (location?.longitude ?: 0.0).toString(), (location?.latitude ?: 0.0).toString()
            )
            isSave = false
            val id = JSONObject(GsonUtils.toJson(res.data)).optInt("skin_profile_id", -1)
            if (id > 0) {
                reportId = id
                loadProfileById(id)
            }
        }, { isSave = false })
    }

    /**
     * Builds the overall card and the seven skin problem cards (each tab carries the problem's
     * change since the last report), then the feedback card when the report takes feedback (a saved
     * report: the page passes a positive report id).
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
        if (hasQuestionFeedback) {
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
                reportId.toString(), data.is_conform(), data.feed_type(), data.content()
            )
            // the list's feedback card ("Does not match" sends the dialog's own entity)
            cardDeleteResult.value = switchTabPosition.value?.dataList?.lastOrNull { it is QuestionCallbackEntity } as QuestionCallbackEntity?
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

        private var versionChecked = false

        /** The picture id of the report shown now. */
        @JvmStatic
        var picId: String = ""
    }
}
