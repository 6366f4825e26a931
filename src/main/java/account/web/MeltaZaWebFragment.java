/*
 * Shows the account web pages in a WebView and carries out the commands those pages send.
 * onCreateView picks the top bar and applies the night-mode and user-agent settings. It then
 * starts JsDataTask on a thread pool, which gathers the client data for the page: keys, tokens,
 * device facts and bar heights. Page commands arrive in handleMtCommand, which finds a UriAction
 * by the URI host, points it back at this fragment and runs it; the ActionListener callbacks then
 * update the bar, open pickers or screens, or hand third-party login results to the configured
 * WebLoginHandler. Results of started screens return in onActivityResult and are posted to the
 * page as WebviewJsBridge messages, and onDestroyView releases the task, listeners and cached
 * platforms.
 */
package account.web;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.library.account.activity.MeltaZaExtra;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.bean.MeltaZaCityBean;
import com.renvozo.library.account.bean.MeltaZaClientConfigs;
import com.renvozo.library.account.bean.MeltaZaContryBean;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.bean.MeltaZaMTAppClientInfo;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;
import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean;
import com.renvozo.library.account.city.util.MeltaZaPlace;
import com.renvozo.library.account.photocrop.MeltaZaCropExtra;
import com.renvozo.library.account.photocrop.MeltaZaPhotoCropActivity;
import com.renvozo.library.account.protocol.MeltaZaCommandProtocol;
import com.renvozo.library.account.protocol.MeltaZaJsFunAccountSwitch;
import com.renvozo.library.account.protocol.MeltaZaJsFunSelectCountryCodes;
import com.renvozo.library.account.protocol.MeltaZaJsFunSelectDate;
import com.renvozo.library.account.protocol.MeltaZaJsFunSelectRegion;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.widget.MeltaZaLoadingView;
import com.renvozo.library.account.widget.MeltaZaMDTopBarView;
import com.renvozo.library.account.widget.MeltaZaTopBar;
import com.renvozo.library.account.widget.MeltaZaWebView;
import com.renvozo.library.account.widget.date.wheel.MeltaZaWheelView;
import com.renvozo.library.account.yy.MTYYSDK;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.mtscript.MTCommandOpenAlbumScript;

import app.account.ui.JsonUtils;
import app.account.ui.AccountStore;
import app.account.ui.WeakAsyncTask;
import app.account.ui.DeviceInfoUtils;
import app.account.ui.AccountUiState;
import app.account.ui.TokenStore;
import app.account.widget.TopBarTextUpdater;
import app.account.widget.date.DateSelector;
import app.account.widget.date.DateChangeListener;
import app.account.widget.date.YearUpClickListener;
import app.account.widget.date.YearDownClickListener;
import app.account.widget.date.MonthUpClickListener;
import app.account.widget.date.MonthDownClickListener;
import app.account.widget.date.DayUpClickListener;
import app.account.widget.date.DayDownClickListener;
import app.account.widget.date.DateSubmitClickListener;
import app.account.widget.date.DateCancelClickListener;
import app.account.widget.date.adapter.NumericWheelAdapter;
import app.account.params.ActivityNameParams;
import app.account.core.MeltaZaManager;
import app.account.core.AccountConfig;
import app.account.core.WebLoginHandler;
import app.account.policy.AccountPolicyConfig;
import account.jsaction.UriAction;
import account.huawei.HuaweiUtils;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.AccountStyleRes;
import account.sdk.res.AccountDimenRes;
import account.sdk.res.ColorRes;
import account.sdk.res.yy.YyCallback;
import app.sdk.helper.SdkHelper;
import app.common.util.CommonUtils;
import app.net.SnsUtils;
import share.platform.SnsPlatform;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 这里是webview 窗口类.
 */

public class MeltaZaWebFragment extends AccountWebFragment implements UriAction.ActionListener, View.OnClickListener {
    /** Set when the page is cancelled: finishing then posts the cancel event instead of closing. */
    public boolean notifyOnFinish;
    public static final String TAG = MeltaZaWebFragment.class.getName();
    /**
     * Created and started at the end of onCreateView; onDestroyView cancels it and sets it back to
     * null.
     */
    public JsDataTask task;
    /**
     * Shown in place of the WebView while extra.needResult holds, until onBack hides it; onResume
     * restarts its animation if it is still showing.
     */
    public MeltaZaLoadingView loadingView;
    /**
     * Last result reported by each third-party login, keyed by the ordinal of its MeltaZaPlatform;
     * for example, the state passed to onState is stored under WECHAT's ordinal.
     */
    public SparseIntArray platformResults = new SparseIntArray();

    /**
     * onCreateView inflates only one of topBar and mdTopBar and the other stays null, so each user
     * of them checks for null first.
     */
    public MeltaZaTopBar topBar;
    public MeltaZaMDTopBarView mdTopBar;

    /**
     * URL the WebView showed when onExit ran; once the WebView is back on this URL,
     * handleBackPress no longer sends back events to the page.
     */
    public String lastUrl = null;

    /**
     * Set to true only in onBack; while it is false, handleBackPress returns false and the caller
     * closes the screen instead of asking the page.
     */
    public boolean pageLoaded = false;

    /**
     * Builds, off the main thread, the map the page receives: language, env, platform (always
     * "2"), and the JSON of clientInfo and clientConfigs. The map is kept in jsData rather than
     * returned, and doInBackground returns true even when extra is null and nothing is built.
     */
    public static class JsDataTask extends WeakAsyncTask {
        public MeltaZaExtra extra;
        /**
         * Stays null until doInBackground has put every entry in place, and stays null when extra
         * is null.
         */
        public HashMap<String, String> jsData;

