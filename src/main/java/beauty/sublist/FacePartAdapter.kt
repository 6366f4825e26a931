/*
 * Shows face-part options in a RecyclerView as icon tiles, one per FacePartBean, and highlights
 * the tile whose type equals selectedType. A full bind sets the glyph, colors, background and
 * label from the bean's type and wires the click. A partial bind with the selection payload only
 * refreshes the download progress overlay. updateData and setSelectedType change the shared state
 * and then rebind every row.
 */
package beauty.sublist

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.medical.resource.ColorRes
import app.res.strings.LayoutRes
import app.res.strings.MedicalDrawables
import app.res.strings.StringIds
import app.beauty.stats.FacePartStrings
import beauty.sublist.holder.SecondaryItemViewHolder
import app.common.util.CommonUtils
import com.renvozo.library.medical.common.bean.FacePartBean

/**
 * The context and list arguments are not stored. Rows come only from parts, which stays empty
 * until updateData is called.
 */
class FacePartAdapter(context: Context?, list: List<FacePartBean?>?, selectedType: Int,
                      private val listener: FacePartClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This replaces the whole list and redraws every row, with no diffing.
     */
    fun updateData(selectedType: Int, data: List<FacePartBean?>) {
        this.selectedType = selectedType
        parts = data
        notifyDataSetChanged()
    }

    /**
     * A null argument is ignored and leaves the current selection and rows as they are.
     */
    fun setSelectedType(integer: Int?) {
        if (integer != null) {
            selectedType = integer
            notifyDataSetChanged()
        }
    }

    interface FacePartClickListener {
        fun onSecondItemClick(bean: FacePartBean, position: Int)
        fun shouldShowProgress(facePartBean: FacePartBean?): Boolean
    }

    var parts: List<FacePartBean?>? = null
    var selectedType = 0
    /**
     * The payload value that callers pass to notifyItemChanged to ask for a progress-only refresh
     * of a row.
     */
    val selectionPayload = 1

    init {
        // Inside init the constructor parameter shadows the property, so this copies the caller's
        // initial selection over the default 0. The block must come after the property
        // declaration, or the default would overwrite the parameter.
        this.selectedType = selectedType
    }

    override fun getItemCount(): Int {
        return if (parts == null) 0 else parts!!.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        // An empty payload list means a full rebind. Otherwise only rows with the selection
        // payload and a non-null bean get their progress updated, and the rest of the row is left
        // as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        } else {
            for (obj in payloads) {
                if (obj as Int == selectionPayload) {
                    if (holder is SecondaryItemViewHolder) {
                        val bean = if (parts != null) parts!![position] else null
                        if (bean != null) {
                            updateProgress(holder, bean)
                        } else {
                            return
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.medical_item_seconditem_layout, parent, false)
        return SecondaryItemViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = if (parts != null) parts!![position] else null
        if (holder is SecondaryItemViewHolder) {
            val viewHolder = holder
            val iconView = viewHolder.iconView
            val descView = viewHolder.descView
            val view = viewHolder.iconImage
            val localSelectedType = selectedType
            if (bean != null) {
                // A type not listed below keeps -1, and that value is passed on as the background
                // resource for unselected rows.
                var bgRes = -1
                val value = FacePartStrings.getFacePartName(bean)
                // Background drawable for each face-part type code
                when (bean.type) {
                    22 -> bgRes = MedicalDrawables.medical_bg_double_eyelid_01
                    23 -> bgRes = MedicalDrawables.medical_bg_double_eyelid_02
                    24 -> bgRes = MedicalDrawables.medical_bg_double_eyelid_03
                    25 -> bgRes = MedicalDrawables.medical_bg_double_eyelid_04
                    2 -> bgRes = MedicalDrawables.medical_bg_eye_brow_01
                    3 -> bgRes = MedicalDrawables.medical_bg_eye_brow_02
                    4 -> bgRes = MedicalDrawables.medical_bg_eye_brow_03
                    5 -> bgRes = MedicalDrawables.medical_bg_eye_brow_04
                    6 -> bgRes = MedicalDrawables.medical_bg_eye_brow_05
                    72 -> bgRes = MedicalDrawables.medical_bg_skin_whitle_01
                    73 -> bgRes = MedicalDrawables.medical_bg_skin_whitle_02
                    74 -> bgRes = MedicalDrawables.medical_bg_skin_whitle_03
                    75 -> bgRes = MedicalDrawables.medical_bg_skin_whitle_04
                    76 -> bgRes = MedicalDrawables.medical_bg_skin_whitle_05
                    45 -> bgRes = MedicalDrawables.medical_bg_dimples
                    46 -> bgRes = MedicalDrawables.medical_bg_pear_dimples
                    -1 -> bgRes = MedicalDrawables.medical_bg_seleted_none
                }
                val type = FacePartStrings.getFacePartText(bean.type)
                // Example: with selectedType 3, a bean of type 3 shows the selected glyph in white
                // on the selected background. A bean of type 4 shows its part name in grey on its
                // own eyebrow background.
                if (localSelectedType == bean.type) {
                    iconView?.text = CommonUtils.getString2(StringIds.medical_iconfont_selected)
                    iconView?.setTextColor(CommonUtils.getColor2(ColorRes.medical_white))
                    view.background = CommonUtils.getDrawable2(MedicalDrawables.medical_bg_seleted)
                } else {
                    iconView?.text = value
                    iconView?.setTextColor(CommonUtils.getColor2(ColorRes.medical_color_555555))
                    view.setBackground(CommonUtils.getDrawable2(bgRes))
                }
                descView?.text = type
            }
            if (bean != null) {
                // This runs on every full bind, so recycled holders do not keep the alpha or
                // progress visibility of their previous bean.
                updateProgress(viewHolder, bean)
            }
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The position is read when the click happens, so the item matches the current
                    // list. getOrNull returns null for NO_POSITION (-1), so no callback is made.
                    val item = parts?.getOrNull(holder.adapterPosition)
                    if (item != null) {
                        listener?.onSecondItemClick(item, holder.adapterPosition)
                    }
                }
            })
        }
    }

    /**
     * Progress is updated only when a listener exists and approves this bean, otherwise it is hidden. The group comes from
     * allGroups by id, or from wrapGroup when absent. The view is VISIBLE (0) only for
     * downloadState 5 or 2, otherwise GONE (8).
     */
    private fun updateProgress(holder: SecondaryItemViewHolder, facePartBean: FacePartBean) {
        if (listener != null && listener.shouldShowProgress(facePartBean)) {
            val allGroups = facePartBean.allGroups
            var group = allGroups[facePartBean.id]
            if (group == null) {
                group = facePartBean.wrapGroup()
            }
            val shouldShowText: Boolean = group.downloadState == 5 || group.downloadState == 2
            // The progress value is set even when the view ends up GONE.
            holder.progressView.setProgress(group.groupProgress)
            holder.progressView.visibility = if (shouldShowText) 0 else 8
        } else {
            holder.progressView.visibility = View.GONE
        }
        // Alpha follows the current visibility. A visible progress view dims the icon to 0.4.
        if (holder.progressView.visibility == View.VISIBLE) {
            holder.iconImage.alpha = 0.4f
        } else {
            holder.iconImage.alpha = 1.0f
        }
    }
}
