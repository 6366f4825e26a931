package app.channel.helper.listener;

import android.os.SystemClock;

import app.callback.ResultCallback;
import app.common.ClickState;
import app.common.util2.CommonUtils;
import app.core.AppManager;

import com.renvozo.rensarix.core.data.BannerEntity;

import kotlin.jvm.internal.Intrinsics;

public final class BannerClickObserver implements ResultCallback<BannerEntity> {


  @Override
  public void onResult(BannerEntity data) {
    BannerEntity it = (BannerEntity) data;
    Intrinsics.checkNotNullParameter(it, "data");
    long now = SystemClock.uptimeMillis();
    // a click within 700 ms of the previous one is ignored
    boolean isFastClick = now - ClickState.lastClickTime <= 700;
    // Only an accepted click moves the static timestamp. Repeated rapid taps therefore cannot keep
    // extending the 700 ms window.
    if (!isFastClick) {
      ClickState.lastClickTime = now;
    }
    if (!isFastClick) {
      AppManager.MainBridge delegate = AppManager.bridge;
      // With no bridge the login is skipped but the click is still tracked. A logged-in user
      // suppresses both.
      if (delegate != null ? !delegate.isLoggedIn() : true) {
        AppManager.MainBridge current = AppManager.bridge;
        if (current != null) {
          current.launchLogin(2, 1002);
        }
        CommonUtils.trackEvent("calendar_slideshow_click");
      }
    }
  }

}
