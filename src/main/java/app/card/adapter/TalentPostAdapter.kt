/*
 * Binds CardHomeTalentPostEntity items into a post card whose layout comes from getLayoutId, and
 * createViewHolder only wraps the view it is given. bindViewHolder first sizes the main image from
 * the item's image width and height. It then loads the main image and the avatar, sets the title,
 * name and view count, toggles the close and video icons, and attaches click listeners for the
 * card and the close button. The entity is also stored on the card's root as a tag under the
 * exposure key.
 */
package app.card.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.glide.loader.ImageLoadFactory
import app.glide.loader.request.ImageLoadRequest
import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import app.ui.base.LayoutRes
import app.ui.base.ViewIds
import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class TalentPostAdapter @JvmOverloads constructor(
    @JvmField var mContext: Context,
    @JvmField var listener: BaseItemMultiClickListener? = null
) : BaseLayoutAdapter<CardHomeTalentPostEntity, TalentPostAdapter.ViewHolder>() {

    override fun getLayoutId(): Int {
        return LayoutRes.ymyy_item_card_home_talent_post_layout
    }

    override fun createViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: ViewHolder, item: CardHomeTalentPostEntity) {
        val itemViewHolder = holder
        val talentPostEntity = item

        // The height follows the image aspect ratio over half of (screen width - 18dp). For
        // example, if that difference is 1000, half is 500, and a 600 wide, 400 high image gives
        // 500 * 400 / 600 = 333 after toInt.
        val layoutParams = itemViewHolder.imageView.layoutParams as RelativeLayout.LayoutParams
        // The size is set before the image request starts. Width is reset to MATCH_PARENT on every
        // bind, so a reused holder keeps no width from an earlier item.
        layoutParams.height = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18f)) / 2 *
                talentPostEntity.image_height / talentPostEntity.image_width).toInt()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        itemViewHolder.imageView.layoutParams = layoutParams

        ImageLoadFactory.createRequest(mContext).run {
            this.url = talentPostEntity.image
            this.load(itemViewHolder.imageView)
        }
        itemViewHolder.textView.text = talentPostEntity.title

        //头像
        ImageLoadRequest(mContext).run {
            this.url = talentPostEntity.bottom_image
            this.load(itemViewHolder.avatarView)
        }
        itemViewHolder.nameView.text = talentPostEntity.bottom_title
        itemViewHolder.degreeView.text = talentPostEntity.view_number

        //是否显示关闭按钮
        if (talentPostEntity.show_close) {
            itemViewHolder.closeButton.visibility = View.VISIBLE
        } else {
            itemViewHolder.closeButton.visibility = View.GONE
        }

        //是否显示视频按钮
        if (talentPostEntity.show_video) {
            itemViewHolder.videoIcon.visibility = View.VISIBLE
        } else {
            itemViewHolder.videoIcon.visibility = View.GONE
        }

        // Card clicks and close clicks go to separate listeners. Only the close listener also
        // receives the holder.
        itemViewHolder.itemView.setOnClickListener(TalentPostClickListener(this, talentPostEntity))
        itemViewHolder.closeButton.setOnClickListener(
            TalentPostDislikeListener(this, itemViewHolder, talentPostEntity)
        )

        // Replaces any tag left by an earlier item with the entity bound now, under the exposure
        // key.
        itemViewHolder.itemView.setTag(ViewIds.ymyy_id_exposure_data_binder, talentPostEntity)
    }

    /**
     * Views are found once per holder. A missing id makes the !! throw when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //图片
        val imageView:ImageLoaderView = itemView.findViewById(ViewIds.mIvPost)!!
        //头像
        val avatarView:ImageLoaderView = itemView.findViewById(ViewIds.mIvHeadView)!!
        //视频icon
        val videoIcon:ImageView = itemView.findViewById(ViewIds.mIvVideo)!!
        //关闭icon
        val closeButton:ImageView = itemView.findViewById(ViewIds.mIvClose)!!
        //文案
        val textView:TextView = itemView.findViewById(ViewIds.mTvTitle)!!
        //浏览总数
        val degreeView:TextView = itemView.findViewById(ViewIds.mTvDegree)!!
        //用户名
        val nameView:TextView = itemView.findViewById(ViewIds.mTvName)!!
    }
}
