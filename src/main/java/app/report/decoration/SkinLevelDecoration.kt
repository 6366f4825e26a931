/*
 * Draws two info panels holding blackhead, wrinkle, stain and acne level labels and makes each
 * label tappable. On the first render both layouts are inflated and filled with a level word plus
 * a localized tab name. They are measured at fixed sizes, and the object registers itself as
 * DecorationView's shared touch listener. Every render draws both panels, computes a hit rectangle
 * per label, stores it in the label's tag and rebuilds labels. onTouch hit-tests against those
 * tags and, on ACTION_UP, logs an analytics event and posts a SwitchTabFromFilterEvent, so it
 * matches nothing until render has run once.
 */
package app.report.decoration

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils

import android.graphics.Canvas
import android.graphics.RectF
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.util2.CommonUtils
import app.skin.mirror.R
import event.SwitchTabFromFilterEvent
import app.skin.decoration.DecorationView
import app.skin.decoration.DecorationView.DecorationRenderer
import app.skin.decoration.DecorationView.TouchListener
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 斑点，痘痘，皱纹，黑头的集合
 */
class SkinLevelDecoration(skinProfile : SkinProfileBean?) : DecorationRenderer,TouchListener {
    /**
     * The right-hand panel, holding the blackhead and wrinkle labels; leftView holds stain and
     * acne.
     */
    private var mainView: View? = null
    private var leftView: View? = null

    private var mainX = 0f
    private var mainY = 0f
    private var leftY = 0f

    private var blackheadText : TextView?=null
    private var wrinkleText : TextView?=null
    private var stainText : TextView?=null
    private var acneText : TextView?=null

    private var blackheadLevel = ""
    private var wrinkleLevel = ""
    private var stainLevel = ""
    private var acneLevel = ""

    init {
        skinProfile?.apply {
            // Any level outside 1 to 3, null included, maps to the last word. With a null
            // skinProfile all four stay empty, so the labels show only tab names.
            blackheadLevel = when (htLevel) {
                1 -> "轻度"
                2 -> "中度"
                3 -> "重度"
                else -> "无"
            }

            wrinkleLevel = when (xwLevel) {
                1 -> "轻度"
                2 -> "中度"
                3 -> "重度"
                else -> "无"
            }

            stainLevel = when (sbLevel) {
                1 -> "轻度"
                2 -> "中度"
                3 -> "重度"
                else -> "无"
            }

            acneLevel =  when (ddLevel) {
                1 -> "轻度"
                2 -> "中度"
                3 -> "重度"
                else -> "无"
            }
        }
    }

