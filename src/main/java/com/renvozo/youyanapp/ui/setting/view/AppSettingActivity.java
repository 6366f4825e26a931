/*
 * Settings screen that wires its rows in onCreate: the account, cache, version and agreement rows
 * all route to onClick, while a message-push switch and a recommendation switch are built in code
 * and added to the right of their rows. The push switch starts from DeviceUtil.cachedPushStatus,
 * else from JSON stored in SPUtils, and hands check changes to PushSwitchListener. After the
 * switches, onCreate observes the push status, recommend entity and recommend success LiveData of
 * AppSettingViewModel with this activity as lifecycle owner. onResume hides the account row when
 * no one is logged in, and onDestroy clears the static VersionManager fields.
 */
package com.renvozo.youyanapp.ui.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.SingleLineView;
import com.renvozo.rensarix.core.widget.view.SwitchView;
import com.renvozo.youyanapp.ui.data.PushStatusEntity;
import com.renvozo.youyanapp.ui.setting.viewmodel.AppSettingViewModel;
import com.renvozo.youyanapp.utils.DeviceUtil;
import com.renvozo.yyym.R;

import app.account.core.MeltaZaManager;
import app.common.util2.CommonUtils;
import app.core.AppManager;
import app.ids.ViewIds;
import com.renvozo.youyanapp.utils.versionUtil.VersionManager;
import app.setting.PersonalizeClickListener;
import app.setting.PushSwitchListener;
import app.setting.PushSwitchStatusObserver;
import app.setting.PushStatusObserver;
import app.setting.RecommendObserver;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.GsonUtils;
import app.log.Logger;
import com.blankj.utilcode.util.SPUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.AppSettingClickListener;

public final class AppSettingActivity extends CommonBaseActivity implements View.OnClickListener {
  /**
   * Both switches are created in onCreate and stay null until then.
   */
  public SwitchView messageSwitch;

  public SwitchView recommendSwitch;
  public HashMap viewCache45;

  @Override
  public int getLayoutId() {
    return R.layout.activity_app_setting;
  }

  @Override
  public String getSpmPage() {
    return "rensarix_setlistpage";
  }

