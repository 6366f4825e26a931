/*
 * Shows a horizontal rating row made of a type label, five tappable star views, a weighted spacer
 * and a result label. A tap on a star stores its zero-based index in curStar, whose setter redraws
 * every star and then reports the one-based grade to selectedListener. The init block reads the
 * optional XML attributes into local variables, assigns the read-only size fields once, adds the
 * children and calls refreshLayout to apply sizes and margins. The grade callers see is always
 * curStar + 1, so 0 means no star is chosen.
 */
package com.renvozo.rensarix.core.widget.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import app.res.AppStyleable
import app.res.ColorRes
import app.res.DrawableRes

class SingleEvaluateView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    private val typeLabel: TextView by lazy {
        TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            setTextColor(resources.getColor(ColorRes.ymyy_core_color_2c2e47))
        }
    }

    private val resultLabel: TextView by lazy {
        TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            setTextColor(resources.getColor(ColorRes.ymyy_core_color_aeafb7))
        }
    }


    /**
     * Created lazily on first use in init; each click listener captures its own index, and
     * assigning curStar redraws the stars before the listener is told the grade.
     */
    private val stars: List<View> by lazy {
        val views = mutableListOf<View>()
        (0..4).forEach { position ->
            views.add(
                createStarView(this).apply {
                    setOnClickListener {
                        if (editAble) {
                            curStar = position
                            selectedListener?.onGradeSelected(curStar + 1)
                        }
                    }
                })
        }
        views
    }

    private val rowHeight: Int
    private val textSize: Int
    private val starSize: Int
    private val starSpace: Int
    private val labelStarSpace: Int
    /**
     * Property initializers run before init, so these defaults exist first; an attribute replaces
     * them only when it resolves to a non-null drawable.
     */
    private var solidStarDrawable: Drawable? = resources.getDrawable(DrawableRes.ymyy_ic_star_yellow)
    private var defaultStarDrawable: Drawable? = resources.getDrawable(DrawableRes.ymyy_ic_star_gray)
    private var showResultLabel = false
    var editAble: Boolean = true

    /**
     * -1 means nothing is selected; the setter redraws on every assignment, even when the value is
     * unchanged.
     */
    private var curStar = -1
        set(value) {
            field = value
            refreshStars()
        }

    init {
        var _rowHeight = ROW_HEIGHT_DEFAULT
        // Text size is kept in dp: the pixel default is divided by the system density and rounded,
        // e.g. 39 px at density 3 gives 39 / 3 + 0.5 = 13.5, truncated to 13, later applied with
        // COMPLEX_UNIT_DIP.
        var _textSize = (TEXT_SIZE_DEFAULT / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        var _starSize = STAR_SIZE_DEFAULT
        var _starSpace = 0
        var _labelStarSpace = 0

        // Only the height matters later, because refreshLayout writes rowHeight into these params.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT_DEFAULT)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        attributeSet?.let { attr ->
            context.obtainStyledAttributes(attr, AppStyleable.ymyy_EvaluateView)?.let { a ->
                if (a.length() != 0) {
                    try {
                        // Defaults to true when attributes are present, but stays false when the
                        // view is built without an AttributeSet.
                        showResultLabel = a.getBoolean(AppStyleable.ymyy_EvaluateView_ymyy_isShowResult, true)
                        solidStarDrawable =
                            a.getDrawable(AppStyleable.ymyy_EvaluateView_ymyy_solidStarDrawable)
                                ?: solidStarDrawable
                        defaultStarDrawable =
                            a.getDrawable(AppStyleable.ymyy_EvaluateView_ymyy_defaultStarDrawable)
                                ?: defaultStarDrawable

                        typeLabel.text = a.getString(AppStyleable.ymyy_EvaluateView_ymyy_typeText) ?: ""
                        _rowHeight = a.getDimension(AppStyleable.ymyy_EvaluateView_ymyy_rowHeight, ROW_HEIGHT_DEFAULT.toFloat()).toInt()
                        _starSize = a.getDimension(AppStyleable.ymyy_EvaluateView_ymyy_starSize, STAR_SIZE_DEFAULT.toFloat()).toInt()
                        _starSpace = a.getDimension(AppStyleable.ymyy_EvaluateView_ymyy_starSpace, 0f).toInt()
                        _labelStarSpace = a.getDimension(AppStyleable.ymyy_EvaluateView_ymyy_labelStarSpace, 0f).toInt()
                        _textSize = (a.getDimension(AppStyleable.ymyy_EvaluateView_ymyy_textSize, TEXT_SIZE_DEFAULT.toFloat()) / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        editAble = a.getBoolean(AppStyleable.ymyy_EvaluateView_ymyy_editAble, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        a.recycle()
                    }
                }
            }
        }

        // The vals are assigned exactly once here, after every attribute read has finished or
        // failed.
        rowHeight = _rowHeight
        textSize = _textSize
        starSize = _starSize
        starSpace = _starSpace
        labelStarSpace = _labelStarSpace

        addView(typeLabel)
        stars.forEach { star ->
            addView(star)
        }
        // The weighted spacer pushes the result label to the right end of the row.
        addView(getFillEmptyView())
        addView(resultLabel)

        refreshLayout()
    }

    private fun getFillEmptyView(): View {
        return View(context).apply {
            // A zero size with weight 1 makes this view take all the width the other children
            // leave.
            layoutParams = LayoutParams(0, 0).apply {
                weight = 1f
            }
        }
    }

    fun setStarDrawables(solidStarDrawable : Drawable?, defaultStarDrawable : Drawable?) {
        this.solidStarDrawable = solidStarDrawable
        this.defaultStarDrawable = defaultStarDrawable
        // Clearing the selection goes through the curStar setter, so every star is redrawn with
        // the new drawables.
        curStar = -1
    }

    fun setTypeLabelBold() { typeLabel.typeface = Typeface.defaultFromStyle(Typeface.BOLD) }

    /**
     * Stars whose index is at most curStar get the solid drawable, the rest the default one; in
     * read-only mode unselected stars turn INVISIBLE, which keeps their space. For example,
     * curStar 2 fills stars 0 to 2 and looks up label key 3.
     */
    fun refreshStars() {
        stars.forEachIndexed { position, view ->
            if (position <= curStar) {
                view.background = solidStarDrawable
                view.visibility = View.VISIBLE
            } else {
                view.background = defaultStarDrawable
                if(!editAble){
                    view.visibility = View.INVISIBLE
                }
            }
        }
        // The result label changes only while showResultLabel is set; otherwise its text and
        // visibility are left as they were.
        if (showResultLabel) {
            resultLabel.text = LEVEL_LABELS[curStar + 1]
            resultLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Pushes the stored sizes into the row and star params, then redraws the stars.
     */
    fun refreshLayout() {
        (layoutParams as LayoutParams).height = rowHeight
        typeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
        resultLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
        stars.forEachIndexed { index, view ->
            val layoutParam = view.layoutParams as LayoutParams

            layoutParam.height = starSize
            layoutParam.width = starSize
            if (index == 0) {
                // The first star's margin is the gap after the type label; every later star uses
                // the gap between stars.
                layoutParam.leftMargin = labelStarSpace
            } else {
                layoutParam.leftMargin = starSpace
            }
        }
        refreshStars()
    }

    /**
     * Returns 0 when no star is selected.
     */
    fun getGrade() = curStar + 1


    /**
     * Takes a one-based grade, e.g. 3 becomes curStar 2 and fills three stars; the listener is not
     * notified.
     */
    fun setGrade(star: Int) {
        curStar = star - 1
    }

    interface GradeSelectedListener {
        fun onGradeSelected(grade: Int)
    }

    var selectedListener: GradeSelectedListener? = null

    /**
     * Only sets the flag; it takes effect on the next refreshStars.
     */
    fun setShowResultLabel(isShow: Boolean) {
        showResultLabel = isShow
    }

    /**
     * Null or empty text is ignored, so the previous label stays.
     */
    fun setTypeText(text: String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        typeLabel.text = text
        typeLabel.visibility = View.VISIBLE
    }

    companion object {
        val ROW_HEIGHT_DEFAULT = SizeUtils.dp2px(40f)

        private val STAR_SIZE_DEFAULT = SizeUtils.dp2px(32f)

        private val TEXT_SIZE_DEFAULT = SizeUtils.dp2px(13f)

        /**
         * Each star starts at the default size with the default drawable, or the gray resource if
         * that drawable is null; refreshLayout later sets its final size.
         */
        private fun createStarView(parent: SingleEvaluateView): View {
            return View(parent.context).apply {
                layoutParams = LinearLayout.LayoutParams(STAR_SIZE_DEFAULT, STAR_SIZE_DEFAULT)
                background = parent.defaultStarDrawable ?: parent.resources.getDrawable(DrawableRes.ymyy_ic_star_gray)
            }
        }

        /**
         * Keyed by grade 0 to 5, matching every curStar + 1 value from -1 to 4.
         */
        private val LEVEL_LABELS: Map<Int, String> = mapOf(
            0 to "",
            1 to "非常糟糕",
            2 to "糟糕",
            3 to "一般",
            4 to "满意",
            5 to "非常满意"
        )


    }

}
