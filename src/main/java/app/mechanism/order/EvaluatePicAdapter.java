/*
 * Lists review pictures as rows that are as wide as the screen with a 16:9 height, loading each
 * one from its URL. The image array is a public field that starts empty, so the list shows nothing
 * until a caller assigns it, and the adapter does not notify itself of that change. Each bind
 * builds a fresh load request for that row's URL.
 */
package app.mechanism.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.ImgUrlEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public final class EvaluatePicAdapter extends RecyclerView.Adapter {

    public final Context context;
    public ImgUrlEntity[] imageUrls;

    public EvaluatePicAdapter(final Context mContext) {
        super();

        // Starting from an empty array keeps getItemCount at zero instead of failing before data
        // arrives.
        imageUrls = new ImgUrlEntity[0];
        this.context = mContext;

    }

    @Override
    public int getItemCount() {
        return imageUrls.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PicHolder viewHolder = (PicHolder) holder;
        ImageLoadRequest imgRequest = ImageLoadFactory.createRequest(context);
        imgRequest.url = imageUrls[position].getUrl();
        imgRequest.sizeMultiplier = 0.2F;
        imgRequest.load(viewHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own parameters, which PicHolder
        // replaces with explicit ones.
        final View view = View.inflate(this.context, LayoutIds.ymyy_item_evaluate_pic, null);
        return new PicHolder(view);
    }

    public final class PicHolder extends RecyclerView.ViewHolder {

        public final ImageLoaderView imageView;

        public PicHolder(final View itemView) {
            super(itemView);
            // 按屏幕宽度 16:9 显示图片
            final int width = ScreenUtils.getScreenWidth();
            // Division runs before multiplication, so the width is truncated first: a 1080-pixel
            // width gives 1080 / 16 = 67, then 67 * 9 = 603.
            final int height = width / 16 * 9;
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            final View findViewById = itemView.findViewById(ViewIds.imageView);
            this.imageView = (ImageLoaderView) findViewById;
        }
    }
}
