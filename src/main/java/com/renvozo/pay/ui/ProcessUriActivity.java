/*
 * Payment entry screen launched with a "uri" extra. onCreate refuses a second payment while
 * PayBaseDialog.showing is set; otherwise it hands the URI's "params" query value to
 * CommonUtils.startCashier. The activity registers with the default EventBus in onCreate and
 * unregisters in onDestroy. It closes itself when postFinishEvent's PayInnerEvent of type 258
 * reaches onEvent.
 */
package com.renvozo.pay.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.renvozo.pay.IAPConstans;
import com.renvozo.pay.event.PayInnerEvent;
import com.renvozo.pay.event.PayResultEvent;

import app.common.util.CommonUtils;
import app.pay.PayLayout;
import app.pay.PayString;
import app.pay.channel.PayBaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处理支付URI的Activity
 */
public class ProcessUriActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PayLayout.activity_process_uri);
        // Registration happens before the early finish() below, and onDestroy still runs in that
        // case, so the unregister stays paired.
        EventBus.getDefault().register(this);
        if (PayBaseDialog.showing) {
            CommonUtils.showToast(getString(PayString.mtpay_repeat_pay));
            finish();

        } else {
            // A missing extra leaves uri null. uri.getQueryParameter then throws inside the try,
            // where the exception is only printed.
            Uri uri = getIntent().getParcelableExtra("uri");
            IAPConstans.PayMode mode= IAPConstans.PayMode.PAY ;
            try {
                CommonUtils.initToast(getApplicationContext());
                // 再次确认是否已有支付在进行
                if(PayBaseDialog.showing){
                    String repeatStr=getString(PayString.mtpay_repeat_pay);
                    CommonUtils.showToast(repeatStr);
                    // This branch does not call finish(), so the activity stays open until a type
                    // 258 PayInnerEvent arrives.
                    PayResultEvent payResultEvent = new PayResultEvent(21, repeatStr,
                            103);
                    EventBus.getDefault().post(payResultEvent);
                }else {
                    CommonUtils.startCashier(this, uri.getQueryParameter("params"), true, mode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void postFinishEvent() {
        EventBus.getDefault().post(new PayInnerEvent(258, 0, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayInnerEvent pInfo) {
        if (pInfo.getType() == 258) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
