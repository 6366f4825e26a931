/*
 * Shows up to six picture URLs in a four-column grid, followed by an add tile while fewer than six
 * are held. Tapping a tile stores its index in selectPosition and opens the gallery. uploadPhoto
 * then sends the chosen file with this view as the upload listener, so onStart and onUploaded are
 * called back here. onUploaded appends the returned URL when the stored index is the add tile, or
 * replaces the picture at that index, then rebinds the whole grid.
 */
package com.renvozo.rensarix.core.widget.view

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util2.CommonUtils
import app.client.module.core.R
import app.callback.UploadListener
import app.common.PuffUploader
import app.log.Logger
import app.ui.common.PhotoPickListener
import com.renvozo.library.lotus.process.Lotus
import com.renvozo.puff.PuffFileType
import com.renvozo.rensarix.core.data.UploadFileEntity
import com.renvozo.rensarix.core.managers.PhotoManager
import com.renvozo.rensarix.core.lotusimpl.CoreApiLotus
import com.renvozo.rensarix.core.ui.BaseActivity

class MutiPicSeleView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs), UploadListener {
    private val maxCount = 6
    var dataList = arrayListOf<String>()
    private var selectPosition = 0
    var token: String = ""
    /**
     * The constructor casts its context, so the view must be created from a BaseActivity or
     * construction throws ClassCastException.
     */
    private val activity = context as BaseActivity<*>
    lateinit var adapter: PicAdapter

    init {
        layoutManager = GridLayoutManager(context, 4)
        adapter = PicAdapter()
        setAdapter(adapter)
    }

    inner class PicAdapter : RecyclerView.Adapter<PicViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
            val itemView = PicSeleView(activity)
            return PicViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            // The extra slot is the add tile: with 3 pictures there are 4 items, while with 6
            // there are 6 items and no add tile.
            return if (dataList.size < maxCount) dataList.size + 1 else dataList.size
        }

        override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
            val itemView = holder.itemView as PicSeleView
            // The position equal to dataList.size is the add tile; it hides the delete button and
            // shows the add icon instead of a picture.
            if (position == dataList.size) {
                itemView.deleteView.visibility = View.GONE
                itemView.imageView.setImageResource(R.drawable.ymyy_ic_pic_add)
            } else {
                itemView.setImage(dataList[position])
            }
            // The listeners capture the bound position. Every list change calls
            // notifyDataSetChanged, which rebinds all holders, so these captured positions stay
            // current.
            itemView.setOnDeleteClickListener(PhotoPickClickListener(0, position, holder))
            itemView.setOnClickListener(PhotoPickClickListener(1, position, holder))
        }
    }


    /**
     * type 0 removes the picture at selectPosition, and type 1 starts picking a picture for that
     * slot.
     */
    inner class PhotoPickClickListener(
        private val type: Int,
        private val selectPosition: Int,
        private val viewHolder: PicViewHolder,
    ) : OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    dataList.removeAt(selectPosition)
                    adapter.notifyDataSetChanged()
                }
                1 -> {
                    this@MutiPicSeleView.selectPosition = selectPosition
                    // the picked picture comes back to PhotoPickListener, which uploads it
                    PhotoManager.askGallery(activity, PhotoPickListener(this@MutiPicSeleView), PhotoManager.ImageRatio.RATIO_16x9)
                }
            }
        }
    }

    override fun onStart() {
        activity.showLoading("")
    }

    override fun onUploaded(uploaFileEntry: UploadFileEntity) {
        activity.hideLoading("")
        if (uploaFileEntry.isSucc && !TextUtils.isEmpty(uploaFileEntry.url)) {
            val url_info = uploaFileEntry.url
            // When the list already holds maxCount pictures, the uploaded url only replaces one.
            if (dataList.size != maxCount || selectPosition < dataList.size) {
                // With 2 pictures held, selectPosition 2 (the add tile) appends a third URL, while
                // selectPosition 1 replaces the second picture.
                if (selectPosition == dataList.size) {
                    dataList.add(url_info!!)
                } else {
                    dataList[selectPosition] = url_info!!
                }
                adapter.notifyDataSetChanged()
            }
        } else {
            // A failed upload and a successful upload without a URL both show the result code
            // before the retry message.
            CommonUtils.showToast(uploaFileEntry.code.toString() + " - 上传失败，请重试")
        }
    }

    override fun onProgress(key: String, sizeBytes: Long, progress: Double) {
    }

    inner class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {

        @JvmStatic
        fun uploadPhoto(itemView: MutiPicSeleView, uri: Uri?) {
            // Env values 1 and 2 both make the upload use the test environment; any other value
            // uses the default one.
            val env1: Int = Lotus.getInstance().invoke(CoreApiLotus::class.java).env
            val env2 = env1 == 1
            val env3 = env1 == 2
            val useTestEnv = env2 || env3
            Logger.log("uploadPhoto-->" + uri?.path)
            Logger.log("uploadPhoto-->$uri")
            // A null or empty URI is only logged, and no upload is started.
            if (!TextUtils.isEmpty(uri?.toString())) {
                PuffUploader.uploadFile(
                    itemView.token,
                    uri!!.path!!, PuffFileType.PHOTO, itemView, useTestEnv
                )
            }
        }
    }
}
