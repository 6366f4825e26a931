/*
 * Shows a list of image URLs as an endlessly repeating banner by reporting a very large item count
 * and wrapping each position back onto the list. cornerRadius and scaleType are read only when
 * views are created, so they must be set before the first layout. Clicks report the wrapped list
 * index, not the raw adapter position.
 */
package app.mainpage.banner

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ResultCallback
import app.glide.loader.ImageLoadFactory
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView

class LoopBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var images: List<String>? = null
    var cornerRadius: Int = 0
    var scaleType: Int = 0

    var clickCallback: ResultCallback<Int>? = null

    /**
     * With two or more images the count is Int.MAX_VALUE, so scrolling seems endless. A single
     * image gives exactly one row.
     */
    override fun getItemCount(): Int = if (images.isNullOrEmpty()) 0 else if (images!!.size == 1) {
        1
    } else {
        Int.MAX_VALUE
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        val holder = viewHolder as LoopBannerViewHolder
        val images = images ?: return
        // Wraps the virtual position onto the list; for example, pos 7 with 3 images maps to index
        // 1.
        val position = pos % images.size
        val image = images[position]
        val loader = ImageLoadFactory.createRequest(holder.itemView.context)
        loader.url = image
        loader.load(holder.imageView)
        holder.itemView.setOnClickListener(DebouncedClickListener(holder, position))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        val imageView = ImageLoaderView(viewGroup.context, null)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.setActualImageScaleType(when (scaleType) {
            1 -> 6
            2 -> 2
            else -> 0
        })
        imageView.setRoundCornerRadius(cornerRadius.toFloat())
        return LoopBannerViewHolder(imageView)
    }

    inner class LoopBannerViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val imageView: ImageLoaderView = v as ImageLoaderView

        val owner: LoopBannerAdapter get() = this@LoopBannerAdapter

    }
}
