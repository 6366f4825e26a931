/*
 * Shows the launch screen, gates startup on the stored privacy consent, and then hands off to
 * MainActivity. With consent stored, onCreate calls startSplashAd. That method starts a one-second
 * timer, observes the open-screen ad data, and asks MainViewModel for the push status, the app
 * user and the ad info. The first ad item's image is downloaded through Glide into
 * SplashAdImageTarget. If adShown is still false when the timer ends, the splash image is hidden
 * and MainActivity starts two seconds later; without consent, onResume instead shows a dialog
 * linking to the privacy policy and service agreement pages.
 */
package com.renvozo.youyanapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.config.ApiUrls;
import app.ui.common.CommonDialog;
import app.ids.PrivacyAgreeListener;
import app.ids.SplashAdImageTarget;
import app.account.login.ActivityTracker;
import app.account.login.StartupTimer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renvozo.pushkit.sdk.MeituPush;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.OpenScreenAdDetailEntity;
import com.renvozo.rensarix.common.data.OpenScreenAdEntity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;
import com.renvozo.youyanapp.ui.main.view.MainActivity;
import com.renvozo.youyanapp.ui.main.viewmodel.MainViewModel;
import com.renvozo.yyym.R;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.util.HashMap;

/**
 * @Desc:闪屏页
 */
public final class SplashActivity extends CommonBaseActivity<BaseViewModel> {

    /**
     * One-second timer created by startSplashAd; onDestroy cancels it and clears it.
     */
    public CountDownTimer splashTimer;
    /**
     * Within this class it is only cancelled and cleared in onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Read when splashTimer finishes; if it is still false at that moment, the no-ad path to
     * MainActivity is scheduled.
     */
    public boolean adShown;
    /**
     * Set to true just before the delayed MainActivity start is posted.
     */
    public boolean mainScheduled;
    /**
     * Lazily built map from view id to view, filled by findViewCached.
     */
    public HashMap viewCache;
    /**
     * Main-looper handler for the delayed hand-off; onDestroy removes all of its callbacks and
     * messages.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keeps onResume from showing the privacy dialog again on later resumes of the same instance.
     */
    public boolean privacyDialogShown;

    /**
     * Clickable span that opens the privacy policy page under ApiUrls.appUrl in WebViewActivity,
     * using the context it was built with.
     */
    public static final class PrivacyPolicySpan extends ClickableSpan {
        public final Context hostContext;

        public PrivacyPolicySpan(Context context) {
            this.hostContext = context;
        }

        @Override
        public void onClick(View view) {
            WebViewActivity.launch(hostContext, ApiUrls.appUrl + "/rensarix-privacy-policy/");
        }

        /**
         * Drops the default underline and sets a fixed link colour.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(false);
            textPaint.setColor(Color.parseColor("#5799FF"));
        }
    }

    /**
     * Clickable span for the service agreement range; it opens that page under ApiUrls.appUrl in
     * WebViewActivity.
     */
    public static final class ServiceProtocolSpan extends ClickableSpan {
        public final Context hostContext;

        public ServiceProtocolSpan(Context context) {
            this.hostContext = context;
        }

        @Override
        public void onClick(View view) {
            WebViewActivity.launch(hostContext, ApiUrls.appUrl + "/rensarix-service-protocol/");
        }

