/*
 * Shows licensing entries as cards made of one image and a title. onCreateViewHolder inflates the
 * item layout, and LicensingHolder caches the image and title views. onBindViewHolder loads the
 * entity's url into the image, sets the title and attaches a LicensingClickListener. That listener
 * reads this adapter's listener field when a tap happens.
 */
package app.mainpage.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.renvozo.rensarix.common.data.LicensingEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;

import kotlin.jvm.internal.Intrinsics;

public final class LicensingAdapter extends BaseItemAdapter {
   public Context context;
   public BaseItemMultiClickListener listener;

   /**
    * Only the context is null-checked; a null listener is allowed, and taps are then ignored.
    */
   public LicensingAdapter(Context mContext, BaseItemMultiClickListener listener) {
      super();
      Intrinsics.checkNotNullParameter(mContext, "mContext");
      this.context = mContext;
      this.listener = listener;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Intrinsics.checkNotNullParameter(parent, "parent");
      // The parent supplies layout params without the view being attached; RecyclerView attaches
      // it later.
      View view = inflater.inflate(LayoutIds.ymyy_item_licensing_layout, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…ng_layout, parent, false)");
      return new LicensingAdapter.LicensingHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object value) {
      // The casts expect a LicensingHolder and a LicensingEntity; other types throw
      // ClassCastException.
      LicensingAdapter.LicensingHolder holder = (LicensingAdapter.LicensingHolder)viewHolder;
      LicensingEntity item = (LicensingEntity)value;
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      ImageLoadRequest request = ImageLoadFactory.createRequest(this.context);
      request.url = item.getUrl();
      Priority priority = Priority.NORMAL;
      request.load(holder.image);
      holder.titleText.setText(item.getTitle());
      // The listener captures only the adapter and the holder, so the tap reports a position and
      // no entity.
      holder.itemView.setOnClickListener(new LicensingClickListener(this, holder));
   }

   public static final class LicensingHolder extends RecyclerView.ViewHolder {
      public ImageLoaderView image;
      public TextView titleText;

      public LicensingHolder(View itemView) {
         super(itemView);
         // Each lookup is null-checked, so a layout without mIvPic or mTvName fails as soon as the
         // holder is built.
         View view = itemView.findViewById(ViewIds.mIvPic);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mIvPic)");
         this.image = (ImageLoaderView)view;
         view = itemView.findViewById(ViewIds.mTvName);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mTvName)");
         this.titleText = (TextView)view;
      }
   }
}
