/*
 * Binds the notice row holding the agreement checkbox and a sentence with two clickable document
 * links. Each bind rebuilds the styled sentence, laying a color span and a click span
 * (PrivacyPolicySpan, ServiceAgreementSpan) over each bracketed title, and those spans report
 * through the listener field. The agreed flag mirrors the checkbox: it is set at bind time and
 * updated by AgreementCheckListener on each tap. One flag serves every row this delegate binds, so
 * it holds the state of whichever box was bound or tapped last.
 */
package app.mechanism.order;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.ConfirmOrderWarningEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.ids.drawable.ColorRes;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.common.util2.CommonUtils;

/**
 * 机构订单注意事项及协议勾选条目代理类
 */

public final class WarningDelegate extends BaseItemAdapter {

    public BaseItemMultiClickListener listener;

    /**
     * Starts true, so it reads as agreed until a row is bound.
     */
    public boolean agreed = true;

    public WarningDelegate(Context mContext, BaseItemMultiClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        WarningHolder viewHolder = (WarningHolder) holder;
        ConfirmOrderWarningEntity entity = (ConfirmOrderWarningEntity) item;

        SpannableString clickString = new SpannableString("我已阅读并同意《某某美容院隐私政策》及《某某美容院用户服务协议》");
        // Offsets count chars: 7..18 covers the first bracketed title with its brackets (11 chars)
        // and 19..32 the second, ending at the string's length of 32; editing the text without
        // moving them misplaces the links or makes setSpan throw IndexOutOfBoundsException.
        clickString.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_7c70ff)), 7, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        clickString.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_7c70ff)), 19, 32, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        clickString.setSpan(new PrivacyPolicySpan(this, viewHolder, entity), 7, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        clickString.setSpan(new ServiceAgreementSpan(this, viewHolder, entity), 19, 32, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        viewHolder.warningText.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.warningText.setText(clickString);
        // The checkbox state is not set from the entity here, so a recycled box keeps its previous
        // state and agreed copies it.
        agreed = viewHolder.agreementCheckBox.isChecked();

        viewHolder.agreementCheckBox.setOnClickListener(new AgreementCheckListener(this, viewHolder));
    }

    public static final class WarningHolder extends RecyclerView.ViewHolder {

        public CheckBox agreementCheckBox;

        public TextView warningText;

        public WarningHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(ViewIds.mCbAgreement);
            this.agreementCheckBox = (CheckBox) findViewById;
            View findViewById2 = itemView.findViewById(ViewIds.mTvWarning);
            this.warningText = (TextView) findViewById2;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(LayoutIds.ymyy_item_mechanism_order_warning_layout, parent, false);

        return new WarningHolder(view);
    }
}