        public JsDataTask(Fragment fragment, MeltaZaExtra extra) {

            super(fragment);
            this.extra = extra;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            if (this.extra != null) {
                long start = System.currentTimeMillis();

                // The token the page was opened with; onCreateView has already replaced an empty
                // one with the client id before it starts this task.
                String accessToken = extra.accessToken;

                HashMap<String, String> data = new HashMap<>();
                data.put("language", AccountLanauageUtil.getLanguage());
                data.put("env", "" + MeltaZaManager.config.environment);
                data.put("platform", "2");
                MeltaZaMTAppClientInfo clientInfo = new MeltaZaMTAppClientInfo();
                String clientId = MeltaZaManager.getClientId();
                String secretKey = MeltaZaManager.getClientSecret();
                String user_access_token = MeltaZaManager.getAccessToken();
                String app_version = DeviceInfoUtils.getAppVersion();
                String sdk_version = "3.3.0";

                clientInfo.setClient_id(clientId);
                clientInfo.setClient_secret(secretKey);
                clientInfo.setAccess_token(user_access_token);
                clientInfo.setVersion(app_version);
                clientInfo.setSdk_version(sdk_version);

                clientInfo.setOs_type("android");
                clientInfo.setExpires_at(MeltaZaManager.getExpiresAt());

                //refresh token
                MeltaZaLoginConnectBean refreshTokenobj = TokenStore.getLoginData(MeltaZaManager.getClientId());
                // Refresh token fields are sent only when TokenStore accepts the stored login
                // data; otherwise an empty token and an expiry of 0 are sent.
                clientInfo.setRefresh_token(TokenStore.isValid(refreshTokenobj) ? refreshTokenobj.getRefresh_token() : "");
                refreshTokenobj = TokenStore.getLoginData(MeltaZaManager.getClientId());
                clientInfo.setRefresh_expires_at(TokenStore.isValid(refreshTokenobj) ? refreshTokenobj.getRefresh_expires_at() : 0);

                clientInfo.setGid(DeviceInfoUtils.getChannel());

                // identityAuthMethods lists each identity check the client offers, and all three
                // are false here. If building the object throws, client_supports is set to null.
                JsonObject clientSuport;
                try {
                    clientSuport = new JsonObject();
                    JsonObject identityAuthSupports = new JsonObject();
                    identityAuthSupports.addProperty("zhima", false);
                    identityAuthSupports.addProperty("webank", false);
                    // 阿里云
                    // The host's AccountConfig offers no Alibaba Cloud identity check.
                    identityAuthSupports.addProperty("alibabaCloud", false);
                    clientSuport.add("identityAuthMethods", identityAuthSupports);
                } catch (Exception e) {
                    e.printStackTrace();
                    clientSuport = null;
                }
                clientInfo.setClient_supports(clientSuport);

                AccountConfig channelConfig = MeltaZaManager.config.customConfig;
                clientInfo.setClient_channel_id(channelConfig != null ? channelConfig.clientId : null);
                clientInfo.setClient_language(AccountLanauageUtil.getLanguage());
                clientInfo.setUid(MeltaZaManager.getUserId());

                String cllientToken = MeltaZaManager.getClientId();

                // When the page was opened with a token other than the client id, the host and
                // module client fields get the client id and secret; for the default token they
                // stay unset.
                if (!cllientToken.equals(accessToken)) {
                    clientInfo.setHost_client_id(MeltaZaManager.getClientId());
                    clientInfo.setModule_client_id(MeltaZaManager.getClientId());
                    clientInfo.setModule_client_secret(MeltaZaManager.getClientSecret());
                }

                // Device identifiers are always added outside Europe. Inside Europe they are added
                // only when the flag for the login state allows it: SdkHelper.resourceFlag for a
                // logged-in user, SdkHelper.logEnabled otherwise.
                boolean canCollectPrivacyData = MeltaZaManager.isLoggedIn() ? SdkHelper.resourceFlag : SdkHelper.logEnabled;
                if (!DeviceInfoUtils.isInEurope() || canCollectPrivacyData) {
                    clientInfo.setClient_network(DeviceInfoUtils.getNetworkType(BaseApplication.getApplication()));
                    clientInfo.setClient_operator(DeviceInfoUtils.getOperatorName(BaseApplication.getApplication()));
                    clientInfo.setImei(DeviceInfoUtils.getImei(BaseApplication.getApplication(), ""));
                    clientInfo.setDevice_id(DeviceInfoUtils.getImei(BaseApplication.getApplication(), ""));
                    clientInfo.setAndroid_id(DeviceInfoUtils.getAndroidId(BaseApplication.getApplication()));
                    clientInfo.setClient_model(DeviceInfoUtils.getDeviceModel());
                    clientInfo.setDevice_name(DeviceInfoUtils.getBrandModel());
                    clientInfo.setClient_os(DeviceInfoUtils.getOsVersion());
                    clientInfo.setSerialNumber(DeviceInfoUtils.getSimSerial(BaseApplication.getApplication(), ""));
                }

                // The login history is read only when the history policy is on. Text that does not
                // parse as a JSON array is skipped without a message, and client_login_history
                // stays unset.
                String userHistory = "";
                if (AccountPolicyConfig.isHistoryLoginOpen()) {
                    SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
                    userHistory = sp.getString("PREFERENCES_HISTORY_USER_IFNO", "");
                }
                if (!TextUtils.isEmpty(userHistory)) {
                    try {
                        clientInfo.setClient_login_history(new JsonParser().parse(userHistory).getAsJsonArray());
                    } catch (Exception e) {

                    }
                }

                // The saved account list follows the same rule: unparsable text leaves
                // client_switch_account_list unset.
                String userInfoRaw = AccountStore.getUserInfoRaw();
                if (!TextUtils.isEmpty(userInfoRaw)) {
                    try {
                        clientInfo.setClient_switch_account_list(new JsonParser().parse(userInfoRaw).getAsJsonArray());
                    } catch (Exception e) {
                    }
                }

                // The system status bar height is read by reflection from the platform's internal
                // dimension table. Any failure is logged and leaves statusHeight at 0, and 20 is
                // then sent instead of a converted value.
                int statusHeight = 0;
                Context context = BaseApplication.getApplication();
                try {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusHeight = context.getResources().getDimensionPixelSize(x);
                } catch (Exception e) {
                    Debug.e("getStatusHeight errors." + e.getClass().getSimpleName() + " " + e.getMessage());
                }
                // Both heights are sent to the page in dip, so the page can lay itself out under
                // the native bars whatever the screen density.
                int topBarHeight = BaseApplication.getApplication().getResources().getDimensionPixelOffset(AccountDimenRes.meltaza_top_bar_height);

                clientInfo.setStatus_bar_height(statusHeight == 0 ? 20 : CommonUtils.pxToDip(BaseApplication.getApplication(), statusHeight));
                clientInfo.setTitle_bar_height(CommonUtils.pxToDip(BaseApplication.getApplication(), topBarHeight));

                data.put("clientInfo", JsonUtils.toJson(clientInfo));
                data.put("clientConfigs", JsonUtils.toJson(MeltaZaClientConfigs.getInstance()));

                jsData = data;

                MeltaZaLog.debug("init js data time " + (System.currentTimeMillis() - start));
            }
            return true;
        }
    }

