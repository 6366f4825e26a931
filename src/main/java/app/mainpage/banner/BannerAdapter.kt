/*
 * Binds a list of banner entities to full-size image views in a RecyclerView. Each row loads its
 * entity's image URL and gets a click listener built from the holder and that entity. Every row is
 * a single ImageLoaderView that is stretched with FIT_XY to fill its parent.
 */
package app.mainpage.banner

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ResultCallback
import app.glide.loader.ImageLoadFactory
import com.renvozo.rensarix.core.data.BannerEntity
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView

class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var banners: List<BannerEntity>? = null

    var clickCallback: ResultCallback<BannerEntity>? = null

    /**
     * A null list and an empty list both give zero rows. onBindViewHolder indexes banners!!
     * directly, so the list must stay set while the adapter reports rows.
     */
    override fun getItemCount(): Int = if (banners == null || banners!!.isEmpty()) 0 else banners!!.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        val holder = viewHolder as BannerViewHolder
        val banner = banners!![pos]
        val loader = ImageLoadFactory.createRequest(holder.itemView.context)
        loader.url = banner.image
        loader.load(holder.imageView)
        holder.itemView.setOnClickListener(BannerClickListener(holder, banner))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        val imageView = ImageLoaderView(viewGroup.context, null)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerViewHolder(imageView)
    }

    inner class BannerViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val imageView: ImageLoaderView = v as ImageLoaderView

        /**
         * Lets code that holds only the view holder reach the adapter that created it.
         */
        val owner: BannerAdapter get() = this@BannerAdapter

    }
}
