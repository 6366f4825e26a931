/*
 * Binds CardDetailsMechanismEntity items into a RecyclerView card. createViewHolder inflates the
 * card layout, ViewHolder looks up each child view once, and bindViewHolder fills those views for
 * each item. Binding loads the image through ImageLoadFactory, sets the texts, adjusts the address
 * margin and joins the tags. It then decides whether the consult button or up to two sub_list
 * product rows are shown. Clicks go to MechanismCardClickListener instances, each built with an
 * index, and whole-card clicks go to DetailsMechanismClickListener. Holders are reused, so each
 * branch sets every affected view's visibility and margin itself instead of relying on layout
 * defaults.
 */
package app.card.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.PriceFormatter
import app.glide.loader.ImageLoadFactory
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import unnamed.MechanismCardClickListener
import app.ui.base.LayoutRes
import app.ui.base.ViewIds
import com.renvozo.rensarix.common.data.card.CardDetailsMechanismEntity
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.blankj.utilcode.util.SizeUtils

/**
 * 机构卡片
 */
class MechanismCardAdapter(
    @JvmField var mContext: Context,
    @JvmField var listener: BaseItemMultiClickListener?
) : BaseItemAdapter<CardDetailsMechanismEntity, MechanismCardAdapter.ViewHolder>() {

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the view itself, while parent
     * still supplies the root's layout params.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(LayoutRes.ymyy_item_card_search_mechanism_layout, parent, false)
        return ViewHolder(itemView)
    }

    override fun bindViewHolder(holder: ViewHolder, item: CardDetailsMechanismEntity) {
        val itemViewHolder = holder
        val mechanism = item

        //头像
        ImageLoadFactory.createRequest(mContext).run {
            // The url is set on the same request object before load is called on it for
            // avatarView.
            this.url = mechanism.image
            this.load(itemViewHolder.avatarView)
        }

        //标题
        itemViewHolder.titleView.text = mechanism.title

        //距离
        itemViewHolder.distanceView.text = mechanism.distance

        //子标题（地址）
        itemViewHolder.subTitleView.text = mechanism.address

        // With no distance the address gets no right margin. With a distance it keeps the
        // 26dp margin. Both branches assign it because the holder may carry the other value.
        if (mechanism.distance.isEmpty()) {
            // The cast requires the address view's parent to be a RelativeLayout; any other parent
            // type throws ClassCastException here.
            val layoutParams: RelativeLayout.LayoutParams = itemViewHolder.subTitleView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.rightMargin = 0
            // Assigning the params back makes the view lay itself out again, so the new margin
            // takes effect.
            itemViewHolder.subTitleView.layoutParams = layoutParams
        } else {
            val layoutParams: RelativeLayout.LayoutParams = itemViewHolder.subTitleView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.rightMargin = SizeUtils.dp2px(26f)
            itemViewHolder.subTitleView.layoutParams = layoutParams
        }

        //擅长
        val goodStringBuilder = StringBuilder()
        // Puts " · " between tags and nothing before the first one, so ["A","B","C"] gives "A · B
        // · C". An empty list gives an empty string, which clears text left from an earlier item.
        for (iIdx in mechanism.tags.indices) {
            if (iIdx == 0) {
                goodStringBuilder.append(mechanism.tags[iIdx])
            } else {
                goodStringBuilder.append(" · " + mechanism.tags[iIdx])
            }
        }
        val goodStr = goodStringBuilder.toString()
        itemViewHolder.doctorGoodView.text = goodStr

        // show_button takes priority over sub_list: when it is true the product rows stay hidden
        // no matter what sub_list holds.
        if (mechanism.show_button) {
            //显示咨询按钮，隐藏合作项目
            itemViewHolder.consultView.visibility = View.VISIBLE
            itemViewHolder.dividerView.visibility = View.GONE
            itemViewHolder.dividerTwoView.visibility = View.GONE
            itemViewHolder.productOneLayout.visibility = View.GONE
            itemViewHolder.productTwoLayout.visibility = View.GONE
        } else {
            itemViewHolder.consultView.visibility = View.GONE
            // Each branch sets both dividers and both product layouts, because a reused holder may
            // still show rows from an earlier item.
            if (mechanism.sub_list.isEmpty()) {
                itemViewHolder.dividerView.visibility = View.GONE
                itemViewHolder.dividerTwoView.visibility = View.GONE
                itemViewHolder.productOneLayout.visibility = View.GONE
                itemViewHolder.productTwoLayout.visibility = View.GONE
            } else if (mechanism.sub_list.size == 1) {
                itemViewHolder.dividerView.visibility = View.VISIBLE
                itemViewHolder.dividerTwoView.visibility = View.VISIBLE
                itemViewHolder.productOneLayout.visibility = View.VISIBLE
                itemViewHolder.productTwoLayout.visibility = View.GONE

                PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, itemViewHolder.priceOneView, mechanism.sub_list[0].price, true, true, false, 0f, null, false, 0xF0)
                itemViewHolder.titleOneView.text = mechanism.sub_list[0].title
                itemViewHolder.productOneLayout.setOnClickListener(MechanismCardClickListener(0, this, mechanism))
            } else if (mechanism.sub_list.size >= 2) {
                itemViewHolder.dividerView.visibility = View.VISIBLE
                itemViewHolder.dividerTwoView.visibility = View.VISIBLE
                itemViewHolder.productOneLayout.visibility = View.VISIBLE
                itemViewHolder.productTwoLayout.visibility = View.VISIBLE

                PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, itemViewHolder.priceOneView, mechanism.sub_list[0].price, true, true, false, 0f, null, false, 0xF0)
                itemViewHolder.titleOneView.text = mechanism.sub_list[0].title

                PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, itemViewHolder.priceTwoView, mechanism.sub_list[1].price, true, true, false, 0f, null, false, 0xF0)
                itemViewHolder.titleTwoView.text = mechanism.sub_list[1].title

                itemViewHolder.productOneLayout.setOnClickListener(MechanismCardClickListener(1, this, mechanism))
                itemViewHolder.productTwoLayout.setOnClickListener(MechanismCardClickListener(2, this, mechanism))
            }
        }

        // The consult view is given index 3 on every bind, including when it is hidden.
        itemViewHolder.consultView.setOnClickListener(MechanismCardClickListener(3, this, mechanism))

        // Stores the bound entity on the card's root view under the exposure key, so code reading
        // that tag gets the item shown now.
        itemViewHolder.itemView.setTag(ViewIds.ymyy_id_exposure_data_binder, mechanism)
        // Whole-card clicks go to DetailsMechanismClickListener, which receives the adapter, this
        // holder and the entity.
        itemViewHolder.itemView.setOnClickListener(DetailsMechanismClickListener(this, itemViewHolder, mechanism))
    }

    /**
     * Finds each child view once, when the holder is created. Every lookup uses !!, so a layout
     * missing any of these ids throws NullPointerException at creation.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //头像
        var avatarView: ImageLoaderView = itemView.findViewById(ViewIds.mIvHeadView)!!

        //标题
        var titleView: TextView = itemView.findViewById(ViewIds.mTvTitle)!!

        //距离
        var distanceView: TextView = itemView.findViewById(ViewIds.mTvDistance)!!

        //子标题（地址）
        var subTitleView: TextView = itemView.findViewById(ViewIds.mTvSubTitle)!!

        //擅长
        var doctorGoodView: TextView = itemView.findViewById(ViewIds.mTvDoctorGood)!!

        //分割横线
        var dividerView: View = itemView.findViewById(ViewIds.mViewLine)!!
        //合作项目布局
        var productOneLayout: LinearLayout = itemView.findViewById(ViewIds.mLlProductOne)!!
        //项目价格
        var priceOneView: TextView = itemView.findViewById(ViewIds.mTvPriceOne)!!
        //项目标题
        var titleOneView: TextView = itemView.findViewById(ViewIds.mTvTitleOne)!!

        //分割横线
        var dividerTwoView: View = itemView.findViewById(ViewIds.mViewLineTwo)!!
        //合作项目2布局
        var productTwoLayout: LinearLayout = itemView.findViewById(ViewIds.mLlProductTwo)!!
        //项目价格
        var priceTwoView: TextView = itemView.findViewById(ViewIds.mTvPriceTwo)!!
        //项目标题
        var titleTwoView: TextView = itemView.findViewById(ViewIds.mTvTitleTwo)!!

        //咨询按钮
        var consultView: ImageView = itemView.findViewById(ViewIds.mIvConsult)!!
    }

}
