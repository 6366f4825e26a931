/*
 * Builds a vertical list of rating rows from XML attributes. The init block reads a type text
 * array, a bold row index and two star drawables, then creates one SingleEvaluateView per type.
 * Each row is bound to an EvaluateSelectListener holding this view and its position. Callers read
 * or set grades by that same position.
 */
package com.renvozo.rensarix.core.widget.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.res.AppStyleable
import app.ui.common.EvaluateSelectListener

class MultiEvaluateView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    private val views: MutableList<SingleEvaluateView> = mutableListOf()
    private var dataList: List<CharSequence> = emptyList()
    val items: List<CharSequence> get() = dataList
    var boldIndex: Int = -1

    /**
     * Rows are rebuilt only for a non-empty list; an empty list leaves the current children and
     * views unchanged. Each row is built from attrs, so attrs must be assigned first.
     */
    private fun setDataList(dataList: List<CharSequence>) {
        this.dataList = dataList
        if (this.dataList.isNotEmpty()) {
            removeAllViews()
            views.clear()

            // 创建 MultiEvaluateView 中的子 view
            var selectedIndex = 0
            for (evaluateType in this.dataList) {

                val singleView = SingleEvaluateView(context, attrs)

                // Only the first row gets the star drawables, and only when both were given.
                if (selectedIndex == 0 && solidStarDrawable != null && defaultStarDrawable != null) {
                    singleView.setStarDrawables(
                        solidStarDrawable!!,
                        defaultStarDrawable!!
                    )
                }

                singleView.setTypeText(evaluateType.toString())

                // 设置当前类型是否加粗
                if (boldIndex == selectedIndex) {
                    singleView.setTypeLabelBold()
                }

                // 绑定 singleView 事件
                singleView.selectedListener = EvaluateSelectListener(this, selectedIndex)

                singleView.refreshLayout()

                views.add(singleView)
                addView(singleView)
                selectedIndex++
            }
        }
    }

    /**
     * position must be within 0 until the row count, or the list lookup throws.
     */
    fun setGradeAt(position: Int, grade: Int) {
        views[position].setGrade(grade)
    }

    /**
     * Grades come out in type order, so index i belongs to items[i].
     */
    fun getGradeArray(): Array<Int> {
        val grades = mutableListOf<Int>()
        for (view in views) {
            grades.add(view.getGrade())
        }
        return grades.toTypedArray()
    }

    /*
     将点击实践进行监听，并列的回调给相关接口
    */
    var selectedListener: SelectedListener? = null
        set(value) {
            field = value
            if (views.isNullOrEmpty()) return
        }

    interface SelectedListener {
        fun onGradeSelected(typeDesc: String, grade: Int)
    }

    private lateinit var attrs: AttributeSet


    /**
     * These are declared above init, so their null initializers run first and do not wipe the
     * drawables read there.
     */
    private var solidStarDrawable: Drawable? = null
    private var defaultStarDrawable: Drawable? = null

    init {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        // This must be set before setDataList, which reads this lateinit field for every row.
        this.attrs = attrs

        val ta = context.obtainStyledAttributes(
            attrs, AppStyleable.ymyy_EvaluateView
        )
        if (ta != null && 0 != ta.length()) {
            try {
                boldIndex = ta.getInt(AppStyleable.ymyy_EvaluateView_ymyy_boldType, -1)
                solidStarDrawable = ta.getDrawable(AppStyleable.ymyy_EvaluateView_ymyy_headSolidStarDrawable)
                defaultStarDrawable =
                    ta.getDrawable(AppStyleable.ymyy_EvaluateView_ymyy_headDefaultStarDrawable)
                setDataList(
                    ta.getTextArray(AppStyleable.ymyy_EvaluateView_ymyy_types)?.toList() ?: emptyList()
                )
            } catch (e: Exception) {
                // A failure partway through keeps any rows already added; recycle still runs in
                // finally.
                e.printStackTrace()
            } finally {
                ta.recycle()
            }
        }
    }
}