    override fun render(faceDecorationView: DecorationView, canvas: Canvas) {
        // Both panels are rebuilt if either one is missing, though they are always assigned
        // together.
        if (mainView == null || leftView == null) {
            val leftMainView = LayoutInflater.from(faceDecorationView.context).inflate(R.layout.ymyy_layout_complex_decoration_info, faceDecorationView.parent as ViewGroup, false)
            mainView = leftMainView

            blackheadText = leftMainView.findViewById(R.id.tv_display_blackhead_level)
            val blackhead = blackheadLevel + CommonUtils.getLocalizedString(R.string.ymyy_tab_blackhead)
            blackheadText?.text = blackhead

            wrinkleText = leftMainView.findViewById(R.id.tv_display_zhouwen_level)
            val wrinkle = wrinkleLevel + CommonUtils.getLocalizedString(R.string.ymyy_tab_wrinkle)
            wrinkleText?.text = wrinkle

            val viewLeft =
                LayoutInflater.from(faceDecorationView.context).inflate(R.layout.ymyy_layout_complex_decoration_info_left, faceDecorationView.parent as ViewGroup, false)
            leftView = viewLeft

            stainText = viewLeft.findViewById(R.id.tv_display_seban_level)
            stainText?.text = stainLevel + CommonUtils.getLocalizedString(R.string.ymyy_tab_stain)

            acneText = viewLeft.findViewById(R.id.tv_display_doudou_level)
            acneText?.text = acneLevel + CommonUtils.getLocalizedString(R.string.ymyy_tab_acne)

            // registered as the shared touch listener of all decoration views
            DecorationView.touchListener = this

            val mainLayoutParams = mainView!!.layoutParams
            val mainWidth = View.MeasureSpec.makeMeasureSpec(mainLayoutParams.width, View.MeasureSpec.EXACTLY)
            val mainHeight = View.MeasureSpec.makeMeasureSpec(mainLayoutParams.height, View.MeasureSpec.EXACTLY)
            mainView!!.measure(mainWidth, mainHeight)
            mainView!!.layout(0, 0, mainLayoutParams.width, mainLayoutParams.height)
            mainX = (canvas.width - mainLayoutParams.width).toFloat()
            // For example, a canvas height of 1920, a panel height of 200 and 5dp equal to 15px
            // give mainY 1705.
            mainY = (canvas.height - mainLayoutParams.height).toFloat() - CommonUtils.dpToPxFromApp(5f)

            val leftLayoutParams = leftView!!.layoutParams
            val leftWidth = View.MeasureSpec.makeMeasureSpec(leftLayoutParams.width, View.MeasureSpec.EXACTLY)
            val leftHeight = View.MeasureSpec.makeMeasureSpec(leftLayoutParams.height, View.MeasureSpec.EXACTLY)
            leftView!!.measure(leftWidth, leftHeight)
            leftView!!.layout(0, 0, leftLayoutParams.width, leftLayoutParams.height)
            // The left panel needs no x value because it is always drawn at x 0.
            leftY = (canvas.height - leftLayoutParams.height).toFloat() - CommonUtils.dpToPxFromApp(5f)
        }

        canvas.save()
        canvas.translate(mainX, mainY)
        mainView!!.draw(canvas)
        canvas.restore()

        canvas.save()
        canvas.translate(0f, leftY)
        leftView!!.draw(canvas)
        canvas.restore()

        //尝试获取view 的位置信息
        if (mainView != null && leftView != null) {
            // Cleared and refilled on every render, so the list holds four entries rather than
            // growing frame by frame.
            labels.clear()
            // Hit rectangles are placed from the app screen width and a bottom edge 300dp down,
            // not from the mainX and mainY used for drawing.
            val left = ScreenUtils.getAppScreenWidth() - mainView!!.width
            val mainTop = CommonUtils.dpToPxFromApp(300f) - mainView!!.height
            val leftTop = CommonUtils.dpToPxFromApp(300f) - leftView!!.height

            wrinkleText?.apply {
                val rectF = RectF()
                // x and y are the label's offsets inside its panel. For example, a screen width of
                // 1080, a panel width of 300 and a label x of 20 give a rect left of 800.
                rectF.left = this.x + left
                rectF.top = this.y + mainTop
                rectF.right = this.width + left + this.x
                rectF.bottom = this.height + mainTop + this.y
                this.tag = rectF
                LogUtils.d("tvZhouwenCount rect left = ${rectF.left}, top = ${rectF.top}, right = ${rectF.right}, bottom = ${rectF.bottom}")
            }

            blackheadText?.apply {
                val rectF = RectF()
                rectF.left = this.x + left
                rectF.top = this.y + mainTop
                rectF.right = this.width + left + this.x
                rectF.bottom = this.height + mainTop + this.y
                this.tag = rectF
                LogUtils.d("tvBlackHeadCount rect left = ${rectF.left}, top = ${rectF.top}, right = ${rectF.right}, bottom = ${rectF.bottom}")
            }

            acneText?.apply {
                val rectF = RectF()
                // The left panel sits at x 0, so no horizontal screen offset is added.
                rectF.left = this.x
                rectF.top = this.y + leftTop
                rectF.right = this.width.toFloat()
                rectF.bottom = this.height + leftTop + this.y
                this.tag = rectF
                LogUtils.d("tvDoudouCount rect left = ${rectF.left}, top = ${rectF.top}, right = ${rectF.right}, bottom = ${rectF.bottom}")
            }

            stainText?.apply {
                val rectF = RectF()
                rectF.left = this.x
                rectF.top = leftTop.toFloat()
                rectF.right = this.width.toFloat()
                rectF.bottom = rectF.top + this.height
                this.tag = rectF
                LogUtils.d("tvSebanCount rect left = ${rectF.left}, top = ${rectF.top}, right = ${rectF.right}, bottom = ${rectF.bottom}")
            }

            // The order sets hit-test priority, because onTouch stops at the first rectangle that
            // contains the point.
            labels.add(stainText)
            labels.add(acneText)
            labels.add(blackheadText)
            labels.add(wrinkleText)
        }
        return
    }

    private val labels = ArrayList<TextView?>()

    override fun onTouch(event: MotionEvent?, active: Boolean): Boolean {
        var touched = false
        // A null event or an inactive state returns false. Inside any label, every action returns
        // true, so DOWN and MOVE are consumed as well, though only UP navigates.
        if (event != null && active) {
            val eventX = event.x
            val eventY = event.y
            val eventAction = event.action
            for (view in labels) {
                if (view != null && view.tag is RectF) {
                    val rectF = view.tag as RectF
                    if (eventX >= rectF.left && eventX <= rectF.right && eventY >= rectF.top && eventY <= rectF.bottom) {
                        touched = true
                        if (eventAction == MotionEvent.ACTION_UP) {
                            // The tab indices are stain 1, blackhead 2, acne 3 and wrinkle 4, and
                            // -1 means the view matched none of the four fields.
                            var tabIndex: Int = -1
                            var skin_type = ""
                            if (view === blackheadText) {
                                tabIndex = 2
                                skin_type = CommonUtils.getLocalizedString(R.string.ymyy_tab_blackhead)
                            } else if (view === wrinkleText) {
                                tabIndex = 4
                                skin_type = CommonUtils.getLocalizedString(R.string.ymyy_tab_wrinkle)
                            } else if (view === stainText) {
                                tabIndex = 1
                                skin_type = CommonUtils.getLocalizedString(R.string.ymyy_tab_stain)
                            } else if (view === acneText) {
                                tabIndex = 3
                                skin_type = CommonUtils.getLocalizedString(R.string.ymyy_tab_acne)
                            }
                            if (tabIndex != -1) {
                                // The analytics event needs a non-empty localized name, but the
                                // tab switch below is posted either way.
                                if (!TextUtils.isEmpty(skin_type)) {
                                    val data = HashMap<String, String>()

                                    data["皮肤问题"] = skin_type
                                    // A report id of zero or less is sent as an empty string.
                                    val reportId = if (DetectReportViewModel.reportId > 0) DetectReportViewModel.reportId.toString() else ""
                                    data["报告ID"] = reportId
                                    val pictureId = DetectReportViewModel.picId
                                    data["pic_id"] = pictureId
                                    CommonUtils.trackEventParams("report_page_skin_problem_click", data)
                                }

                                EventBus.getDefault().post(SwitchTabFromFilterEvent(tabIndex))
                            }
                        }
                        // Stops after the first matching label, so overlapping rectangles never
                        // fire twice.
                        break
                    }
                }
            }
        }

        return touched
    }
}
