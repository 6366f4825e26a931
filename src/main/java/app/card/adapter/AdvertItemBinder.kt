/*
 * Builds each card as a bare ImageLoaderView instead of inflating a layout; bindViewHolder resizes
 * it to the item's image, starts the load and sets the click.
 */
package app.card.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.glide.loader.ImageLoadFactory
import com.renvozo.rensarix.common.data.card.CardHomeAdvertEntity
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter

/**
 * Advert card of a card list (CardFragment registers it for CardHomeAdvertEntity): the advert's
 * image at the given layout params, its height following the image's aspect ratio; a click opens
 * the advert's link (AdvertClickListener).
 */
class AdvertItemBinder(@JvmField val context: Context) :
    BaseItemAdapter<CardHomeAdvertEntity, AdvertItemBinder.ViewHolder>() {

    var layoutParams: LinearLayout.LayoutParams? = null

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val imageView = ImageLoaderView(context, null)
        // Each view gets its own copy, since bindViewHolder writes its height and a shared object
        // would resize every card; with none set, the view is full width and wrap-content.
        imageView.layoutParams = layoutParams?.let { LinearLayout.LayoutParams(it) }
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(imageView)
    }

    override fun bindViewHolder(holder: ViewHolder, item: CardHomeAdvertEntity) {
        val params = holder.imageView.layoutParams
        val width = holder.imageView.resources.displayMetrics.widthPixels
        // Height is screen width times height/width in integer math: 1080 wide with a 750x300
        // image gives 1080*300/750 = 432. A width of 0 or less keeps the old height.
        if (item.image_width > 0) {
            params.height = width * item.image_height / item.image_width
            holder.imageView.layoutParams = params
        }
        ImageLoadFactory.createRequest(context).run {
            this.url = item.image
            this.load(holder.imageView)
        }
        // Replaced on each bind, so a recycled view opens the item it now shows.
        holder.imageView.setOnClickListener(AdvertClickListener(this, item))
    }

    class ViewHolder(val imageView: ImageLoaderView) : RecyclerView.ViewHolder(imageView)
}
