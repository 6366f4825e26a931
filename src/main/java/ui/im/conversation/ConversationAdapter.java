package ui.im.conversation;

import com.blankj.utilcode.util.TimeUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.im.api.entity.IMSession;

import app.common.util2.CommonUtils;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.kit.feature.im.R;
import i.a.a.d.config.ImConfig;
import app.im.convert.MessageUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

/**
 * Binds IMSession items into conversation rows with avatar, name, unread badge, star icon, message
 * summary and time.
 */
public final class ConversationAdapter extends BaseItemAdapter {

    public Context mContext;
    public BaseItemMultiClickListener listener;

    public ConversationAdapter(Context mContext, BaseItemMultiClickListener listener) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
        IMSession session = (IMSession) item;
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(session, "item");
        viewHolder.itemView.setTag(R.id.ymyy_id_exposure_data_binder, session);
        final ImageLoadRequest mRequest = ImageLoadFactory.createRequest(mContext);
        mRequest.url = session.getMHeadUrl();
        mRequest.load(viewHolder.avatar);
        viewHolder.name.setText(session.getName());
        // Counts of 10 or more get the background with 6dp side padding so several digits fit; 1
        // to 9 use the other shape with padding reset to zero, since a recycled holder may still
        // carry the wider padding.
        if (session.getUnReadNum() > 0) {
            viewHolder.unread.setVisibility(View.VISIBLE);
            if (session.getUnReadNum() > 9) {
                viewHolder.unread.setBackgroundResource(R.drawable.ymyy_bg_ff5289_15);
                viewHolder.unread.setPadding(CommonUtils.dpToPxFromApp(6f), 0, CommonUtils.dpToPxFromApp(6f), 0);
            } else {
                viewHolder.unread.setBackgroundResource(R.drawable.ymyy_im_shape_message_count_bg);
                viewHolder.unread.setPadding(0, 0, 0, 0);
            }
        } else {
            viewHolder.unread.setVisibility(View.GONE);
        }
        // Set even when the badge is hidden; counts above 99 show "99+", e.g. 150 gives "99+".
        viewHolder.unread.setText(session.getUnReadNum() > 99 ? "99+" : String.valueOf(session.getUnReadNum()));

        // Both values must equal 2 for the icon to show; any other value hides it, which also
        // clears it on recycled holders.
        if (session.isStar() == 2 && ImConfig.project == 2) {
            viewHolder.starIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.starIcon.setVisibility(View.GONE);
        }

        // The session's message and its body are dereferenced without a null check, so every bound
        // session must carry a message.
        viewHolder.content.setText(MessageUtilsKt.getMessageSummary(session.getMIMMessage()));

        // Today: time of day; yesterday: a label; otherwise the full date
        long time = session.getMIMMessage().getMessageBody().getTime();
        String timeStr;
        Calendar now = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(messageTime, "time");
        messageTime.setTimeInMillis(time);
        // A message from an earlier calendar year always gets the full date, even one sent the
        // previous evening across a year boundary.
        if (messageTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Difference in day of year within the same year, e.g. today day 45: a message on day
            // 45 gives 0 and shows HH:mm, day 44 gives 1 and shows the label, day 40 gives 5 and
            // shows the date. A future timestamp gives a negative value and also shows the date.
            int dayOfYear = now.get(Calendar.DAY_OF_YEAR) - messageTime.get(Calendar.DAY_OF_YEAR);
            switch (dayOfYear) {
                case 0:
                    timeStr = TimeUtils.millis2String(time, "HH:mm");
                    break;
                case 1:
                    timeStr = "昨天";
                    break;
                default:
                    timeStr = TimeUtils.millis2String(time, "yyyy/MM/dd");
                    break;
            }
        } else {
            timeStr = TimeUtils.millis2String(time, "yyyy/MM/dd");
        }
        viewHolder.time.setText(timeStr);
        viewHolder.itemView.setOnClickListener(new ConversationItemClickListener(this, viewHolder, session));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = inflater.inflate(R.layout.ymyy_item_im_conversation_list_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…st_layout, parent, false)");
        return new ConversationViewHolder(view);
    }

    public static final class ConversationViewHolder extends RecyclerView.ViewHolder {

        public ImageLoaderView avatar;
        public TextView name;
        public TextView time;
        public TextView content;
        public TextView unread;
        public ImageLoaderView starIcon;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.mIvHeadView);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.mIvHeadView)");
            avatar = (ImageLoaderView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.mTvName);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.mTvName)");
            name = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.mTvTime);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.mTvTime)");
            time = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.mTvContent);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.mTvContent)");
            content = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.mTvUnReadNum);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.id.mTvUnReadNum)");
            unread = (TextView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.mIvStars);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(R.id.mIvStars)");
            starIcon = (ImageLoaderView) findViewById6;
        }
    }
}