        /**
         * Draws the same way as PrivacyPolicySpan: no underline and a fixed colour.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(false);
            textPaint.setColor(Color.parseColor("#5799FF"));
        }
    }

    public SplashActivity() {
        // Stamps the launch timeline at construction, before onCreate records its own times.
        StartupTimer.gotoActivityTime = System.currentTimeMillis();
    }

    /**
     * Builds the MainActivity intent, records the home start time and finishes the splash, so Back
     * does not return to it.
     */
    public static final void startMainActivity(SplashActivity activity) {
        LogUtils.d("gotoMainActivity");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", 0);
        Intent launchIntent = activity.getIntent();
        Bundle extras = launchIntent.getExtras();
        if (extras != null) {
            // Launch extras are copied after index is put, so a launch extra named index, say 2,
            // replaces the default 0.
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        StartupTimer.homeActivityStartTime = System.currentTimeMillis();
        activity.finish();
    }

    /**
     * Static entry point that runs startSplashAd on the given activity.
     */
    public static final void callStartSplashAd(SplashActivity activity) {
        activity.startSplashAd();
    }

    @Override
    public BaseViewModel createViewModel() {
        // Returns a MainViewModel; the casts in startSplashAd depend on this.
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    public final void startSplashAd() {
        // Runs for 1000 ms with 500 ms ticks; the ticks do nothing and only onFinish acts.
        splashTimer = new CountDownTimer(1000L, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    LogUtils.d("onFinish--showAd-->" + adShown);
                    // With no ad by the one-second mark, the flow waits a further 2000 ms, so
                    // MainActivity opens about three seconds after the timer started.
                    if (!adShown) {
                        mainScheduled = true;
                        ImageView iv_splash_img = (ImageView) findViewCached(R.id.iv_splash_img);
                        iv_splash_img.setVisibility(View.GONE);
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                startMainActivity(SplashActivity.this);
                            }
                        }, 2000L);
                    }
                } catch (Exception ex) {
                    // Exceptions, such as a null splash image view, are logged instead of ending
                    // the launch.
                    LogUtils.e(ex);
                }
            }
        };
        LogUtils.d("mTimer--start-->");
        if (splashTimer != null) {
            splashTimer.start();
        }
        ((MainViewModel) getViewModel()).getOpenScreenAdData().observe(SplashActivity.this,
                new AdLoadCallback());
        ((MainViewModel) this.getViewModel()).requirePushStatus();
        ((MainViewModel) this.getViewModel()).initAppUser();
        ((MainViewModel) this.getViewModel()).getAppOpenScreenInfo();
    }

    /** Observes the open-screen ad data; SplashAdImageTarget reaches the screen through it. */
    public final class AdLoadCallback implements Observer {
        /**
         * Reference to the outer splash activity, held on the observer.
         */
        public final SplashActivity activity = SplashActivity.this;

        @Override
        public void onChanged(Object value) {
            OpenScreenAdEntity openScreenAdEntity = (OpenScreenAdEntity) value;
            try {
                LogUtils.d("开屏广告数据-->" + openScreenAdEntity);
                // A null entity, a null list or an empty list leaves the screen unchanged, and the
                // timer path decides what happens.
                if (openScreenAdEntity != null && openScreenAdEntity.getList() != null && !openScreenAdEntity.getList().isEmpty()) {
                    // Only the first ad item is used.
                    String imgUrl = openScreenAdEntity.getList().get(0).getImgUrl();
                    // downloadOnly fetches the image to a File instead of decoding it into a view.
                    RequestBuilder<File> requestBuilder = Glide.with(SplashActivity.this).downloadOnly();
                    requestBuilder.load(imgUrl);
                    // The target receives this observer, not the activity
                    requestBuilder.into(new SplashAdImageTarget(imgUrl, this, openScreenAdEntity));
                }
            } catch (Exception ex) {
                LogUtils.e(ex);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StartupTimer.activityOnCreateBegin = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // The splash flow starts here only when consent is stored; without it, onResume shows the
        // consent dialog instead.
        if (SPUtils.getInstance().getBoolean("SP_ADDITIONAL_KEY_USER_PRIVACY_002", false)) {
            this.startSplashAd();
        }
        BarUtils.transparentStatusBar(this.getWindow());

        // When the push SDK handles the launch intent, the activity finishes before
        // setContentView, and onDestroy cancels any timer started above.
        boolean result = MeituPush.handleIntent(this.getIntent());
        if (result)
        {
            // 推送跳转去处理之后直接消亡
            this.finish();
            return;
        }

        this.setContentView(R.layout.activity_splash);
        StartupTimer.activityOnCreateEnd = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks drops a pending delayed startMainActivity, so a destroyed splash
        // never opens MainActivity.
        mainHandler.removeCallbacksAndMessages(null);
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        StartupTimer.activityOnResumeBegin = System.currentTimeMillis();
        super.onResume();
        StartupTimer.activityResumeTime = System.currentTimeMillis();
        // Same consent key as onCreate, read again on every resume.
        boolean userPrivacyAgreed = SPUtils.getInstance().getBoolean("SP_ADDITIONAL_KEY_USER_PRIVACY_002", false);
        if (!userPrivacyAgreed) {
            StartupTimer.debugFlag = false;
            if (privacyDialogShown) {
                return;
            }

            final String totalStr = "欢迎使用有颜轻医美，为了加强对您信息的保护，根据最新法律法规要求，我们更新了隐私政策，您可以通过《隐私政策》详细了解我们如何收集、使用、保护您的个人信息。请您仔细阅读并确认《有颜轻医美用户使用协议》《隐私政策》（特别是加粗文字条款），我们将严格按照协议和政策内容使用和保护您的个人信息及合法权益，为您提供更好的服务。\n" +
                    "未满18岁用户需征得监护人同意。";

            // Clickable ranges cover the titles in 《》 within the text
            SpannableStringBuilder spannedString = new SpannableStringBuilder(totalStr);
            // Start and end are fixed offsets into totalStr, with the end exclusive; any edit
            // before or inside a title shifts them and must be matched here.
            spannedString.setSpan(new PrivacyPolicySpan(this), 48, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedString.setSpan(new ServiceProtocolSpan(this), 86, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second privacy span begins where the agreement span ends, at 99.
            spannedString.setSpan(new PrivacyPolicySpan(this), 99, 105, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setMessage(spannedString);
            commonDialog.setTitleText("温馨提示");
            commonDialog.setConfirmText("同意");
            commonDialog.setCancelText("不同意");
            // The listener receives both the activity and the dialog it is attached to.
            commonDialog.setClickListener(new PrivacyAgreeListener(this, commonDialog));
            commonDialog.show();

            privacyDialogShown = true;
        } else {
            StartupTimer.debugFlag = true;
            // With consent given and MainActivity already open, the splash closes instead of
            // staying above it.
            if (ActivityTracker.isActivityOpen(MainActivity.class)) {
                finish();
            }
        }
    }

    @Override
    public void onStart() {
        StartupTimer.activityOnStartBegin = System.currentTimeMillis();
        super.onStart();
        StartupTimer.activityOnStartEnd = System.currentTimeMillis();
    }

    @Override
    public View findViewCached(int id) {
        // The cache is created on first lookup. A null from findViewById is stored too, but get
        // then returns null, so that id is looked up again next time.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