  @Override
  public BaseViewModel createViewModel() {
    ViewModel viewModel = new ViewModelProvider(this).get(AppSettingViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
    return (AppSettingViewModel) viewModel;
  }

  @Override
  public void onClick(View view) {
    // A null view returns without action, so getId is never called on null.
    if (view == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.mAccountManager:
        // Opens the account web page with the client id from MeltaZaManager.config; the last
        // argument is passed as null.
        MeltaZaWebViewActivity.startWithParams(this, MeltaZaManager.config.getClientId(),
            "index.html#/account", null);
        break;
      case R.id.mCheckVersion:
        // Passes this activity as both arguments. The static VersionManager fields are cleared in
        // onDestroy.
        VersionManager.INSTANCE.checkVersion(this, this, false);
        break;
      case R.id.mClearCache:
        try {
          // The size text is read before deleting, so the toast reports what was freed rather than
          // what remains.
          String cacheSize = CommonUtils.getCacheSizeText(this);

          CommonUtils.deleteRecursively(getCacheDir());
          String state = Environment.getExternalStorageState();
          // "mounted" is the value of Environment.MEDIA_MOUNTED; the external cache is only
          // deleted while that storage is mounted.
          if (state.equals("mounted")) {
            CommonUtils.deleteRecursively(getExternalCacheDir());
          }
          // The localized format string gets the size as its single argument; the copyOf call
          // yields a one-element array.
          String string = String.format(CommonUtils.getLocalizedString(R.string.text_clear_cache_x),
              Arrays.copyOf(new Object[]{cacheSize}, 1));
          Intrinsics.checkNotNullExpressionValue(string, "java.lang.String.format(format, *args)");
          CommonUtils.showToast(string);
        } catch (Exception e) {
          // Any failure in measuring, deleting or formatting is only logged, and no toast is
          // shown.
          Logger.error("\u6e05\u9664\u7f13\u5b58\u5f02\u5e38 = " + e);
        }
        break;
      case R.id.mServiceClause:
        // This check cannot fail, as this is never null.
        Intrinsics.checkNotNullParameter(this, "context");
        startActivity(new Intent(this, AppAgreementActivity.class));
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setTitleText(CommonUtils.getLocalizedString(R.string.text_setting));
    Logger.debug("AppEnvUtil---buildType-->release");
    // Debug entries are only shown in test builds
    if (Intrinsics.areEqual("release", "test")) {
      SingleLineView singleLineView = (SingleLineView) findViewCached(ViewIds.mDebugFeature);
      Intrinsics.checkNotNullExpressionValue(singleLineView, "mDebugFeature");
      singleLineView.setVisibility(View.VISIBLE);
      SingleLineView singleLineView2 = (SingleLineView) findViewCached(ViewIds.mDemoEntrance);
      Intrinsics.checkNotNullExpressionValue(singleLineView2, "mDemoEntrance");
      singleLineView2.setVisibility(View.VISIBLE);
      ((SingleLineView) findViewCached(ViewIds.mDebugFeature)).setOnClickListener(new AppSettingClickListener(0, this));
      ((SingleLineView) findViewCached(ViewIds.mDemoEntrance)).setOnClickListener(new AppSettingClickListener(1, this));
    } else {
      // Always taken, since "release" never equals "test": both debug rows are hidden and never
      // get click listeners.
      SingleLineView singleLineView = (SingleLineView) findViewCached(ViewIds.mDebugFeature);
      Intrinsics.checkNotNullExpressionValue(singleLineView, "mDebugFeature");
      singleLineView.setVisibility(View.GONE);
      SingleLineView mDemoEntrance = (SingleLineView) findViewCached(ViewIds.mDemoEntrance);
      Intrinsics.checkNotNullExpressionValue(mDemoEntrance, "mDemoEntrance");
      mDemoEntrance.setVisibility(View.GONE);
    }
    ((SingleLineView) findViewCached(ViewIds.mAccountManager)).setOnClickListener(this);
    ((SingleLineView) findViewCached(ViewIds.mClearCache)).setOnClickListener(this);
    ((SingleLineView) findViewCached(ViewIds.mCheckVersion)).setOnClickListener(this);
    ((SingleLineView) findViewCached(ViewIds.mServiceClause)).setOnClickListener(this);
    SwitchView messageSwitch = new SwitchView(this, null);
    this.messageSwitch = messageSwitch;
    // The push switch is given on and off colors, redrawn with invalidate so the new colors show,
    // and sized 40 by 25 dp converted to pixels.
    int colorCompat = CommonUtils.getColorCompat(R.color.ymyy_core_color_7c70ff);

    int colorCompat2 = CommonUtils.getColorCompat(R.color.ymyy_core_color_e6e6e9);

    messageSwitch.colorOn = colorCompat;
    messageSwitch.colorOff = colorCompat2;
    messageSwitch.invalidate();
    int height = CommonUtils.dpToPxFromApp(25f);
    int width = CommonUtils.dpToPxFromApp(40f);
    messageSwitch.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    DeviceUtil deviceUtil = DeviceUtil.INSTANCE;
    PushStatusEntity pushStatus = DeviceUtil.cachedPushStatus;
    boolean isChecked;
    if (pushStatus != null) {
      // A status of 1 means enabled; any other value turns the switch off.
      isChecked = pushStatus.getStatus() == 1;
    } else {
      // Fall back to the stored push status; enabled when missing or unreadable
      String json = SPUtils.getInstance().getString("SP_KEY_MESSAGE_NOTIFY_SWITCH_APP", "");
      if (json == null) {
        isChecked = true;
      } else {
        try {
          // The parsed entity is stored in DeviceUtil.cachedPushStatus before its status is read, so a
          // later onCreate takes the branch above. Any exception while parsing or reading leaves
          // the switch on.
          DeviceUtil.cachedPushStatus = GsonUtils.fromJson(json, PushStatusEntity.class);
          isChecked = DeviceUtil.cachedPushStatus.getStatus() == 1;
        } catch (Exception e) {
          isChecked = true;
        }
      }
    }
    // Applied before the change listener is attached two lines below, so the restored state is set
    // while no listener is registered.
    messageSwitch.applyChecked(isChecked);
    ((SingleLineView) findViewCached(ViewIds.mMessageNotify)).addRightView(messageSwitch);
    messageSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
    recommendSwitch = new SwitchView(this, null);
    SwitchView switchView = recommendSwitch;
    // recommendSwitch was just assigned, so this and the later null check always pass.
    if (switchView != null) {
      switchView.setAutoChangeStatus(false);
    }
    // SingleLineView is a FrameLayout, so the row is held by its base type to make it visible.
    FrameLayout recommendLayout = (SingleLineView) findViewCached(ViewIds.mRecommendSwitch);
    Intrinsics.checkNotNullExpressionValue(recommendLayout, "mRecommendSwitch");
    recommendLayout.setVisibility(View.VISIBLE);
    SwitchView switchView3 = recommendSwitch;
    if (switchView3 != null) {
      int recommendColorOn = CommonUtils.getColorCompat(R.color.ymyy_core_color_7c70ff);

      int recommendColorOff = CommonUtils.getColorCompat(R.color.ymyy_core_color_e6e6e9);

      switchView3.colorOn = recommendColorOn;
      switchView3.colorOff = recommendColorOff;
      switchView3.invalidate();
      int recommendHeight = CommonUtils.dpToPxFromApp(25f);
      int recommendWidth = CommonUtils.dpToPxFromApp(40f);
      switchView3.setLayoutParams(new FrameLayout.LayoutParams(recommendWidth, recommendHeight));
      ((SingleLineView) findViewCached(ViewIds.mRecommendSwitch)).addRightView(switchView3);
      ((SingleLineView) findViewCached(ViewIds.mRecommendSwitch)).setSubTitleText("开启后将展示个性化推荐内容，提升您浏览\n内容和购物的体验");
      // Taps on the recommendation switch go to PersonalizeClickListener, which is given this
      // activity.
      PersonalizeClickListener clickCallback = new PersonalizeClickListener(this);
      switchView3.setOnItemClickedCallback(clickCallback);
    }
    ((AppSettingViewModel) getViewModel()).getPushStatus().observe(this, PushStatusObserver.INSTANCE);
    ((AppSettingViewModel) getViewModel()).modifyRecommendStatus(true);
    ((AppSettingViewModel) getViewModel()).getRecommendEntity().observe(this, new RecommendObserver<>(this));
    ((AppSettingViewModel) getViewModel()).getRecommendSuccess().observe(this, new PushSwitchStatusObserver<>(this));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Nulls the static listener and context and sets dismissed, so VersionManager holds no
    // reference to this activity through these fields after destruction.
    VersionManager.listener = null;
    VersionManager.context = null;
    VersionManager.dismissed = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    AppManager.MainBridge proxy = AppManager.bridge;
    // A missing bridge counts as logged out. The row is only ever hidden here, never shown again,
    // so once hidden it stays gone for this activity's life.
    boolean isLogged = proxy != null ? proxy.isLoggedIn() : false;
    if (!isLogged) {
      FrameLayout framelayout = (SingleLineView) findViewCached(ViewIds.mAccountManager);
      Intrinsics.checkNotNullExpressionValue(framelayout, "mAccountManager");
      framelayout.setVisibility(View.GONE);
    }
  }


  @Override
  public View findViewCached(int i) {
    // Lazily created map from layout ids to views; stored nulls count as misses and are looked up
    // again.
    if (this.viewCache45 == null) {
      this.viewCache45 = new HashMap();
    }
    View view = (View) this.viewCache45.get(i);
    if (view == null) {
      view = findViewById(i);
      this.viewCache45.put(i, view);
    }
    return view;
  }


}
