/*
 * Shows picture paths as square thumbnails in an evaluation list, three per row.
 * onCreateViewHolder computes the cell side from the screen width and stores it in itemSize, and
 * onBindViewHolder sizes each cell and its image with that value, loads the path and attaches a
 * PicClickListener. The caller sets picCount to the total number of pictures. When that total
 * exceeds three, the cell at adapter position 2 shows it in its flag text.
 */
package app.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.common.util2.CommonUtils;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;

import java.util.Arrays;

public final class PicAdapter extends BaseItemAdapter {
  /**
   * Cell side in pixels. It stays zero until the first holder is created and is recalculated on
   * every creation.
   */
  public int itemSize;
  
  /**
   * Total picture count, read only to decide on and fill the count flag.
   */
  public int picCount;
  
  public final Context context;
  
  public final BaseItemMultiClickListener listener;
  
  public static final class PicHolder extends RecyclerView.ViewHolder {
    public final ImageLoaderView image;
    
    public final TextView flag;
    
    public PicHolder(View itemView) {
      super(itemView);
      View view = itemView.findViewById(ViewIds.mIvPic);
      this.image = (ImageLoaderView) view;
      view = itemView.findViewById(ViewIds.mTvFlag);
      this.flag = (TextView) view;
    }
    
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // Inflated with a null parent, so layout parameters from the layout's root are not applied;
    // onBindViewHolder sets the size explicitly instead.
    View view = inflater
            .inflate(LayoutIds.ymyy_item_evaluate_pic_layout, null);
    // Three square cells per row, minus the horizontal spacing.
    this.itemSize = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - CommonUtils.dpToPxFromApp(48.0F))
            / 3;
    return new PicHolder(view);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    PicAdapter.PicHolder picHolder = (PicAdapter.PicHolder) holder;
    String path = (String) item;
    ImageLoadRequest request = ImageLoadFactory.createRequest(this.context);
    request.url = path;
    request.load(picHolder.image);
    int size = this.itemSize;
    // One params object is shared by the cell and its image, so both become size by size pixels.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
    View itemView = picHolder.itemView;
    itemView.setLayoutParams(params);
    picHolder.image.setLayoutParams(params);
    // Reset on every bind because holders are reused; without it a recycled cell could keep the
    // count shown for position 2.
    picHolder.flag.setVisibility(View.GONE);
    // The third cell shows the total count when there are more than three pictures.
    if (this.picCount > 3 &&
            picHolder.getAdapterPosition() == 2) {
      picHolder.flag.setVisibility(View.VISIBLE);
      TextView flag = picHolder.flag;
      String text = String.format(CommonUtils
                      .getLocalizedString(
                              StringIds.ymyy_text_x_page_count),
              Arrays.copyOf(new Object[]{Integer.valueOf(this.picCount)}, 1));
      flag.setText(text);
    }
    
    picHolder.itemView
            .setOnClickListener(new PicClickListener(this, picHolder, path));
  }
  
  public PicAdapter(Context mContext, BaseItemMultiClickListener listener) {
    super();
    this.context = mContext;
    this.listener = listener;
  }
  
}
