/*
 * Binds AllDiaryListEntity items to a diary card showing before and after photos, a video badge, a
 * post-operative day count, a description, the author's avatar and nickname, and a formatted view
 * count. onCreateViewHolder inflates the card layout, and DiaryHolder looks up its child views
 * once. onBindViewHolder then fills those views from the item and tags the root view with the
 * entity. Each bind attaches a DiaryClickListener, which reports taps to the listener passed to
 * the constructor.
 */
package app.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.AllDiaryListEntity;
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

public final class DiaryAdapter extends BaseItemAdapter {
  /**
   * Used to build every image request and to read the day-count format string, so it must be set
   * before any bind.
   */
  public Context context;
  /**
   * May be null; DiaryClickListener checks it before forwarding a tap.
   */
  public BaseItemMultiClickListener listener;
  
  public DiaryAdapter(Context context, BaseItemMultiClickListener listener) {
    super();
    this.context = context;
    this.listener = listener;
  }
  
  /**
   * Each looked-up view is cast to the type its field expects, so a view of another class under
   * one of these ids makes construction throw.
   */
  public static final class DiaryHolder extends RecyclerView.ViewHolder {
    public ImageLoaderView postoperativeImage;
    
    public ImageView videoBadge;
    
    public ImageLoaderView preoperativeImage;
    
    public TextView dayCount;
    
    public TextView title;
    
    public TextView content;
    
    public ImageLoaderView avatar;
    
    public TextView nickName;
    
    public TextView heat;
    
    public View rootView;
    
    public DiaryHolder(View itemView) {
      super(itemView);
      View view = itemView.findViewById(ViewIds.mIvOperaLater);
      this.postoperativeImage = (ImageLoaderView) view;
      view = itemView.findViewById(ViewIds.mIvHasVideo);
      this.videoBadge = (ImageView) view;
      view = itemView.findViewById(ViewIds.mIvOperaBefore);
      this.preoperativeImage = (ImageLoaderView) view;
      view = itemView.findViewById(ViewIds.mTvDayCount);
      this.dayCount = (TextView) view;
      view = itemView.findViewById(ViewIds.mTvTitle);
      this.title = (TextView) view;
      view = itemView.findViewById(ViewIds.mTvOperaContent);
      this.content = (TextView) view;
      view = itemView.findViewById(ViewIds.mIvUserImg);
      this.avatar = (ImageLoaderView) view;
      view = itemView.findViewById(ViewIds.mTvUserName);
      this.nickName = (TextView) view;
      view = itemView.findViewById(ViewIds.mTvHeat);
      this.heat = (TextView) view;
      view = itemView.findViewById(ViewIds.diray_root);
      this.rootView = view;
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater
            .inflate(
                    LayoutIds.ymyy_item_immoral_diary_from_mechanism_layout, parent,
                    false);
    return new DiaryAdapter.DiaryHolder(view);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    DiaryAdapter.DiaryHolder diaryHolder = (DiaryAdapter.DiaryHolder) holder;
    AllDiaryListEntity entity = (AllDiaryListEntity) item;
    // Stores the bound entity on the root view under the exposure tag key, so code that reads that
    // tag can tell which item the view currently shows.
    diaryHolder.rootView.setTag(ViewIds.ymyy_id_exposure_data_binder, entity);
    // The after photo goes through the factory, while the before photo and the avatar below build
    // their requests directly.
    ImageLoadRequest afterRequest = ImageLoadFactory.createRequest(this.context);
    afterRequest.url = entity.getPostoperative_photos();
    afterRequest.load(diaryHolder.postoperativeImage);
    ImageLoadRequest beforeRequest = new ImageLoadRequest(this.context);
    beforeRequest.url = entity.getPreoperative_photos();
    beforeRequest.load(diaryHolder.preoperativeImage);
    // The badge shows only when the resource type is 2.
    diaryHolder.videoBadge.setVisibility(entity.getResource_type() == 2 ? View.VISIBLE : View.GONE);
    // The title is hidden on every bind, whatever the entity holds.
    diaryHolder.title.setVisibility(View.GONE);
    String format = this.context.getResources()
            .getString(StringIds.ymyy_operation_later_x_days);
    // The format string gets one argument, the post-operative day boxed into a one-element array;
    // a day of 7 puts 7 at the string's placeholder.
    String dayText = String.format(format,
            Arrays.copyOf(new Object[]{Integer.valueOf(entity.getPostoperative_day())}, 1));
    diaryHolder.dayCount.setText(dayText);
    diaryHolder.content.setText(entity.getDescription());
    ImageLoadRequest avatarRequest = new ImageLoadRequest(this.context);
    avatarRequest.url = entity.getAvatar_img();
    avatarRequest.load(diaryHolder.avatar);
    diaryHolder.nickName.setText(entity.getNick_name());
    // The raw view number is passed through CommonUtils.formatCount before it is shown.
    diaryHolder.heat.setText(CommonUtils.formatCount(entity.getView_number()));
    // A new listener is built on each bind, so a reused holder reports the entity it was last
    // bound to.
    diaryHolder.itemView
            .setOnClickListener(new DiaryClickListener(this, diaryHolder, entity));
  }
}