    @Override
    public void onBack() {
        // Runs when the page reports it is ready. It sets pageLoaded, so later back presses go to
        // the page, and swaps the loading view for the WebView that onCreateView hid when
        // extra.needResult was set.
        pageLoaded = true;
        if (MeltaZaWebFragment.this.webView != null) {
            MeltaZaWebFragment.this.webView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.stopAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhoneBound(String country, String phone, String back) {
        // Passes the bound country code, number and the page's third value to AccountStore, which
        // refreshes the saved account list.
        AccountStore.updateAccountListFromJson(country, phone, back);
    }

    @Override
    public void onToast(String title) {
        // Opens the area code picker. Its answer comes back to onActivityResult with request code
        // 17 and is posted to the page as a country code.
        Intent intent = new Intent(getActivity(), MeltaZaMobilePhoneCodeActivity.class);
        startActivityForResult(intent, 17);
    }

    @Override
    public void onPhoneChanged(String visible, String title, String color) {
        // A visible value of 1 hides the right title, and any other value shows title. A non-empty
        // visible or color is parsed with Integer.parseInt, so it must be numeric text. Each bar's
        // sDebug decides whether a click on the right title posts the account-switch event in
        // onClick.
        if ((topBar != null)) {
            MeltaZaTopBar.sDebug = false;
            if (!TextUtils.isEmpty(visible) && Integer.parseInt(visible) == 1) {
                topBar.rightTitleView.setVisibility(View.GONE);
                topBar.rightTitle = "";
            } else {
                topBar.rightTitle = title;
                if (topBar.rightTitleView != null) {
                    // The text update is posted to the bar's handler; onDestroyView removes
                    // pending posts, so updates still queued when the view is destroyed are
                    // dropped.
                    topBar.sendTitleMessage(topBar.titleView.getText(), title, false);
                    topBar.handler.post(new TopBarTextUpdater(topBar, title, color));
                }
            }
        }
        if ((mdTopBar != null)) {

            MeltaZaLog.debug("WebViewRightTitle：setRightTitle" + visible + title + color);
            MeltaZaMDTopBarView.sDebug = false;
            if (!TextUtils.isEmpty(visible) && Integer.parseInt(visible) == 1) {
                mdTopBar.rightTitleView.setVisibility(View.GONE);
            } else {
                if (title != null) {
                    mdTopBar.rightTitleView.setVisibility(View.VISIBLE);
                    mdTopBar.rightTitleView.setText(title);
                    // A color of 1 shows the title in light grey and leaves sDebug false from the
                    // line above. Any other value shows it dark and sets sDebug, which turns on
                    // the account-switch click. A null title leaves the view unchanged.
                    if (!TextUtils.isEmpty(color) && Integer.parseInt(color) == 1) {
                        mdTopBar.rightTitleView.setTextColor(mdTopBar.getResources().getColor(ColorRes.account_color_dddddd));
                    } else {
                        MeltaZaMDTopBarView.sDebug = true;
                        mdTopBar.rightTitleView.setTextColor(mdTopBar.getResources().getColor(ColorRes.color333333));
                    }

                }
            }
        }
    }

    @Override
    public void onFinish() {
        // Closes the hosting activity unless it is already finishing, so a repeated finish command
        // has no further effect.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        // Only marks the page as cancelled. The next finishActivity then posts the cancel event
        // and leaves the activity open.
        notifyOnFinish = true;

    }

    @Override
    public void onAction(int productId) {

        // Every product id leads to the same reset of the YY listener.
        onInit();
    }

    private void onInit() {
        // Removes the listeners registered earlier, so only the new one hears of YY results. The
        // new callback keeps the interface's empty defaults, so both success and failure are
        // ignored.
        MTYYSDK.Companion.clearListeners();

        YyCallback yyCallback = new YyCallback() {
        };
        MTYYSDK.Companion.setListener(yyCallback);


    }


    @Override
    public void onNotice(String location) {
        // location carries a date as yyyy-MM-dd. The first four characters give the year,
        // characters 5 and 6 give the month minus one (so "05" becomes index 4), and the rest from
        // index 8 gives the day. Null or empty text keeps today. Because day is assigned last, a
        // parse failure leaves today's day, and the catch resets year and month to today as well.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 日期格式为 yyyy-MM-dd
        if (location != null) {
            try {
                if (!location.equalsIgnoreCase("")) {
                    year = Integer.parseInt(location.substring(0, 4));
                    month = Integer.parseInt(location.substring(5, 7)) - 1;
                    day = Integer.parseInt(location.substring(8));
                }
            } catch (Exception e) {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
            }
        }
        FragmentActivity context = getActivity();
        // Posts the picked date to the page as a MeltaZaJsFunSelectDate message, but only while
        // both the bridge and the WebView still exist.
        DateSelector.OnDateSelected listener = (date, selectedYear, selectedMonth, selectedDay) -> {
            if ((jsBridge != null) && (webView != null)) {
                loadJs(formatBridgeCall(MeltaZaJsFunSelectDate.handler, JsonUtils.toJson(date)));
            }
        };
        LayoutInflater inflater = LayoutInflater.from(context);
        Dialog dialog = new Dialog(context, AccountStyleRes.meltaza_dialog);
        View view = inflater.inflate(AccountLayoutRes.meltaza_dialog_select_date, null);
        TextView title = (TextView) view.findViewById(AccountIdRes.tV_Select_Date_Title);
        // The year wheel runs from 1900 to the current year: with current year Y, yearOffset is Y
        // - 1900, so the adapter spans Y - yearOffset = 1900 up to Y.
        DateSelector.currentYear = Calendar.getInstance().get(Calendar.YEAR);
        DateSelector.yearOffset = DateSelector.currentYear - 1900;
        // 年
        final MeltaZaWheelView wvYear = (MeltaZaWheelView) view.findViewById(AccountIdRes.year);
        int currentYear = DateSelector.currentYear;
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(currentYear - DateSelector.yearOffset, currentYear);
        wvYear.setAdapter(numericWheelAdapter1);

        // 月
        final MeltaZaWheelView wvMonth = (MeltaZaWheelView) view.findViewById(AccountIdRes.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12, "%02d");
        wvMonth.setAdapter(numericWheelAdapter2);
        wvMonth.setCyclic(true);

        // 日
        final MeltaZaWheelView wvDay = (MeltaZaWheelView) view.findViewById(AccountIdRes.day);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, 31, "%02d");
        wvDay.setAdapter(numericWheelAdapter3);
        wvDay.setCyclic(true);

        // 添加"年"监听
        DateChangeListener wheelListener_year = new DateChangeListener(wvYear, wvMonth, wvDay, title);
        // The index yearOffset - (Y - year) reduces to year - 1900, the year's place on a wheel
        // that starts at 1900. month needs no shift because it is zero-based and the wheel starts
        // at 1; day is one-based, hence day - 1.
        wvYear.setCurrentItem(DateSelector.yearOffset - (DateSelector.currentYear - year));
        // One DateChangeListener is shared by all three wheels, so a change on any of them runs
        // the same update of the title and wheels.
        wvYear.changingListeners.add(wheelListener_year);
        // 添加"月"监听
        wvMonth.setCurrentItem(month);
        wvMonth.changingListeners.add(wheelListener_year);
        // 添加"日"监听
        wvDay.setCurrentItem(day - 1);
        wvDay.changingListeners.add(wheelListener_year);
        DateSelector.updateTitle(wvYear, wvMonth, wvDay, title);

        ImageButton imgBtnYearTop = (ImageButton) view.findViewById(AccountIdRes.imgBtn_year_top);
        imgBtnYearTop.setOnClickListener(new YearUpClickListener(wvYear));

        ImageButton imgBtnYearBottom = (ImageButton) view.findViewById(AccountIdRes.imgBtn_year_bottom);
        imgBtnYearBottom.setOnClickListener(new YearDownClickListener(wvYear));

        ImageButton imgBtnMonthTop = (ImageButton) view.findViewById(AccountIdRes.imgBtn_month_top);
        imgBtnMonthTop.setOnClickListener(new MonthUpClickListener(wvMonth));

        ImageButton imgBtnMonthBottom = (ImageButton) view.findViewById(AccountIdRes.imgBtn_month_bottom);
        imgBtnMonthBottom.setOnClickListener(new MonthDownClickListener(wvMonth));

        ImageButton imgBtnDayTop = (ImageButton) view.findViewById(AccountIdRes.imgBtn_day_top);
        imgBtnDayTop.setOnClickListener(new DayUpClickListener(wvDay));

        ImageButton imgBtnDayBottom = (ImageButton) view.findViewById(AccountIdRes.imgBtn_day_bottom);
        imgBtnDayBottom.setOnClickListener(new DayDownClickListener(wvDay));

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Button btnSubmit = (Button) view.findViewById(AccountIdRes.btn_Select_Date_Submit);
        btnSubmit.setOnClickListener(new DateSubmitClickListener(listener, wvYear, wvMonth, wvDay, dialog));
        Button btnCancel = (Button) view.findViewById(AccountIdRes.btn_Select_Date_Cancel);
        btnCancel.setOnClickListener(new DateCancelClickListener(dialog));
        // The dialog is 82.9% of the screen width and as tall as its content; for example, a 1080
        // px wide screen gives 895 px after truncation.
        int size = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.829F);
        dialog.setContentView(view, new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onMessage(String message) {
        // The page title goes to whichever bar was inflated.
        if (topBar != null) {
            topBar.setTitle(message);
        }

        if (mdTopBar != null) {
            mdTopBar.setTitle(message);
        }
    }

    @Override
    public void onState(int state) {
        // Each third-party callback follows the same steps: store the result under the platform's
        // ordinal, then hand it to the host's WebLoginHandler if one is configured. This one
        // serves WECHAT.
        platformResults.put(MeltaZaPlatform.WECHAT.ordinal(), state);
        WebLoginHandler webLoginHandler = MeltaZaManager.config.webHandler;
        if (webLoginHandler != null) {
            webLoginHandler.handleLogin(getActivity(), webView, MeltaZaPlatform.WECHAT, state);
        }
    }

    @Override
    public void onStatusCode(int state) {
        platformResults.put(MeltaZaPlatform.FACEBOOK.ordinal(), state);
        WebLoginHandler webLoginHandler = MeltaZaManager.config.webHandler;
        if (webLoginHandler != null) {
            webLoginHandler.handleLogin(getActivity(), webView, MeltaZaPlatform.FACEBOOK, state);
        }
    }

    @Override
    public void onResultCode(int resultCode) {

        // The HUAWEI result is stored only when Huawei is supported. The handler is told only
        // while an activity is attached, unlike the other platform callbacks.
        if (HuaweiUtils.isHuaweiSupported()) {
            platformResults.put(MeltaZaPlatform.HUAWEI.ordinal(), resultCode);
        }
        if (getActivity() != null) {
            HuaweiUtils.isHuaweiSupported();
            WebLoginHandler webLoginHandler = MeltaZaManager.config.webHandler;
            if (webLoginHandler != null) {
                webLoginHandler.handleLogin(getActivity(), webView, MeltaZaPlatform.HUAWEI, resultCode);
            }
        }

    }

    @Override
    public void onCount(int state) {// 微博回调

        platformResults.put(MeltaZaPlatform.SINA.ordinal(), state);
        WebLoginHandler webLoginHandler = MeltaZaManager.config.webHandler;
        if (webLoginHandler != null) {
            webLoginHandler.handleLogin(getActivity(), webView, MeltaZaPlatform.SINA, state);
        }
    }

    @Override
    public void onStep(int state) {// qq回调

        platformResults.put(MeltaZaPlatform.QQ.ordinal(), state);
        WebLoginHandler webLoginHandler = MeltaZaManager.config.webHandler;
        if (webLoginHandler != null) {
            webLoginHandler.handleLogin(getActivity(), webView, MeltaZaPlatform.QQ, state);
        }
    }

    @Override
    public void onRequestCode(int requestCode) {

        platformResults.put(MeltaZaPlatform.GOOGLE.ordinal(), requestCode);
        WebLoginHandler webLoginHandler = MeltaZaManager.config.webHandler;
        if (webLoginHandler != null) {
            webLoginHandler.handleLogin(getActivity(), webView, MeltaZaPlatform.GOOGLE, requestCode);
        }
    }

    @Override
    public void onStartIntent(Intent intent) {
        startActivityForResult(intent, 18);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long time = System.currentTimeMillis();
        View rootView = inflater.inflate(AccountLayoutRes.meltaza_webview_fragment, container, false);
        long inflateTime = System.currentTimeMillis() - time;

        loadingView = rootView.findViewById(AccountIdRes.meltaza_loading);

        MeltaZaWebView scrollWebView = rootView.findViewById(AccountIdRes.meltaza_scroll_webview);

        // Without a web config, or when the config does not ask for hardware acceleration, the
        // WebView draws on a software layer; a failure to set the layer is only printed.
        boolean hardwareAccelerated = MeltaZaManager.getWebConfig() == null ? false : MeltaZaManager.getWebConfig().hardwareAccelerated;
        if (!hardwareAccelerated) {
            try {
                scrollWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A page that must return a result starts hidden behind the loading view until onBack. The
        // configured background colour is applied only when its value is above 0.
        if (extra.needResult) {
            scrollWebView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            int color = 0;
            if (MeltaZaManager.getWebConfig() != null) {
                color = MeltaZaManager.getWebConfig().backgroundColor;
            }
            if (color > 0) {
                View single = rootView.findViewById(AccountIdRes.meltaza_web_root_rl);
                single.setBackgroundColor(CommonUtils.getColor2(MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().backgroundColor));
            }
        }
        // An empty access token falls back to the client id, so the comparison below and the one
        // in JsDataTask work on the client id.
        if (TextUtils.isEmpty(extra.accessToken)) {
            extra.accessToken = MeltaZaManager.getClientId();
        }

        // For a token other than the client id, the custom config gets the client id as
        // sessionToken and the client secret as accessToken.
        if (!extra.accessToken.equals(MeltaZaManager.getClientId())) {
            String clientId = MeltaZaManager.getClientId();
            String clientSecret = MeltaZaManager.getClientSecret();
            AccountConfig accountConfig = MeltaZaManager.config.customConfig;

            if (accountConfig != null) {

                accountConfig.sessionToken = clientId;
                accountConfig.accessToken = clientSecret;
            }
        }
        // Remote debugging of web content is turned on whenever the log level is not NONE.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

// NOTE: setForceDark仅适用于Android10及以上
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A forceDark of 0 turns force dark off and 2 turns it on, while 1 follows the system
            // night mode. With 1 and an undefined night mode, or with any other value, the WebView
            // keeps its default.
            int forceDarkValue = MeltaZaClientConfigs.getInstance().getForceDark();
            int uiMode = scrollWebView.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (forceDarkValue) {

                case 1:
                    if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                        // 打开了 Android 10 系统的夜间模式
                        scrollWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
                    } else if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
                        // 关闭了 Android 10 系统的夜间模式
                        scrollWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
                    }
                    break;
                case 2:
                    scrollWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
                    break;
                case 0:
                    scrollWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
                    break;
                default:
                    break;
            }
        }

        // The clients, listeners and settings are attached only when this view is not already the
        // fragment's webView.
        if (scrollWebView != webView) {
            webView = scrollWebView;
            // NoBackHandler and TitleIgnoringChromeClient get this fragment, and the
            // command-script listener sends page commands to jsBridge.
            webView.setWebViewClient(new NoBackHandler(this));
            webView.setWebChromeClient(new TitleIgnoringChromeClient(this));
            webView.setCommonWebViewListener(this.webViewListener);
            webView.setMTCommandScriptListener(this.jsBridge);
            // Scripts in file URLs may not access content from other origins.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

            AccountConfig config = MeltaZaManager.config.customConfig;
            boolean supportCookie = config != null && config.supportsCookie;
            if (supportCookie && MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

        }

        // Only one bar is inflated from its ViewStub. Its final visibility follows
        // AccountUiState.linkEnterFlag, which handleMtCommand sets for a link command and
        // onDestroyView clears, so it overrides the VISIBLE set just before.
        if (AccountUiState.useMdTopBar()) {
            ViewStub topBarStub = rootView.findViewById(AccountIdRes.view_stub_meltaza_md_topbar);
            mdTopBar = ((MeltaZaMDTopBarView) topBarStub.inflate());
            mdTopBar.setOnLeftClickListener(this);
            mdTopBar.setOnRightClickListener(this);
            mdTopBar.setOnRightTitleClickListener(this);
            mdTopBar.setVisibility(View.VISIBLE);
            // The WebView is placed below the MD bar; the classic bar gets no such layout rule.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollWebView.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mdTopBar.getId());
            scrollWebView.setLayoutParams(lp);
            mdTopBar.setVisibility(AccountUiState.linkEnterFlag ? View.VISIBLE : View.GONE);

        } else {
            ViewStub topBarStub = rootView.findViewById(AccountIdRes.view_stub_meltaza_topbar);
            topBar = ((MeltaZaTopBar) topBarStub.inflate());
            topBar.setVisibility(View.VISIBLE);
            topBar.setVisibility(AccountUiState.linkEnterFlag ? View.VISIBLE : View.GONE);
            topBar.setOnClickListener(this);
            topBar.setOnClickLeftSubListener(this);
            topBar.setOnClickRighTitleListener(this);

        }
        // A showTopBar of false hides only the MD bar's title or the classic bar's left sub-menu,
        // not the bar itself.
        boolean hideTopBar = false;
        if (MeltaZaManager.getWebConfig() != null) {
            hideTopBar = !MeltaZaManager.getWebConfig().showTopBar;
        }
        if (hideTopBar) {
            if (mdTopBar != null && mdTopBar.titleView.getVisibility() != View.GONE) {
                mdTopBar.titleView.setVisibility(View.GONE);
            }
            if (topBar != null && topBar.leftMenuSubView.getVisibility() != View.GONE) {
                topBar.leftMenuSubView.setVisibility(View.GONE);
            }

        }

        // A transparent page keeps the whole root view invisible.
        if (extra.transparent) {
            rootView.setVisibility(View.INVISIBLE);
        }
        // redirectUrl is put in front of the WebView's user agent with one space between them; for
        // example, "x" and an agent "ua" give "x ua", and a null agent counts as empty, giving "x
        // ".
        if (!TextUtils.isEmpty(extra.redirectUrl)) {
            String origAgent = scrollWebView.getSettings().getUserAgentString();
            origAgent = origAgent != null ? origAgent : "";
            scrollWebView.getSettings().setUserAgentString(extra.redirectUrl + " " + origAgent);
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.info("origAgent => " + origAgent);
                MeltaZaLog.info("final agent => " + scrollWebView.getSettings().getUserAgentString());
            }
        }
        // The task runs on the shared thread pool, so building the client data does not hold up
        // the main thread.
        task = new JsDataTask(this, extra);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        Log.d("aaaa", "aaaaaa oncreate view " + inflateTime + " " + (System.currentTimeMillis() - time));


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }

        // The loading animation is restarted only when the view is still visible and not already
        // animating, so its AnimatorSet is not started twice.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            if (!loadingView.animating) {
                loadingView.animating = true;
                loadingView.invalidate();
                AnimatorSet animatorSet = loadingView.animatorSet;
                if (animatorSet != null) {
                    animatorSet.start();
                }
            }
        }


    }


    @Override
    public void onDestroyView() {

        // cancel(true) also asks for the worker thread to be interrupted, and a cancelled
        // AsyncTask does not run onPostExecute.
        if (task != null) {
            task.cancel(true);
            task = null;
        }

        if (loadingView != null) {
            loadingView.stopAnimation();
        }

        // Removes pending bar text updates and the layout listener, so neither reaches the bar
        // after its view is gone.
        if (topBar != null) {
            if (topBar.handler != null) {
                topBar.handler.removeCallbacksAndMessages(null);
            }
            if (topBar.leftMenuContainer != null) {
                topBar.leftMenuContainer.removeOnLayoutChangeListener(topBar.layoutChangeListener);
            }
        }


        MeltaZaCommandProtocol.clearCallBack();

        if (MeltaZaManager.config.webHandler != null) {
            FragmentActivity activity = getActivity();
            // Platforms owned by this activity, or by no activity, lose their listener first.
            // Then, under the SnsUtils class lock, the same entries are removed from the shared
            // cache. Keys are collected before any removal, so the map is not changed while it is
            // iterated, and any error is only printed.
            HashMap<String, SnsPlatform> platforms = SnsUtils.platformCache;
            if (platforms != null) {
                for (String key : platforms.keySet()) {
                    SnsPlatform platform = SnsUtils.platformCache.get(key);
                    if (platform != null && (platform.getRawActivity() == null || platform.getRawActivity() == activity)) {
                        platform.listener = null;
                    }
                }
            }
            // 移除属于当前页面（或无页面）的平台
            synchronized (SnsUtils.class) {
                try {
                    if (SnsUtils.platformCache != null && !SnsUtils.platformCache.isEmpty()) {
                        ArrayList<String> keys = new ArrayList<>();
                        for (Map.Entry<String, SnsPlatform> entry : SnsUtils.platformCache.entrySet()) {
                            SnsPlatform value = entry.getValue();
                            if (value != null) {
                                Activity owner = value.getRawActivity();
                                if (owner != null && owner != activity) {
                                    continue;
                                }
                                keys.add(entry.getKey());
                            }
                        }
                        if (!keys.isEmpty()) {
                            for (String key : keys) {
                                SnsPlatform platform = SnsUtils.platformCache.get(key);
                                platform.listener = null;
                                SnsUtils.platformCache.remove(key);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // Clears the shared link flag, so the next page's bar starts hidden unless a link command
        // sets the flag again, and stores an empty token.
        AccountUiState.linkEnterFlag = false;
        TokenStore.storeToken(getActivity(), "");// 清空数据
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {// 顶栏侧栏的相应事件
        if (getActivity() == null) {
            return;
        }
        int viewId = v.getId();
        // The left menu goes back through the page when handleBackPress accepts it and closes
        // through finishActivity otherwise. The left sub-menu goes straight to finishActivity. The
        // right title posts an account-switch event with empty data only when either bar's sDebug
        // flag is set.
        if (viewId == MeltaZaMDTopBarView.LEFT_MENU_ID || viewId == MeltaZaTopBar.LEFT_MENU_RL_ID) {
            if (!handleBackPress()) {
                finishActivity();
            }
        } else if (viewId == MeltaZaMDTopBarView.LEFT_MENU_SUB_ID || viewId == MeltaZaTopBar.LEFT_MENU_SUB_ID) {
            finishActivity();
        } else if (viewId == MeltaZaMDTopBarView.RIGHT_TITLE_ID || viewId == MeltaZaTopBar.RIGHT_TITLE_ID) {
            if (MeltaZaMDTopBarView.sDebug || MeltaZaTopBar.sDebug) {
                loadJs(formatBridgeCall(MeltaZaJsFunAccountSwitch.handler, "{}"));
            }
        }

    }

    // 如果页面未加载完成，直接退出
    public boolean handleBackPress() {

        // When ToastFragment.isRepeatedCall(300L) reports a repeated call, the press counts as
        // handled and nothing else happens.
        if (ToastFragment.isRepeatedCall(300L)) {
            return true;
        }

        if (!pageLoaded) {
            return false;
        }

        // After onExit has saved a URL, a back press on that same URL is not sent to the page, and
        // the caller finishes instead. Otherwise a page that returns a result, or any page while a
        // default URL is set, gets the back event through WebviewJsBridge; other pages are first
        // checked for window.APP by WebBackHandler.
        boolean repeatPageBack = lastUrl != null && webView != null && lastUrl.equals(webView.getUrl());

        if (!repeatPageBack && webView != null) {
            if (extra != null && extra.needResult || !TextUtils.isEmpty(MeltaZaWebViewActivity.getDefaultUrl())) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("back javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
                }
                webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
            } else {
                webView.executeJavascript("(typeof window.APP != \"undefined\")", new WebBackHandler(this));
            }
            return true;

        }

        return false;
    }

    @Override
    public void onDismiss() {
        if (getActivity() == null) {
            return;
        }
        if (webView != null) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.info("----- onBack canGoBack?" + webView.canGoBack());
            }
        }
        boolean backHandled = false;
        // Goes back one entry in the WebView's history when it can; otherwise leaves through
        // finishActivity.
        if (webView != null && webView.canGoBack()) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.info("---- WebView.goBack()");
            }
            webView.goBack();
            backHandled = true;
        }
        if (!backHandled) {
            finishActivity();
        }
    }

    @Override
    public boolean handleMtCommand(String url) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("---- progressJS " + url);
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The host names the command, and MeltaZaCommandProtocol.setHost maps it to a protocol;
        // returning false tells the WebView the URL was not handled. A host of "link" sets
        // linkEnterFlag even when no protocol matches it.
        Uri uri = Uri.parse(url.trim());

        MeltaZaCommandProtocol pt = MeltaZaCommandProtocol.setHost(uri.getHost());

        if (!TextUtils.isEmpty(uri.getHost()) && "link".equalsIgnoreCase(uri.getHost())) {
            AccountUiState.linkEnterFlag = true;
        }
        if (pt == null) {
            return false;
        }
        UriAction processor;

        processor = pt.getSchemeProcessor();

        if (processor == null) {
            return false;
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("---- progressJS processor=" + processor + " activity=" + getActivity());
        }
        // The processor calls back into this fragment through a weak reference, then runs
        // onRelease, handle and onPrepare in that order.
        processor.listenerRef = new WeakReference<>(this);
        processor.onRelease(uri);
        processor.handle(uri, getActivity(), webView);
        processor.onPrepare(uri);
        return true;
    }

    public void loadJs(String js) {
        // Does nothing when the view is gone or js is empty; otherwise the javascript: URL runs in
        // the current page.
        if (this.webView == null || TextUtils.isEmpty(js)) {
            return;
        }
        MeltaZaLog.debug(js);
        this.webView.loadUrl(js);
    }

    /**
     * event is inserted without quotes, so it must be a JavaScript expression; for example, event
     * h with json {} gives javascript:WebviewJsBridge.postMessage({handler: h,data: {}});.
     */
    public final String formatBridgeCall(String event, String json) {
        return "javascript:WebviewJsBridge.postMessage({handler: " + event + ",data: " + json + "});";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 680) {// 拍照

            // The camera image is cropped with request code 352, so the crop result comes back to
            // the crop branch below and is sent to the page.
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(cameraImagePath)) {
                startImageCrop(cameraImagePath, 352);
            }
            return;
        }

        FragmentActivity activity = getActivity();
        if (requestCode == 681) {// 相册
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                // The gallery URI is first turned into a file path; startImageCrop drops a path
                // whose file does not exist.
                String path = SdkHelper.getRealPathFromUri(activity, uri);
                startImageCrop(path, 352);
            }

            return;
        }

        if (requestCode == 352) {// 裁剪

            if (resultCode == Activity.RESULT_OK) {
                // Sends the crop output path to the page through the album script.
                MTCommandOpenAlbumScript.sendAlbumResult(webView, SdkHelper.getCropPath());
            }
            return;
        }
        switch (requestCode) {
            case 16:
                if (resultCode == Activity.RESULT_OK && data != null) {

                    //获取返回选中的值
                    MeltaZaPlace place = data.getParcelableExtra("place");
                    if (place == null) {
                        return;
                    }
                    // Only the region levels present in the place are filled, each as its id in
                    // text and its name; the bean then goes to the page as a
                    // MeltaZaJsFunSelectRegion message.
                    MeltaZaCityBean bean = new MeltaZaCityBean();
                    if (place.country != null) {
                        bean.setCountry("" + place.country.id);
                        bean.setCountryStr(place.country.name);
                    }
                    if (place.province != null) {
                        bean.setProvince("" + place.province.id);
                        bean.setProvinceStr(place.province.name);
                    }
                    if (place.city != null) {
                        bean.setCity("" + place.city.id);
                        bean.setCityStr(place.city.name);
                    }
                    if (place.county != null) {
                        bean.setCounty("" + place.county.id);
                        bean.setCountyStr(place.county.name);
                    }
                    loadJs(formatBridgeCall(MeltaZaJsFunSelectRegion.handler, JsonUtils.toJson(bean)));

                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Answer to the picker opened by onToast. A code that is not a whole number
                    // makes parseInt throw; the error is only logged and nothing reaches the page.
                    MeltaZaMobileCodeBean mobileCodeBean = (MeltaZaMobileCodeBean) data.getSerializableExtra("MOBILE_CODE_BEAN");
                    if (mobileCodeBean == null) {
                        return;
                    }
                    MeltaZaContryBean bean = new MeltaZaContryBean();
                    try {
                        bean.setCountry(Integer.parseInt(mobileCodeBean.getCode()));
                        String jsStr = formatBridgeCall(MeltaZaJsFunSelectCountryCodes.handler, JsonUtils.toJson(bean));
                        MeltaZaLog.debug(jsStr);
                        loadJs(jsStr);
                    } catch (Exception e) {
                        MeltaZaLog.debug(e.toString());
                    }
                }
                break;

            case 368:
                if (resultCode == Activity.RESULT_OK) {
                    MTCommandOpenAlbumScript.sendAlbumResult(webView, SdkHelper.getCameraCropPath());
                }
                return;

            // Requests 369 and 370 crop a picked image with their own corner radius, margin and
            // aspect ratio. Both reuse request code 352, so the crop result ends in the 352 branch
            // like the others.
            case 369: {
                if (resultCode == Activity.RESULT_OK) {
                    String path = SdkHelper.getRealPathFromUri(activity, data.getData());

                    MeltaZaCropExtra extra = new MeltaZaCropExtra();
                    extra.cornerRadius = CommonUtils.dpToPixelFloat(18.0F);
                    extra.offset = (int) CommonUtils.dpToPixelFloat(15.0F);
                    extra.aspectRatio = 1.5858823F;
                    extra.strokeWidth = CommonUtils.dpToPixelInt(1.5F);

                    MeltaZaPhotoCropActivity.startCropWithExtra(activity, path, extra, 352);
                }
                break;
            }
            case 370: {
                if (resultCode == Activity.RESULT_OK) {
                    String path = SdkHelper.getRealPathFromUri(activity, data.getData());

                    MeltaZaCropExtra extra = new MeltaZaCropExtra();
                    extra.cornerRadius = CommonUtils.dpToPixelFloat(0.0F);
                    extra.offset = (int) CommonUtils.dpToPixelFloat(48.0F);
                    extra.aspectRatio = 0.8368263F;
                    extra.strokeWidth = CommonUtils.dpToPixelInt(1.5F);

                    MeltaZaPhotoCropActivity.startCropWithExtra(activity, path, extra, 352);
                }
                break;
            }
            case 9001: {

                if (MeltaZaManager.config.webHandler != null) {
                    platformResults.get(MeltaZaPlatform.GOOGLE.ordinal(), 0);
                }
                break;
            }

            case 10021:
                HuaweiUtils.isHuaweiSupported();
                break;

            // Answer to a screen started through onStartIntent. The host of the result URI picks
            // the protocol again, and its processor receives the result with this fragment as
            // listener.
            case 18:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    MeltaZaCommandProtocol pt = MeltaZaCommandProtocol.setHost(uri.getHost());
                    if (pt == null) {
                        return;
                    }
                    UriAction processor;

                    processor = pt.getSchemeProcessor();
                    if (processor == null) {
                        return;
                    }
                    processor.listenerRef = new WeakReference<>(this);
                    processor.onActivityResult(uri, getActivity(), webView, resultCode, data);
                }
        }
    }

    public void finishActivity() {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("----- finishActivity");
        }

        // After onCancel, the first finish posts an ActivityNameParams event through EventBus and
        // leaves the activity open; the flag is cleared, so a second finish closes the activity.
        if (notifyOnFinish) {
            notifyOnFinish = false;

            EventBus.getDefault().post(new ActivityNameParams(getActivity(), "5002", ""));
        } else {
            // Closing the activity also deletes the compressed, cropped and camera-cropped image
            // files if they exist; any error while deleting is ignored.
            getActivity().finish();
            try {
                String compressedPath = SdkHelper.getCompressedPath();
                if (new File(compressedPath).exists()) {
                    CommonUtils.deleteFileByPath(compressedPath);
                }

                String cropPath = SdkHelper.getCropPath();
                if (new File(cropPath).exists()) {
                    CommonUtils.deleteFileByPath(cropPath);
                }

                String cameraCropPath = SdkHelper.getCameraCropPath();
                if (new File(cameraCropPath).exists()) {
                    CommonUtils.deleteFileByPath(cameraCropPath);

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts the crop screen only with an attached activity and an existing file; otherwise the
     * request is dropped and no result comes back.
     */
    public final void startImageCrop(String path, int requestCode) {
        if (getActivity() == null) {
            return;
        }
        if (!CommonUtils.fileExists(path)) {
            return;
        }
        MeltaZaPhotoCropActivity.startCrop(getActivity(), path, requestCode);
    }

    @Override
    public void onExit() {
        // clearHistoryOnFinish is set unless the current URL contains "refer". The URL is saved in
        // lastUrl, so handleBackPress stops sending back events while the page stays on it. The
        // history is cleared, so goBack in onDismiss finds no earlier entry.
        clearHistoryOnFinish = true;
        if (webView != null) {
            this.lastUrl = webView.getUrl();
            if (this.lastUrl != null && this.lastUrl.contains("refer")) {
                clearHistoryOnFinish = false;
            }
            webView.clearHistory();
        }

        MeltaZaLog.debug("mIsReLogin true");
    }

    @Override
    public void onRefresh() {
        // Same as onFinish: finishes the activity unless it is already finishing.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
