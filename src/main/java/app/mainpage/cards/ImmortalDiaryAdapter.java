/*
 * Binds diary entries into cards that show before and after photos, a day count, a two-level
 * title, a description, the author's avatar and name, and a formatted view count.
 * onCreateViewHolder inflates the card layout, and ImmortalDiaryHolder looks up every child view
 * once. onBindViewHolder then fills those cached views from one ImmortalDiaryListEntity and
 * attaches an ImmortalDiaryClickListener. That listener reads the adapter's listener field when a
 * tap happens. The context field serves every image request and the string lookup, and the
 * listener field may be null.
 */
package app.mainpage.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.renvozo.rensarix.common.data.ImmortalDiaryListEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ImmortalDiaryAdapter extends BaseItemAdapter {
   /**
    * Used to build every image request and to read the day-count format from resources.
    */
   public Context context;
   /**
    * May be null, in which case taps on cards do nothing; it is read at tap time, so a replacement
    * set here reaches cards that are already bound.
    */
   public BaseItemMultiClickListener listener;

   /**
    * Only the context is null-checked; a null listener is accepted.
    */
   public ImmortalDiaryAdapter(Context mContext, BaseItemMultiClickListener listener) {
      super();
      Intrinsics.checkNotNullParameter(mContext, "mContext");
      this.context = mContext;
      this.listener = listener;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false because RecyclerView attaches item views itself; passing the parent
      // still lets the layout root take its layout params.
      View view = inflater.inflate(LayoutIds.ymyy_item_immoral_diary_from_mechanism_layout, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…sm_layout, parent, false)");
      return new ImmortalDiaryAdapter.ImmortalDiaryHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object value) {
      // Both casts assume the base adapter passes only this adapter's own holders and
      // ImmortalDiaryListEntity values; any other type throws ClassCastException before the null
      // checks run.
      ImmortalDiaryAdapter.ImmortalDiaryHolder holder = (ImmortalDiaryAdapter.ImmortalDiaryHolder)viewHolder;
      ImmortalDiaryListEntity item = (ImmortalDiaryListEntity)value;
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      // The after photo uses a factory-made request, while the before photo and avatar use
      // directly constructed requests; each request gets one url and loads into one view.
      ImageLoadRequest afterRequest = ImageLoadFactory.createRequest(this.context);
      afterRequest.url = item.getPostoperative_photos();
      Priority priority = Priority.NORMAL;
      afterRequest.load(holder.operaLaterImage);
      Context beforeContext = this.context;
      ImageLoadRequest beforeRequest = new ImageLoadRequest(beforeContext);
      beforeRequest.url = item.getPreoperative_photos();
      Priority beforePriority = Priority.NORMAL;
      beforeRequest.load(holder.operaBeforeImage);
      // The video badge is hidden on every bind, whatever the item holds.
      holder.hasVideoIcon.setVisibility(View.GONE);
      String format = this.context.getResources().getString(StringIds.ymyy_operation_later_x_days);
      Intrinsics.checkNotNullExpressionValue(format, "mContext.resources.getSt…y_operation_later_x_days)");
      // The day value is the only format argument: with a pattern holding one %s and a day of 30,
      // the 30 replaces the %s.
      String dayCount = String.format(format, Arrays.copyOf(new Object[]{item.getPostoperative_day()}, 1));
      Intrinsics.checkNotNullExpressionValue(dayCount, "java.lang.String.format(format, *args)");
      holder.dayCountText.setText(dayCount);
      // Level 1 is wrapped in corner brackets and level 2 follows directly, so level 1 "A" and
      // level 2 "B" give "【A】B"; a null name is written as "null".
      String title = "【" + item.getIndustrial_name_level_1() + "】" + item.getIndustrial_name_level_2();
      holder.titleText.setText(title);
      holder.contentText.setText(item.getDescription());
      Context avatarContext = this.context;
      ImageLoadRequest avatarRequest = new ImageLoadRequest(avatarContext);
      avatarRequest.url = item.getAvatar_img();
      Priority avatarPriority = Priority.NORMAL;
      avatarRequest.load(holder.userImage);
      holder.userNameText.setText(item.getNick_name());
      // The raw view number goes through CommonUtils.formatCount before it is shown.
      holder.heatText.setText(CommonUtils.formatCount(item.getView_number()));
      // A new listener is made on every bind so that a recycled holder reports the item it was
      // last bound to, not an earlier one.
      holder.itemView.setOnClickListener(new ImmortalDiaryClickListener(this, holder, item));
   }

   /**
    * Caches the card's child views so that binding does no view lookups.
    */
   public static final class ImmortalDiaryHolder extends RecyclerView.ViewHolder {
      public TextView contentText;
      public TextView dayCountText;
      public ImageView hasVideoIcon;
      public TextView heatText;
      public ImageLoaderView operaBeforeImage;
      public ImageLoaderView operaLaterImage;
      public TextView titleText;
      public ImageLoaderView userImage;
      public TextView userNameText;

      public ImmortalDiaryHolder(View itemView) {
         super(itemView);
         Intrinsics.checkNotNullParameter(itemView, "itemView");
         // Each lookup is null-checked with the id in the message, so a layout that lacks one of
         // these ids fails when the holder is created; each cast requires the view to be of the
         // declared type.
         View view = itemView.findViewById(ViewIds.mIvOperaLater);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mIvOperaLater)");
         this.operaLaterImage = (ImageLoaderView)view;
         view = itemView.findViewById(ViewIds.mIvHasVideo);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mIvHasVideo)");
         this.hasVideoIcon = (ImageView)view;
         view = itemView.findViewById(ViewIds.mIvOperaBefore);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mIvOperaBefore)");
         this.operaBeforeImage = (ImageLoaderView)view;
         view = itemView.findViewById(ViewIds.mTvDayCount);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mTvDayCount)");
         this.dayCountText = (TextView)view;
         view = itemView.findViewById(ViewIds.mTvTitle);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mTvTitle)");
         this.titleText = (TextView)view;
         view = itemView.findViewById(ViewIds.mTvOperaContent);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mTvOperaContent)");
         this.contentText = (TextView)view;
         view = itemView.findViewById(ViewIds.mIvUserImg);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mIvUserImg)");
         this.userImage = (ImageLoaderView)view;
         view = itemView.findViewById(ViewIds.mTvUserName);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mTvUserName)");
         this.userNameText = (TextView)view;
         view = itemView.findViewById(ViewIds.mTvHeat);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mTvHeat)");
         this.heatText = (TextView)view;
      }
   }
}
