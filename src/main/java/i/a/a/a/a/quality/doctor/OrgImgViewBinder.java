/*
 * Builds each image cell in code rather than from a layout. createViewHolder makes an
 * ImageLoaderView sized from the binder's width and height, and the holder keeps both that view
 * and the binder. bind loads the item's URL into the view through a fresh ImageLoadRequest. It
 * then attaches a QualityImageClickListener built from the holder and the item.
 */
package i.a.a.a.a.quality.doctor;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.goods.QualityImgEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import java.util.ArrayList;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;

/**
 * One image of the organisation page's image lists (certificates, brand authorisations, honours):
 * the image at the binder's size (0 keeps the list's height), and a tap hands its URL with all the
 * list's URLs (mData, set by OrgObserver) to the listener.
 */
public final class OrgImgViewBinder extends BaseItemAdapter<QualityImgEntity, OrgImgViewBinder.ImageOwner> {

    public interface OnImageClickListener {
        void onImageClick(String imgUrl, ArrayList<String> list);
    }

    public final OnImageClickListener mListener;
    public final int width;
    public final int height;
    /**
     * Neither constructor sets this, so it stays null until assigned elsewhere, and bind never
     * reads it.
     */
    public ArrayList<String> mData;

    /**
     * Passes 0 for both sizes, so each cell wraps its image's width and fills the list's height.
     */
    public OrgImgViewBinder(OnImageClickListener listener) {
        this(listener, 0, 0);
    }

    public OrgImgViewBinder(OnImageClickListener listener, int width, int height) {
        this.mListener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public ImageOwner createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ImageLoaderView imageView = new ImageLoaderView(parent.getContext(), null);
        // Width 120 with height 0 gives a cell 120 px wide at MATCH_PARENT height, and a negative
        // size is treated like 0.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageOwner(this, imageView);
    }

    @Override
    public void bind(ImageOwner holder, QualityImgEntity item) {
        ImageLoadRequest request = ImageLoadFactory.createRequest(holder.imageView.getContext());
        request.url = item.getUrl();
        request.load(holder.imageView);
        // The listener is replaced on every bind, so a recycled view reports its current item and
        // not an earlier one.
        holder.imageView.setOnClickListener(new QualityImageClickListener(holder, item));
    }

    /**
     * The image view is the whole item view.
     */
    public static final class ImageOwner extends RecyclerView.ViewHolder {
        public final OrgImgViewBinder binder;
        public final ImageLoaderView imageView;

        public ImageOwner(OrgImgViewBinder binder, ImageLoaderView imageView) {
            super(imageView);
            this.binder = binder;
            this.imageView = imageView;
        }
    }
}
