/*
 * Bottom-sheet fragment that shows an order's subject and amount, plus one clickable row per
 * supported channel taken from the PayChannelInfo argument. Arguments are read in onCreate and
 * views are built in onCreateView. Each row gets a ChannelClickListener that reads orderId,
 * payMode and the volatile paying flag from this dialog. The dialog stays registered on EventBus
 * from onCreate to onDestroy: inner event 259 closes it, and a PayResultEvent other than type 12
 * clears paying 500 ms later so rows accept taps again. Closing by the close icon posts result 22,
 * and any dismissal after a URI launch asks ProcessUriActivity to finish.
 */
package app.pay.channel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.renvozo.pay.IAPConstans;
import com.renvozo.pay.event.PayInnerEvent;
import com.renvozo.pay.event.PayResultEvent;
import com.renvozo.pay.network.bean.PayChannelInfo;
import com.renvozo.pay.ui.ProcessUriActivity;

import app.common.util.CommonUtils;
import app.pay.PayDrawable;
import app.pay.PayId;
import app.pay.PayLayout;
import app.pay.PayString;
import app.pay.PayStyle;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付渠道选择页
 */
public class PayChannelDialog extends PayBaseDialog implements View.OnClickListener {

    public static final String TAG = PayChannelDialog.class.getSimpleName();
    /**
     * Maps a channel key to {logo drawable, name string}; keys absent here produce no row, so only
     * "alipay" and "weixin" can appear.
     */
    public static ArrayMap<String, int[]> channelIcons = new ArrayMap<>(2);
    public String orderId;
    public TextView subjectView;
    public TextView amountView;
    public LinearLayout channelPanel;
    public LinearLayout currentItemView;
    public PayChannelInfo channelInfo;//支付信息
    public IAPConstans.PayMode payMode;
    public boolean fromUri;

    /**
     * Set true by ChannelClickListener on a tap and back to false by the delayed Runnable in
     * onEvent(PayResultEvent).
     */
    public volatile boolean paying;

    static {
        channelIcons.put("alipay", new int[]{PayDrawable.ic_alipay_logo, PayString.mtpay_alipay});
        channelIcons.put("weixin", new int[]{PayDrawable.ic_wxpay_logo, PayString.mtpay_wxpay});
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // fragment lifetime, even before the view exists.
        EventBus.getDefault().register(this);
        setStyle(STYLE_NO_TITLE, PayStyle.mtpay_PayChannelDialogTheme);
        setCancelable(false);
        // Without arguments, orderId, channelInfo and payMode stay null; a null payMode later
        // sends a tap down the plain PAY path in ChannelClickListener.
        Bundle arg = getArguments();
        if (arg != null) {
            orderId = arg.getString("order_info");
            channelInfo = (PayChannelInfo) arg.getSerializable("channel_info");
            fromUri = arg.getBoolean("uri");
            payMode = (IAPConstans.PayMode) arg.getSerializable("pay_mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(PayLayout.fragment_pay_channel, container, false);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet is a fixed 438 dp tall, converted to pixels for the current screen density.
        attributes.height = CommonUtils.dipToPixel(requireContext(), 438);
        window.setAttributes(attributes);
        subjectView = view.findViewById(PayId.tvOrderSubject);
        amountView = view.findViewById(PayId.tvOrderAmount);
        channelPanel = view.findViewById(PayId.llChannelPanel);
        // The header and channel list are filled only when channel info was passed; otherwise the
        // sheet shows just its layout and close button.
        if (channelInfo != null) {
            subjectView.setText(channelInfo.getSubject());
            amountView.setText(channelInfo.getAmount());
        }
        View closeView = view.findViewById(PayId.ivDlgClose);
        closeView.setOnClickListener(this);
        if (channelInfo != null) {
            if (channelInfo.getPayment() != null && channelInfo.getPayment().size() > 0) {
                List<String> channels = channelInfo.getPayment();
                fillChannels(channels);
            }
        }
        return view;
    }

    private void fillChannels(List<String> channels) {
        // Clearing first keeps a repeated fill from stacking duplicate rows.
        channelPanel.removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            String channel = channels.get(i);
            // isLast depends on list position: with two channels, only the row at index 1 has its
            // divider hidden.
            View channelView = findItem(channel, i == channels.size() - 1);
            if (channelView != null) {
                channelPanel.addView(channelView);
            }
        }
    }

    @Nullable
    private View findItem(String channel, boolean isLast) {
        // A channel key missing from channelIcons returns null, and fillChannels skips it.
        int[] info = channelIcons.getOrDefault(channel, null);
        if (info != null) {
            View view = LayoutInflater.from(requireContext()).inflate(PayLayout.item_pay_channel, null, false);
            // currentItemView is overwritten per row, so after filling it holds the last row
            // built; onEvent posts the paying reset through it.
            currentItemView = (LinearLayout) view;
            ImageView logoView = currentItemView.findViewById(PayId.ivChannelLogo);
            TextView nameView = currentItemView.findViewById(PayId.tvChannelName);
            ImageView hintView = currentItemView.findViewById(PayId.pay_hint);
            currentItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dipToPixel(requireContext(), 55)));
            logoView.setImageResource(info[0]);
            nameView.setText(info[1]);
            // The hint icon is shown only on the "alipay" row.
            hintView.setVisibility("alipay".equals(channel) ? View.VISIBLE : View.GONE);
            if (isLast) {
                view = currentItemView.findViewById(PayId.vItemDivide);
                view.setVisibility(View.GONE);
            }
            currentItemView.setOnClickListener(new ChannelClickListener(this, channel));
            return currentItemView;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is wired to this listener; channel rows use their own
        // ChannelClickListener.
        if (v.getId() == PayId.ivDlgClose) {
            dismissDialog();
            EventBus.getDefault().post(new PayResultEvent(22));
            CommonUtils.trackEvent("mtpay_tap_close", new HashMap(8));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal by either the close icon or inner event 259 reaches here, so a URI-started
        // flow is finished in both cases.
        if (fromUri) {
            //从Uri启动
            ProcessUriActivity.postFinishEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayInnerEvent event) {
        if (event.getType() == 259) {
            dismissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResultEvent event) {
        if (event == null) {
            return;
        }
        // A result of type 12 leaves paying set. So does any result that arrives when no row was
        // ever rendered, because currentItemView is then null.
        if (12 != event.getType() && currentItemView != null) {
            //延迟 500ms 重置 paying 状态，使渠道可再次点击
            currentItemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    paying = false;
                }
            }, 500);
        }
    }
}
