/*
 * Camera entry card for the mirror channel that shows either a camera preview with a greeting or a
 * permission prompt, depending on whether the camera permission is held. The constructor inflates
 * and binds the layout, then calls refreshPermissionState, which is public and can be called again
 * to re-sync visibility. setGreet stores a config and runs updateGreet, which shows a fresh
 * time-of-day greeting only when the greeting record in the MirrorChannelDao preferences is not
 * from today and the current day period; otherwise it shows the config's looped greeting.
 * setCameraReport feeds a two-line rolling message area, and tapping the camera background opens
 * MirrorAggregateActivity after a shared 700 ms debounce.
 */
package com.renvozo.youyanvirtualmirror.ui.channel.item;

import com.blankj.utilcode.util.TimeUtils;


import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvozo.rensarix.common.data.MirrorConfigEntity;
import com.renvozo.rensarix.common.sp.MirrorChannelDao;
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity;

import app.permission.PermissionHelper;
import app.common.ClickState;
import app.common.DateUtils;
import com.blankj.utilcode.util.SPUtils;
import app.core.AppManager;
import app.animres.LayoutRes;
import app.animres.ViewIds;
import app.common.util2.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.text.StringsKt;

public final class MirrorCameraView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Bound once in the constructor; every view field is non-null afterwards, because each lookup
     * is checked and throws NullPointerException if the id is absent from the layout.
     */
    public FrameLayout cameraLayout;
    public AppCompatImageView ivCameraBg;
    public AppCompatImageView ivCameraTip;
    public TextView tvGreet;
    public TextView tvMessage1;
    public TextView tvMessage2;
    public AppCompatImageView ivPermission;
    public TextView tvPermissionTip;
    public TextView tvPermission;
    /**
     * Set by setGreet; while it is null, updateGreet's fallback branch leaves the greeting text
     * unchanged.
     */
    public MirrorConfigEntity greetConfig;

    /**
     * Takes the (Context, AttributeSet) pair used for XML inflation; context must be non-null or
     * checkNotNullParameter throws.
     */
    public MirrorCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates the card's layout with this view as the root and attaches the children, so the
        // findViewById calls that follow search within this view.
        inflate(context, LayoutRes.ymyy_view_mirror_channel_camera, this);
        View findViewById = findViewById(ViewIds.camera_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.camera_layout)");
        this.cameraLayout = (FrameLayout) findViewById;
        View findViewById2 = findViewById(ViewIds.iv_camera_bg);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.iv_camera_bg)");
        this.ivCameraBg = (AppCompatImageView) findViewById2;
        View findViewById3 = findViewById(ViewIds.iv_camera_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.iv_camera_tip)");
        this.ivCameraTip = (AppCompatImageView) findViewById3;
        View findViewById4 = findViewById(ViewIds.tv_greet);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tv_greet)");
        this.tvGreet = (TextView) findViewById4;
        View findViewById5 = findViewById(ViewIds.tv_message1);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.tv_message1)");
        this.tvMessage1 = (TextView) findViewById5;
        View findViewById6 = findViewById(ViewIds.tv_message2);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.tv_message2)");
        this.tvMessage2 = (TextView) findViewById6;
        View findViewById7 = findViewById(ViewIds.iv_permission);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.iv_permission)");
        this.ivPermission = (AppCompatImageView) findViewById7;
        View findViewById8 = findViewById(ViewIds.tv_permission_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.tv_permission_tip)");
        this.tvPermissionTip = (TextView) findViewById8;
        View findViewById9 = findViewById(ViewIds.tv_permission);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.tv_permission)");
        this.tvPermission = (TextView) findViewById9;
        // Both message lines start hidden, so setCameraReport fills tvMessage1 first.
        this.tvMessage1.setVisibility(View.GONE);
        this.tvMessage2.setVisibility(View.GONE);
        this.ivCameraBg.setOnClickListener(this);
        // Runs last because it touches every bound view field.
        refreshPermissionState();
    }

    /**
     * Chooses between a fresh time-of-day greeting and the configured looped greeting, using two
     * preference keys as the record of the last fresh greeting; any exception, such as a
     * ParseException from a malformed stored time, is rethrown unchecked.
     */
    public final void updateGreet() {
        try {
            String format;
            String greet;
            MirrorChannelDao mirrorChannelDao = MirrorChannelDao.INSTANCE;
            String lastGreetTime = mirrorChannelDao.getSp().getString("last_greet_time", "");
            Intrinsics.checkNotNullExpressionValue(lastGreetTime, "sp.getString(LAST_GREET_TIME)");
            String lastGreetPeriod = mirrorChannelDao.getSp().getString("last_greet_time_alias", "");
            Intrinsics.checkNotNullExpressionValue(lastGreetPeriod, "sp.getString(LAST_GREET_TIME_ALIAS)");
            // A fresh greeting is due when either stored value is empty, the stored time is not
            // today, or the stored period differs from DateUtils.INSTANCE.getDayPeriod(). The
            // inner ternary parses only a non-empty time, which the first test already ensures.
            // Example: the stored time is today but was saved under another period, so the period
            // test fails and a new greeting is shown and stored.
            if (TextUtils.isEmpty(lastGreetTime) || TextUtils.isEmpty(lastGreetPeriod) || !(TextUtils.isEmpty(lastGreetTime) ? true : TimeUtils.isToday(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastGreetTime))) || !Intrinsics.areEqual(lastGreetPeriod, DateUtils.INSTANCE.getDayPeriod())) {
                // The greeting is the current period plus a fixed suffix, then a space and the
                // user name when the bridge exists and returns a non-empty name.
                String greeting = DateUtils.INSTANCE.getDayPeriod() + "好呀~";
                String userName = "";
                AppManager.MainBridge mainBridge = AppManager.bridge;
                if (mainBridge != null && (greet = mainBridge.getUserName()) != null) {
                    userName = greet;
                }
                if (!TextUtils.isEmpty(userName)) {
                    greeting = greeting + ' ' + userName;
                }
                this.tvGreet.setText(greeting);
                // Checks a constant, so it never throws; the current time is then formatted in the
                // same pattern that the parse above reads back.
                Intrinsics.checkNotNullParameter("yyyy-MM-dd HH:mm:ss", "format");
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(format).format(Date())");
                // The timestamp passes through the DAO's channelId property and is read back and
                // written under last_greet_time; the period likewise passes through channelName to
                // last_greet_time_alias. Both keys are written after the text is set, so a later
                // call on the same day and period takes the looped-greeting branch.
                mirrorChannelDao.setChannelId(format);
                SPUtils sp = mirrorChannelDao.getSp();
                String channelId = mirrorChannelDao.getChannelId();
                sp.put("last_greet_time", channelId);
                String dayPeriod = DateUtils.INSTANCE.getDayPeriod();
                mirrorChannelDao.setChannelName(dayPeriod);
                SPUtils sp2 = mirrorChannelDao.getSp();
                String channelName = mirrorChannelDao.getChannelName();
                sp2.put("last_greet_time_alias", channelName);
                return;
            }
            // Reached only when a fresh greeting was already recorded for this period today; with
            // no config, or an empty looped greeting, the current text stays.
            MirrorConfigEntity mirrorConfigEntity = this.greetConfig;
            if (mirrorConfigEntity != null) {
                String loopedGreet = mirrorConfigEntity.getLoopedGreet();
                if (!TextUtils.isEmpty(loopedGreet)) {
                    this.tvGreet.setText(loopedGreet);
                }
            }
        } catch (Throwable throwable) {
            // rethrow declares a generic throwable type, so checked exceptions leave this method
            // without a throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Shows either the prompt group (icon, tip, button) or the camera group (frame, background,
     * tip icon, greeting), never both.
     */
    public final void refreshPermissionState() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        if (PermissionHelper.Companion.hasCameraPermission(context)) {
            this.ivPermission.setVisibility(View.GONE);
            this.tvPermissionTip.setVisibility(View.GONE);
            this.tvPermission.setVisibility(View.GONE);
            this.cameraLayout.setVisibility(View.VISIBLE);
            this.ivCameraBg.setVisibility(View.VISIBLE);
            this.ivCameraTip.setVisibility(View.VISIBLE);
            this.tvGreet.setVisibility(View.VISIBLE);
            return;
        }
        this.ivPermission.setVisibility(View.VISIBLE);
        this.tvPermissionTip.setVisibility(View.VISIBLE);
        this.tvPermission.setVisibility(View.VISIBLE);
        this.cameraLayout.setVisibility(View.GONE);
        this.ivCameraBg.setVisibility(View.GONE);
        this.ivCameraTip.setVisibility(View.GONE);
        this.tvGreet.setVisibility(View.GONE);
        // The message lines are hidden only here; the granted branch leaves them untouched, so
        // after a denial they stay hidden until setCameraReport shows them again.
        this.tvMessage1.setVisibility(View.GONE);
        this.tvMessage2.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The identity check makes only the camera background start the launch, even though any
        // view could pass this listener.
        if (Intrinsics.areEqual(view, this.ivCameraBg)) {
            // Ignore clicks that follow the previous one within 700 ms
            long uptimeMillis = SystemClock.uptimeMillis();
            // ClickState.lastClickTime is a static field, so the debounce window is shared with
            // any other code that reads or writes it.
            long lastClickTime = ClickState.lastClickTime;
            boolean isRepeat = true;
            // The gap must exceed 700 ms: with the last accepted click at 1000 and this one at
            // 1700 the gap is exactly 700, so the click is ignored; at 1701 it passes. Ignored
            // clicks do not move lastClickTime, so the window is measured from the last accepted
            // click.
            if (uptimeMillis - lastClickTime > 700) {
                isRepeat = false;
            }
            if (!isRepeat) {
                ClickState.lastClickTime = uptimeMillis;
            }
            if (!isRepeat) {
                // The tracking event is recorded once per accepted click, before the launch.
                CommonUtils.trackEvent("mirror_preview_windows_click");
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // Opens MirrorAggregateActivity with the int argument 1 and an entry label string.
                MirrorAggregateActivity.launch(context, 1, "皮肤镜测肤入口");
            }
        }
    }

    /**
     * Only the permission button gets this listener; it must be non-null, and a later call
     * replaces the earlier one.
     */
    public final void setAskCameraPermissionListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        this.tvPermission.setOnClickListener(onClickListener);
    }

    /**
     * Adds a report to a two-line rolling display: the first goes into tvMessage1, the second into
     * tvMessage2, and each later one shifts tvMessage2 up into tvMessage1. Example: reports A, B,
     * C leave B on the first line and C on the second. Null or blank reports, and any report while
     * the camera permission is missing, are dropped.
     */
    public final void setCameraReport(String report) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        if (PermissionHelper.Companion.hasCameraPermission(context) && report != null && !StringsKt.isBlank(report)) {
            if (this.tvMessage1.getVisibility() == View.GONE) {
                this.tvMessage1.setVisibility(View.VISIBLE);
                this.tvMessage1.setText(report);
            } else if (this.tvMessage2.getVisibility() == View.GONE) {
                this.tvMessage2.setVisibility(View.VISIBLE);
                this.tvMessage2.setText(report);
            } else {
                // The shown text is copied up before the second line is overwritten, so only the
                // two newest reports remain.
                this.tvMessage1.setText(this.tvMessage2.getText());
                this.tvMessage2.setText(report);
            }
        }
    }

    /**
     * The entity must be non-null; it is stored before updateGreet runs so the looped-greeting
     * branch can read it.
     */
    public final void setGreet(MirrorConfigEntity mirrorConfigEntity) {
        Intrinsics.checkNotNullParameter(mirrorConfigEntity, "entity");
        this.greetConfig = mirrorConfigEntity;
        updateGreet();
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast performs no check and the original throwable propagates
        // unchanged; the declared RuntimeException is never returned.
        throw (T) thrown;
    }
}
