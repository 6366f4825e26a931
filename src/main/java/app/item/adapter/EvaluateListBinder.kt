/*
 * Binds one review row per EvaluateListEntity, showing avatar, name, time, star grade, text and a
 * grid of at most three album pictures in a nested RecyclerView. createViewHolder inflates the row
 * and resolves its views once, and bindViewHolder fills them on every bind. The picture grid is
 * built on a holder's first bind and reused on later binds of that holder, with only its items and
 * picture count replaced. The holder's full URL list is shared with the picture click forwarder,
 * and each bind sets a new EvaluateClickListener on the whole row.
 */
package app.item.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util2.CommonUtils
import app.module.main.R
import app.glide.loader.ImageLoadFactory
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import com.renvozo.rensarix.common.data.EvaluateListEntity
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.core.widget.view.SingleEvaluateView

class EvaluateListBinder(
    mContext: Context,
    var listener: BaseItemMultiClickListener?
) : BaseItemAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Set once from mContext in init and used for image requests, the nested grid's layout manager
     * and the PicAdapter.
     */
    var context: Context

    init {
        context = mContext
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val itemView: View = inflater.inflate(R.layout.ymyy_item_all_evaluate_layout, parent, false)
        return EvaluateViewHolder(itemView, context)
    }

    /**
     * Resolves every child view once per inflated row, so repeated binds skip the findViewById
     * lookups.
     */
    class EvaluateViewHolder(itemView: View, mContext: Context) :
        RecyclerView.ViewHolder(itemView) {
        var avatarView: ImageLoaderView = itemView.findViewById(R.id.mIvAvatar)
        var nameView: TextView = itemView.findViewById(R.id.mTvName)
        var gradeView: SingleEvaluateView = itemView.findViewById(R.id.mLevel)
        var timeView: TextView = itemView.findViewById(R.id.mTvTime)
        var contentView: TextView = itemView.findViewById(R.id.mTvContent)
        var picBox: RecyclerView = itemView.findViewById(R.id.mPicBox)
        var rootView: View = itemView.findViewById(R.id.eval_root)
        /**
         * Holds every album URL of the bound item, not only the three shown. It is cleared and
         * refilled in place rather than replaced, because the ImagesClickForwarder built on the
         * holder's first bind keeps this same list object.
         */
        val picUrls = ArrayList<String>()
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if a holder or item of another type reaches this
        // binder.
        holder as EvaluateViewHolder
        item as EvaluateListEntity
        // Stores the entity on the root view under this key, so code that has only the view can
        // get the bound item back.
        holder.rootView.setTag(R.id.ymyy_id_exposure_data_binder, item)
        val imageRequest = ImageLoadFactory.createRequest(context)
        imageRequest.url = item.user_avatar
        imageRequest.load(holder.avatarView)

        holder.nameView.text = item.user_name
        holder.timeView.text = item.create_time
        holder.gradeView.setGrade(item.all_stars)
        // is_default_good == 1 wins even over a non-empty description. Only otherwise does an
        // empty description fall back to the not-evaluated text.
        val contentText = when {
            item.is_default_good == 1 ->
                CommonUtils.getLocalizedString(R.string.ymyy_text_eval_default)
            item.description.isEmpty() ->
                CommonUtils.getLocalizedString(R.string.ymyy_text_not_evaluate)
            else -> item.description
        }
        holder.contentView.text = contentText

        val albums = item.albums
        if (albums.isEmpty()) {
            holder.picBox.visibility = View.GONE
        } else {
            val allData = ArrayList<String>()
            albums.mapTo(allData) {
                it.url
            }
            val data = ArrayList<String>()
            data.addAll(allData)
            if (data.isEmpty()) {
                holder.picBox.visibility = View.GONE
            } else {
                holder.picBox.visibility = View.VISIBLE
                // For example, with five album URLs, allData and data hold 5 and dataSubList holds
                // the first 3, while picUrls and picCount still get 5.
                val dataSubList = if (data.size > 3) {
                    data.subList(0, 3)
                } else {
                    data
                }
                holder.picUrls.clear()
                holder.picUrls.addAll(allData)
                var picAdapter: MultiTypeAdapter?
                if (holder.picBox.adapter == null || holder.picBox.adapter !is MultiTypeAdapter) {
                    picAdapter = MultiTypeAdapter()
                    val picBinder = PicAdapter(context, ImagesClickForwarder(
                        this,
                        holder.picUrls
                    ))
                    picBinder.picCount = allData.size
                    picAdapter.register(
                        String::class.java,
                        picBinder
                    )
                    val dataItems = Items()
                    picAdapter.setItems(dataItems)
                    dataItems.addAll(dataSubList)
                    val manager = GridLayoutManager(context, 3)
                    holder.picBox.layoutManager = manager
                    holder.picBox.adapter = picAdapter
                } else {
                    // On a recycled holder, this branch replaces the items in the existing list
                    // and refreshes, keeping the adapter and layout manager.
                    picAdapter = holder.picBox.adapter as MultiTypeAdapter
                    val oldItems = picAdapter.getItems() as Items
                    oldItems.clear()
                    oldItems.addAll(dataSubList)
                    // Index 0 is the PicAdapter, the only binder this code registers.
                    val itemBinder = picAdapter.getItemViewBinder(0)
                    if (itemBinder is PicAdapter)
                        itemBinder.picCount = allData.size
                    holder.picBox.adapter!!.notifyDataSetChanged()
                }
            }
        }
        // The listener is replaced on every bind, so a recycled row's click reports the item it
        // now shows.
        holder.itemView.setOnClickListener(
            EvaluateClickListener(
                this,
                holder,
                item
            )
        )
    }
}
