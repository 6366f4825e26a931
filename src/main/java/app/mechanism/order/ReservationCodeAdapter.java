/*
 * Shows an order's verification code row: the code, its expiry, a tip line, and a status whose
 * text decides the colors and whether the code is struck through. onCreateViewHolder inflates the
 * row, and CodeViewHolder caches its four labels. bindViewHolder fills them from an
 * OrderVerifyInfoEntity, then styles them by matching the status name against fixed strings.
 */
package app.mechanism.order;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.OrderVerifyInfoEntity;

import app.ids.drawable.ColorRes;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * 订单详情:凭证码
 */
public final class ReservationCodeAdapter extends BaseItemAdapter {

    /**
     * Caches the state, code, time and tips labels, each checked non-null when the holder is
     * built.
     */
    public static final class CodeViewHolder extends RecyclerView.ViewHolder {

        public TextView stateText;
        public TextView codeText;
        public TextView timeText;
        public TextView tipsText;

        public CodeViewHolder(View itemView) {
            super(itemView);
            TextView stateView = itemView.findViewById(ViewIds.mTvState);
            Intrinsics.checkExpressionValueIsNotNull(stateView, "itemView.findViewById(R.id.mTvState)");
            this.stateText = stateView;
            TextView codeView = itemView.findViewById(ViewIds.mTvCode);
            Intrinsics.checkExpressionValueIsNotNull(codeView, "itemView.findViewById(R.id.mTvCode)");
            this.codeText = codeView;
            TextView timeView = itemView.findViewById(ViewIds.mTvTime);
            Intrinsics.checkExpressionValueIsNotNull(timeView, "itemView.findViewById(R.id.mTvTime)");
            this.timeText = timeView;
            TextView tipsView = itemView.findViewById(ViewIds.mTvTips);
            Intrinsics.checkExpressionValueIsNotNull(tipsView, "itemView.findViewById(R.id.mTvTips)");
            this.tipsText = tipsView;
        }
    }

    /**
     * Only checks the context for null; nothing is stored, since binding needs no context here.
     */
    public ReservationCodeAdapter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "mContext");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_order_details_reservation_code_layout, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…de_layout, parent, false)");
        return new CodeViewHolder(inflate);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        OrderVerifyInfoEntity orderVerifyInfoEntity = (OrderVerifyInfoEntity) obj;
        CodeViewHolder codeViewHolder = (CodeViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(codeViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(orderVerifyInfoEntity, "item");
        codeViewHolder.codeText.setText(orderVerifyInfoEntity.getVerify_code());
        // The expiry value is shown after a fixed label exactly as received, with no reformatting.
        codeViewHolder.timeText.setText("有效期至：" + orderVerifyInfoEntity.getVerify_expire_time());
        // An empty tips string falls back to a fixed default reminder, so the tips label is not
        // left blank for an empty value.
        if (orderVerifyInfoEntity.getVerify_info_tips().length() == 0) {
            codeViewHolder.tipsText.setText("为保障您的权益，请到院并确认信息无误后再提供验证码哦~");
        } else {
            codeViewHolder.tipsText.setText(orderVerifyInfoEntity.getVerify_info_tips());
        }
        codeViewHolder.stateText.setText(orderVerifyInfoEntity.getOrder_status_name());
        // Styling has three outcomes. For refunded or refunding, the status gets its own color and
        // the code is unstruck. For unused, the status and the code share one color and the code
        // is unstruck. For used, both take a third color and the code is struck through.
        // Intrinsics.areEqual with the literal first also tolerates a null status. A null status,
        // like any unlisted one, matches no branch and keeps the colors and strike flag the
        // recycled view last had.
        if (Intrinsics.areEqual("已退款", orderVerifyInfoEntity.getOrder_status_name()) || Intrinsics.areEqual("退款中", orderVerifyInfoEntity.getOrder_status_name())) {
            codeViewHolder.stateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ff5289));
            TextPaint paint = codeViewHolder.codeText.getPaint();
            Intrinsics.checkExpressionValueIsNotNull(paint, "holder.mTvCode.paint");
            // Only the strike-through flag is cleared; anti-alias and other flags are kept.
            paint.setFlags(paint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // The code keeps the same color as in the unused case; only the status label differs
            // for refunds.
            codeViewHolder.codeText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_2c2e47));
        } else if (Intrinsics.areEqual("未使用", orderVerifyInfoEntity.getOrder_status_name())) {
            codeViewHolder.stateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_2c2e47));
            TextPaint paint = codeViewHolder.codeText.getPaint();
            Intrinsics.checkExpressionValueIsNotNull(paint, "holder.mTvCode.paint");
            // Clearing the flag is still needed here, because a holder last bound to a used code
            // would otherwise keep the strike-through.
            paint.setFlags(paint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            codeViewHolder.codeText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_2c2e47));
        } else if (Intrinsics.areEqual("已使用", orderVerifyInfoEntity.getOrder_status_name())) {
            codeViewHolder.stateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_aeafb7));
            TextPaint paint = codeViewHolder.codeText.getPaint();
            Intrinsics.checkExpressionValueIsNotNull(paint, "holder.mTvCode.paint");
            // 16 strikes the used code through
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // In the used case, the code text takes the same color as the status label.
            codeViewHolder.codeText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_aeafb7));
        }
    }
}
