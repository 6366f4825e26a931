/*
 * Lets the user enter a phone number and a verification code. onCreate registers with EventBus,
 * settles the entrance value and tracks an access event for its source. It then stores the
 * incoming mobile as the view model's country code and wires result observers and input listeners.
 * sendAuthCode and submit both validate the number through the view model and refuse to go on when
 * it equals the stored value; submit also checks the code. AuthCodeTimer counts the send button
 * down over 60 seconds, and onDestroy unregisters from EventBus and cancels the timer.
 */
package com.renvozo.rensarix.mainpage.ui.user.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.shop.main.R;
import app.favorite.ui.ObtainMobilePhoneListener;
import app.favorite.ui.ObtainMobileTextWatcher;
import app.common.util2.CommonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.PhoneEditText;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.ObtainMobileViewModel;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import unnamed.ObtainMobileObserver;

@Route(path = "/obtain/mobile")
public final class ObtainMobileActivity extends CommonBaseActivity {
    /**
     * Filled by the ARouter injector from the "mobile" extra. The "" default holds only when no
     * injection overwrites it.
     */
    @Autowired
    public String mobile = "";

    /**
     * Selects the tracking source: 1 is reported as the product detail page, and every other value
     * as the shopping cart.
     */
    @Autowired
    public int entrance;

    /**
     * Runs 60000 ms with 1000 ms ticks, so the send button shows about 60 countdown labels before
     * onFinish re-enables it.
     */
    public final ObtainMobileActivity.AuthCodeTimer countDownTimer = new ObtainMobileActivity.AuthCodeTimer(60000L, 1000L);

    public HashMap viewCache36;

    /**
     * Static helper that sets both the enabled state and the text color of the send button,
     * choosing one of two color resources by the flag.
     */
    public static final void setSendButtonEnabled(ObtainMobileActivity activity, boolean enabled) {
        TextView button = (TextView)activity.findViewCached(R.id.sendAuthCodeBtn);
        button.setEnabled(enabled);
        ((TextView)activity.findViewCached(R.id.sendAuthCodeBtn)).setTextColor(activity.getResources().getColor(enabled ? R.color.ymyy_core_color_fd3960 : R.color.ymyy_core_color_aeafb7));
    }

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(ObtainMobileViewModel.class);
        return (ObtainMobileViewModel)viewModel;
    }

    @Override
    public String getSpmPage() {
        return "rensarix_phonenumberpage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_activity_obtain_mobile;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the unregister in onDestroy, so the activity receives EventBus events only
        // while it is alive.
        EventBus.getDefault().register(this);

        this.setTitleText("手机号填写");
        // An "entrance" extra overrides the value injected from "mEntrance". When it is absent,
        // the injected value or the default 0 stays.
        if (this.getIntent().hasExtra("entrance")) {
            this.entrance = this.getIntent().getIntExtra("entrance", 0);
        }

        // With entrance 1 the event is tagged "商品详情页"; with 0, or any other value, it is tagged
        // "购物车".
        if (this.entrance == 1) {
            CommonUtils.trackEventWithParam("change_phone_number_access", "来源", "商品详情页");
        } else {
            CommonUtils.trackEventWithParam("change_phone_number_access", "来源", "购物车");
        }

        // The Intent's "mobile" extra is preferred. Without it, the field's injected value or ""
        // becomes the country code that later comparisons treat as the number on record.
        if (this.getIntent().hasExtra("mobile")) {
            ((ObtainMobileViewModel)this.getViewModel()).setCountryCode(this.getIntent().getStringExtra("mobile"));
        } else {
            ((ObtainMobileViewModel)this.getViewModel()).setCountryCode(mobile);
        }

        ((ObtainMobileViewModel)this.getViewModel()).getAuthcodeEntity().observe(this, new ObtainMobileObserver<>(0, this));
        ((ObtainMobileViewModel)this.getViewModel()).getMobileEntity().observe(this, new ObtainMobileObserver<>(1, this));
        ((PhoneEditText)findViewCached(R.id.mobileInput)).setOnPhoneEditTextChangeListener(new ObtainMobilePhoneListener(this));
        ((EditText)findViewCached(R.id.authCodeInput)).addTextChangedListener(new ObtainMobileTextWatcher(this));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Cancelling stops further ticks from updating the send button after the activity is
        // destroyed.
        this.countDownTimer.cancel();
        super.onDestroy();
    }

    public final void sendAuthCode(View view) {
        ObtainMobileViewModel model = (ObtainMobileViewModel)this.getViewModel();
        // When validateMobile fails nothing else happens here, so any message to the user has to
        // come from the view model.
        if (model.validateMobile()) {
            // the number already on record needs no new code
            if (Objects.equals(model.getCountryCode(), model.getMobile())) {
                CommonUtils.showToast("该手机号已被记录，无须重复填写哦～");
            } else {
                model.sendAuthcode();
            }
        }
    }

    public final void submit(View view) {
        ObtainMobileViewModel model = (ObtainMobileViewModel)this.getViewModel();
        if (model.validateMobile()) {
            // A null code skips every toast silently. An empty code gets the "cannot be empty"
            // toast, and one shorter than 4 characters is rejected, so "123" fails while "1234"
            // passes.
            String authCode = model.getAuthcode();
            boolean isAuthCodeValid = false;
            if (authCode != null) {
                if (TextUtils.isEmpty(authCode)) {
                    CommonUtils.showToast("验证码不能为空");
                } else if (model.getAuthcode().length() < 4) {
                    CommonUtils.showToast("验证码错误");
                } else {
                    isAuthCodeValid = true;
                }
            }
            if (isAuthCodeValid) {
                // The same on-record check as in sendAuthCode; it runs only after the code passes,
                // so a resubmitted recorded number shows the toast and sends nothing.
                if (Objects.equals(model.getCountryCode(), model.getMobile())) {
                    CommonUtils.showToast("该手机号已被记录，无须重复填写哦～");
                } else {
                    model.submitMobile();
                }
            }
        }
        // The click event is tracked on every call, whether or not validation passed.
        if (this.entrance == 1) {
            CommonUtils.trackEventWithParam("change_phone_number_click", "来源", "商品详情页");
        } else {
            CommonUtils.trackEventWithParam("change_phone_number_click", "来源", "购物车");
        }

    }

    @Override
    public View findViewCached(int id) {
        // Lazily created cache keyed by view id, working as in the other activities'
        // findViewCached.
        if (this.viewCache36 == null) {
            this.viewCache36 = new HashMap();
        }

        View view = (View)this.viewCache36.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache36.put(id, view);
        }

        return view;
    }

    /**
     * An inner class, so its callbacks reach the outer activity's views through
     * ObtainMobileActivity.this.
     */
    public final class AuthCodeTimer extends CountDownTimer {
        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end the button reads "重新获取" again and is re-enabled with the enabled color.
            TextView button = (TextView)ObtainMobileActivity.this.findViewCached(R.id.sendAuthCodeBtn);
            button.setText("重新获取");
            ObtainMobileActivity.setSendButtonEnabled(ObtainMobileActivity.this, true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59400 ms left gives "重新获取（59s）".
            String str = "重新获取（" + millisUntilFinished / 1000 + "s）";
            TextView button = (TextView)ObtainMobileActivity.this.findViewCached(R.id.sendAuthCodeBtn);
            button.setText((CharSequence)str);
        }
    }
}
