package ui.im.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.im.api.entity.IMSession;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.kit.feature.im.R;
import app.im.convert.MessageUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds IMSession items into official-account rows and reports row clicks to listener with code
 * 1061.
 */
public final class OfficialAdapter extends BaseItemAdapter {

   public Context context;
   public BaseItemMultiClickListener listener;

   public OfficialAdapter(Context mContext, BaseItemMultiClickListener listener) {
      Intrinsics.checkParameterIsNotNull(mContext, "mContext");
      context = mContext;
      this.listener = listener;
   }

   @Override
   public void bind(RecyclerView.ViewHolder holder, Object item) {
      OfficialViewHolder officialViewHolder = (OfficialViewHolder) holder;
      IMSession session = (IMSession) item;
      Intrinsics.checkParameterIsNotNull(officialViewHolder, "holder");
      Intrinsics.checkParameterIsNotNull(session, "item");
      // Re-tagged on every bind because holders are recycled, so anything reading this tag gets
      // the session currently shown.
      officialViewHolder.itemView.setTag(R.id.ymyy_id_exposure_data_binder, session);
      final ImageLoadRequest mRequest = ImageLoadFactory.createRequest(context);
      mRequest.url = session.getMHeadUrl();
      mRequest.load(officialViewHolder.avatar);
      officialViewHolder.title.setText(session.getName());
      officialViewHolder.intro.setText(session.getIntro());
      // Only exactly zero hides the badge; any other count shows it, and counts above 99 are
      // capped, e.g. 150 shows "99+" while 99 shows "99".
      if (session.getUnReadNum() == 0) {
         officialViewHolder.unread.setVisibility(View.GONE);
      } else {
         officialViewHolder.unread.setVisibility(View.VISIBLE);
         officialViewHolder.unread.setText(session.getUnReadNum() > 99 ? "99+" : String.valueOf(session.getUnReadNum()));
      }
      officialViewHolder.content.setText(MessageUtilsKt.getMessageSummary(session.getMIMMessage()));
      // A fresh listener per bind captures this session; the row position is read only when
      // clicked.
      officialViewHolder.itemView.setOnClickListener(new OfficialItemClickListener(this, officialViewHolder, session));
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      View view = inflater.inflate(R.layout.ymyy_item_im_conversation_list_layout_official, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…_official, parent, false)");
      return new OfficialViewHolder(view);
   }

   /**
    * Looks up the row's child views once so bind does not search the view tree on every reuse.
    */
   public static final class OfficialViewHolder extends RecyclerView.ViewHolder {
      public ImageLoaderView avatar;
      public TextView title;
      public TextView intro;
      public TextView content;
      public TextView unread;

      public OfficialViewHolder(View itemView) {
         super(itemView);
         Intrinsics.checkParameterIsNotNull(itemView, "itemView");
         View findViewById = itemView.findViewById(R.id.iv_im_conversation_official_avatar);
         Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.…ersation_official_avatar)");
         avatar = (ImageLoaderView) findViewById;
         View findViewById2 = itemView.findViewById(R.id.tv_im_conversation_official_title);
         Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.…versation_official_title)");
         title = (TextView) findViewById2;
         View findViewById3 = itemView.findViewById(R.id.tv_im_conversation_official_intro);
         Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.…versation_official_intro)");
         intro = (TextView) findViewById3;
         View findViewById4 = itemView.findViewById(R.id.tv_im_conversation_official_content);
         Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.…rsation_official_content)");
         content = (TextView) findViewById4;
         View findViewById5 = itemView.findViewById(R.id.tv_im_conversation_official_unread);
         Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.…ersation_official_unread)");
         unread = (TextView) findViewById5;
      }
   }
}
