/*
 * Builds the row of login-platform buttons for a login screen and sends each tap to the matching
 * login flow. loadPlatforms reads the remembered last platform and the icon configuration for the
 * current page type and language. It turns the configured codes into MeltaZaPlatform values, drops
 * excluded ones, and passes them to showPlatforms. showPlatforms either inflates a fixed row of up
 * to three or four buttons or builds a horizontal RecyclerView through PlatformAdapter. Every
 * button carries its platform as view tag and shares platformClickListener, which reads platforms,
 * lastPlatform and viewModel. showPlatforms sets platforms before setupPlatformList reads it.
 */
package app.account.history.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.library.account.activity.login.MeltaZaLoginActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginEmailActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginPhoneActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenSmsActivity;
import com.renvozo.library.account.bean.MeltaZaClientConfigs;
import com.renvozo.library.account.bean.MeltaZaConfigBean;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.yy.MTYYSDK;

import app.http2.HttpManager;
import app.http2.HttpRequest;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.ColorRes;
import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import app.account.core.MeltaZaManager;
import app.account.core.WebLoginHandler;
import account.web.ToastFragment;
import app.account.params2.CommonParams;
import account.huawei.HuaweiUtils;
import app.login.state.LoginStateManager;
import account.sdk.login.callback.StatisticsUtil;
import meltaza.ui.halfscreen.LoginHost;
import meltaza.ui.halfscreen.QuickLoginFragment;
import account.login.ui.PhoneLoginFragment;
import app.account.login.viewmodel.BindToggleViewModel;
import app.account.ui.AccountStore;
import app.account.ui.BitmapUtils;
import app.account.ui.DeviceInfoUtils;
import account.login.util.LoginPlatformIconConfig;
import account.login.util.QuickLoginUtil;
import app.lib.sdk.account.yy.YyCallback;
import app.lib.sdk.account.yy.YyFetcher;
import app.lib.sdk.account.yy.YyLoginCallback;
import app.lib.sdk.account.yy.YyRunnable;
import app.common.util.CommonUtils;

import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Not a View itself: it fills and wires views handed in by the caller, and keeps the platform list
 * and the selected platform as shared state between loading, layout and clicks.
 */
public class PlatformListView {
    public final LinearLayout platformContainer;
    public final ToastFragment host;
    public final FragmentActivity activity;
    public final ImageView avatarView;
    public final TextView historyNameView;
    public final int loginType;
    public final boolean isChinese;
    public final SceneType sceneType;
    /**
     * Set to true only by loadPlatforms when a last-used platform survives the hidden-platform
     * check; nothing in this class sets it back.
     */
    public boolean historyShown = false;
    /**
     * The constructor leaves this null, which isAllowed treats as nothing excluded; it must be set
     * before loadPlatforms for filtering to take effect.
     */
    public List<MeltaZaPlatform> excludedPlatforms;
    /**
     * The array last passed to showPlatforms; setupPlatformList builds its adapter from it, so it
     * must be assigned first.
     */
    public MeltaZaPlatform[] platforms;
    /**
     * The highlighted platform: shown in avatarView, left out of the fixed rows, and given an
     * extra statistics event when tapped.
     */
    public MeltaZaPlatform lastPlatform;
    /**
     * Created only for FULL_SCREEN and HALF_SCREEN scenes; when null, third-party taps skip the
     * prompt and go straight to login.
     */
    public BindToggleViewModel viewModel;
    public final TextView tipView;
    /**
     * The constructor does not set it, so it is 0 until assigned; PlatformAdapter derives
     * edgeMargin from it as this width minus 12dp.
     */
    public int containerWidth;
    /**
     * Read from fragment arguments or activity extras for the two scene types that create a view
     * model, otherwise null; forwarded to the email, phone and SMS screens.
     */
    public final MeltaZaPhoneExtra phoneExtra;
    /**
     * The container listener registered by the latest PlatformAdapter, kept so the next adapter
     * can remove it first and rebuilding the list does not stack listeners.
     */
    private View.OnLayoutChangeListener layoutListener;
    /**
     * One listener shared by every button; it learns which platform was tapped only from the view
     * tag that bindClick sets.
     */
    public View.OnClickListener platformClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are ignored while ToastFragment.isRepeatedCall(500L) returns true.
            if (!ToastFragment.isRepeatedCall(500L)) {
                // Only views tagged with an MeltaZaPlatform react. bindClick sets that tag.
                if (view.getTag() instanceof MeltaZaPlatform) {
                    MeltaZaPlatform platform = (MeltaZaPlatform) view.getTag();
                    // The log text is only built when logging is enabled.
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.debug("Click Platform " + platform);
                    }

                    BindToggleViewModel model = PlatformListView.this.viewModel;
                    if (model != null) {
                        // Third-party platforms first go through the view model's prompt
                        if (platform != MeltaZaPlatform.SMS && platform != MeltaZaPlatform.PHONE_PASSWORD
                                && platform != MeltaZaPlatform.EMAIL && model.enabled
                                && !LoginStateManager.lastLoginState) {
                            // The tap ends after enable(); login starts only on a later tap, once
                            // model.enabled is false or LoginStateManager.lastLoginState is true.
                            PlatformListView.this.viewModel.enable();
                            return;
                        }
                    }

                    // Tapping the platform that is already highlighted sends this extra event with
                    // the platform name, before the normal per-platform event below.
                    MeltaZaPlatform last = PlatformListView.this.lastPlatform;
                    if (last != null && platform == last) {
                        StatisticsUtil.sendEventWithValue(PlatformListView.this.sceneType, "2", "2", "C2A2L9", platform.name());
                    }

                    // Each case sends its own event code. EMAIL sends none here. For WECHAT and QQ
                    // the event is sent even when only the not-installed toast is shown.
                    switch (platform) {
                        case SINA:
                            PlatformListView.this.loginWith(MeltaZaPlatform.SINA);
                            StatisticsUtil.sendEvent(PlatformListView.this.sceneType, "2", "2", "C2A2L3");
                            break;
                        case FACEBOOK:
                            PlatformListView.this.loginWith(MeltaZaPlatform.FACEBOOK);
                            StatisticsUtil.sendEvent(PlatformListView.this.sceneType, "2", "2", "C2A2L4");
                            break;
                        case WECHAT:
                            // The client app must be installed; otherwise the user gets a toast
                            // and no login is attempted.
                            if (!DeviceInfoUtils.isPackageInstalled("com.tencent.mm")) {
                                PlatformListView.this.host.showToast(StringIds.meltaza_login_wechat_uninstalled);
                            } else {
                                PlatformListView.this.loginWith(MeltaZaPlatform.WECHAT);
                            }

                            StatisticsUtil.sendEvent(PlatformListView.this.sceneType, "2", "2", "C2A2L1");
                            break;
                        case QQ:
                            if (!DeviceInfoUtils.isPackageInstalled("com.tencent.mobileqq")) {
                                PlatformListView.this.host.showToast(StringIds.meltaza_login_qq_uninstalled);
                            } else {
                                PlatformListView.this.loginWith(MeltaZaPlatform.QQ);
                            }

                            StatisticsUtil.sendEvent(PlatformListView.this.sceneType, "2", "2", "C2A2L2");
                            break;
                        case GOOGLE:
                            PlatformListView.this.loginWith(MeltaZaPlatform.GOOGLE);
                            StatisticsUtil.sendEvent(PlatformListView.this.sceneType, "2", "2", "C2A2L5");
                            break;
                        case EMAIL:
                            // Opens the email login screen with the same phone extra the
                            // constructor read.
                            MeltaZaLoginEmailActivity.launchEmailLogin(PlatformListView.this.activity, PlatformListView.this.phoneExtra);
                            break;
                        case SMS: {
                            Activity current = PlatformListView.this.activity;
                            StatisticsUtil.sendEvent(PlatformListView.this.sceneType, "2", "2", "C2A2L6");
                            MeltaZaPhoneExtra extra = PlatformListView.this.phoneExtra;
                            // loginType 128 is treated as the tap coming from the login page; in
                            // that case the quick-login path is skipped and the SMS screen opens
                            // directly.
                            boolean fromLoginPage = PlatformListView.this.loginType == 128;
                            // Half-screen: when the host exposes a LoginHost, the fragment is
                            // swapped in place; otherwise a screen activity is started and the
                            // current activity finishes.
                            if (PlatformListView.this.sceneType == SceneType.HALF_SCREEN) {
                                LoginHost loginHost = PlatformListView.this.host.getSdkActivity();
                                if (loginHost != null) {
                                    // Quick login is chosen only when a quick-login phone is found
                                    // and the tap did not come from page 128. For example,
                                    // loginType 129 with a stored number gives QuickLoginFragment,
                                    // and loginType 128 gives PhoneLoginFragment.
                                    if (!fromLoginPage && !TextUtils.isEmpty(QuickLoginUtil.getQuickLoginPhone(current))) {
                                        QuickLoginFragment quickLoginFragment = new QuickLoginFragment();
                                        loginHost.replaceFragment(PlatformListView.this.host, quickLoginFragment);
                                        // Leaving the switch here keeps PhoneLoginFragment from
                                        // replacing the quick-login fragment just shown.
                                        break;
                                    }
                                    PhoneLoginFragment smsLoginFragment = new PhoneLoginFragment();
                                    loginHost.replaceFragment(PlatformListView.this.host, smsLoginFragment);
                                    break;
                                }

                                if (!fromLoginPage && !TextUtils.isEmpty(QuickLoginUtil.getQuickLoginPhone(current))) {
                                    MeltaZaLoginScreenActivity.start(current, extra, new LoginBuilder());
                                } else {
                                    MeltaZaLoginScreenSmsActivity.start(current, extra, new LoginBuilder());
                                }
                                // Finishing after the start call leaves the new screen in place of
                                // this one instead of on top of it.
                                current.finish();
                                break;
                            }

                            // Scenes other than half-screen use the same quick-login rule, but
                            // through activities, and keep the current activity open.
                            String quickPhone = QuickLoginUtil.getQuickLoginPhone(current);
                            if (!fromLoginPage && !TextUtils.isEmpty(quickPhone)) {
                                MeltaZaLoginActivity.startQuickLogin(current, quickPhone, extra);
                                break;
                            }
                            MeltaZaLoginSmsActivity.start(current, extra);
                            break;
                        }
                        case PHONE_PASSWORD:
                            StatisticsUtil.sendEventWithValue(PlatformListView.this.sceneType, "2", "2", "C2A2L12", "page=login");
                            MeltaZaLoginPhoneActivity.start(PlatformListView.this.activity, PlatformListView.this.phoneExtra);
                            break;
                        // YY_LIVE has three paths. Logged in with an open token: run YyRunnable.
                        // Logged in without one: fetch the token first. Not logged in: authorize
                        // through the SDK. With no usable network nothing happens and no toast is
                        // shown.
                        case YY_LIVE: {
                            StatisticsUtil.sendEvent(PlatformListView.this.sceneType, "2", "2", "C2A2L13");
                            Activity current = PlatformListView.this.activity;
                            MTYYSDK.Companion yySdk = MTYYSDK.Companion;
                            if (CommonUtils.isNetworkUsable(current.getApplicationContext())) {
                                if (MeltaZaManager.isLoggedIn()) {
                                    String openToken = MeltaZaManager.getOpenAccessToken();
                                    if (TextUtils.isEmpty(openToken)) {
                                        // Request the open access token before continuing
                                        YyCallback callback = new YyCallback(current, null);
                                        HttpRequest request = new HttpRequest();
                                        String accessToken = MeltaZaManager.getAccessToken();
                                        // The token endpoint is built from
                                        // MeltaZaManager.getApiHost(), so it follows whatever host
                                        // the manager is configured with.
                                        request.setUrl(MeltaZaManager.getApiHost() + "/yy/open_access_token.json");
                                        if (!TextUtils.isEmpty(accessToken)) {
                                            // The Access-Token header is sent only when a
                                            // non-empty access token exists.
                                            request.addHeader("Access-Token", accessToken);
                                        }
                                        HashMap<String, String> params = CommonParams.getCommonParams();
                                        // The client secret is added to the shared parameter map
                                        // before CommonParams attaches the parameters to the
                                        // request.
                                        params.put("client_secret", MeltaZaManager.getClientSecret());
                                        CommonParams.addCommonParams(request, false, accessToken, params, false);
                                        HttpManager httpManager = CommonParams.getHttpManager();
                                        YyFetcher fetcher = new YyFetcher(callback);
                                        // The fetcher is bound to the request before the request
                                        // is queued, so the response has a callback ready when it
                                        // arrives.
                                        httpManager.bindCallback(request, fetcher);
                                        httpManager.enqueueRequest(request, fetcher, httpManager.client);
                                        break;
                                    }
                                    // Posted to the UI thread with the token already in hand, so
                                    // no network call is made.
                                    current.runOnUiThread(new YyRunnable(openToken, null));
                                    break;
                                }
                                // The SDK is initialized right before authorize on every tap of
                                // this path.
                                yySdk.init();
                                yySdk.authorize(new YyLoginCallback(null, current));
                            }
                            break;
                        }
                        case HUAWEI:
                            StatisticsUtil.sendEvent(PlatformListView.this.sceneType, "2", "2", "C2A2L15");
                            PlatformListView.this.loginWith(MeltaZaPlatform.HUAWEI);
                            break;
                        default:
                            break;
                    }

                }
            }
        }
    };

    /**
     * host shows toasts and is the fragment replaced in half-screen flows. hostFragment, when
     * non-null, scopes the view model and supplies the phone extra arguments; otherwise the
     * activity does both, through its intent extras.
     */
    public PlatformListView(FragmentActivity activity, ToastFragment host, ToastFragment hostFragment, SceneType sceneType, LinearLayout platformContainer, ImageView avatarView, TextView historyNameView, TextView tipView, int loginType, boolean isChinese) {
        ViewModelStoreOwner owner = activity;
        this.activity = activity;
        this.host = host;
        this.sceneType = sceneType;
        this.historyNameView = historyNameView;
        this.avatarView = avatarView;
        this.platformContainer = platformContainer;
        this.tipView = tipView;
        this.loginType = loginType;
        MeltaZaPhoneExtra extra;
        if (sceneType == SceneType.FULL_SCREEN) {
            // The view model comes from hostFragment's store when given, so it is shared only with
            // code that uses the same store owner.
            this.viewModel = new ViewModelProvider(hostFragment != null ? hostFragment : owner).get(BindToggleViewModel.class);
            extra = MeltaZaPhoneExtra.getPhoneExtra(hostFragment != null ? hostFragment.getArguments() : this.activity.getIntent().getExtras());
        } else if (sceneType == SceneType.HALF_SCREEN) {
            this.viewModel = new ViewModelProvider(hostFragment != null ? hostFragment : owner).get(BindToggleViewModel.class);
            extra = MeltaZaPhoneExtra.getPhoneExtra(hostFragment != null ? hostFragment.getArguments() : this.activity.getIntent().getExtras());
        } else {
            // Other scene types get neither a view model nor a phone extra, and their clicks skip
            // the prompt.
            extra = null;
        }

        this.phoneExtra = extra;
        this.isChinese = isChinese;
    }

    /**
     * Looks the display name up by the platform's string value rather than its numeric code.
     */
    public String platformName(MeltaZaPlatform platform) {
        return MeltaZaPlatform.getPlatformName(this.activity, platform.getValue());
    }

    /**
     * Linear scan that compares numeric codes, not enum identity. It returns false on the first
     * match and true when the list is null, empty or has no match.
     */
    public final boolean isAllowed(MeltaZaPlatform platform) {
        List<MeltaZaPlatform> excluded = this.excludedPlatforms;
        if (excluded == null) {
            return true;
        } else {
            Iterator<MeltaZaPlatform> iterator = excluded.iterator();

            MeltaZaPlatform item;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                item = iterator.next();
            } while (item.getCode() != platform.getCode());

            return false;
        }
    }

    /**
     * Returns the first enum constant with this code, or null; loadPlatforms drops codes that
     * return null.
     */
    public final MeltaZaPlatform findPlatformByCode(int code) {
        MeltaZaPlatform[] all = MeltaZaPlatform.values();
        int length = all.length;

        for (int i = 0; i < length; ++i) {
            MeltaZaPlatform platform = all[i];
            if (platform.getCode() == code) {
                return platform;
            }
        }

        return null;
    }

    /**
     * Replaces the layout's children with one full-width RecyclerView and a new PlatformAdapter
     * over this.platforms; each call builds fresh views and a fresh adapter.
     */
    public final void setupPlatformList(LinearLayout layout) {
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        RecyclerView recyclerView = new RecyclerView(layout.getContext());
        layout.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        MeltaZaPlatform[] items = this.platforms;
        int width = this.containerWidth;
        recyclerView.setAdapter(new PlatformAdapter(items, width, layout));
        Context context = layout.getContext();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, without reversed layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        // The over-scroll bounce is attached only for more than four items. That is the same case in
        // which the adapter lays out a scrolling row of four and a half cells.
        if (items != null && items.length > 4) {
            RecyclerViewOverScrollDecorAdapter overScrollAdapter = new RecyclerViewOverScrollDecorAdapter(recyclerView);
            // The decorator hooks itself onto the RecyclerView when constructed, so the instance
            // does not need to be kept.
            new HorizontalOverScrollBounceEffectDecorator(overScrollAdapter);
        }

    }

    /**
     * Works in three stages: find the last-used platform and drop it if hidden, pick and parse the
     * icon codes for this page, then show either the plain list or the history view.
     */
    public void loadPlatforms() {
        MeltaZaClientConfigs configs = MeltaZaManager.getClientConfigs();
        String lastValue = AccountStore.getLastHistoryPlatform();
        MeltaZaPlatform[] platformList = null;
        MeltaZaPlatform lastUsed = null;
        // The stored value is matched against each platform's string value; no match leaves
        // lastUsed null and the plain list is shown.
        if (!TextUtils.isEmpty(lastValue)) {
            MeltaZaPlatform[] all = MeltaZaPlatform.values();
            int length = all.length;

            for (int i = 0; i < length; ++i) {
                MeltaZaPlatform candidate = all[i];
                if (candidate.getValue().equals(lastValue)) {
                    lastUsed = candidate;
                    break;
                }
            }
        }

        if (lastUsed != null) {
            // The hidden list only decides whether the last-used platform may be shown as history.
            // YY_LIVE counts as hidden when the client config disables it; for example, last
            // platform YY_LIVE with enable_yy false clears lastUsed.
            List hiddenPlatforms = MeltaZaManager.getPlatforms();
            boolean enableYy = configs.getEnable_yy();
            if (hiddenPlatforms == null || hiddenPlatforms.isEmpty()) {
                if (!enableYy) {
                    hiddenPlatforms = new ArrayList();
                    hiddenPlatforms.add(MeltaZaPlatform.YY_LIVE);
                }
            } else if (!enableYy && !hiddenPlatforms.contains(MeltaZaPlatform.YY_LIVE)) {
                hiddenPlatforms.add(MeltaZaPlatform.YY_LIVE);
            }

            if (hiddenPlatforms != null && !hiddenPlatforms.isEmpty() && hiddenPlatforms.contains(lastUsed)) {
                lastUsed = null;
            }
        }

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("lastPlatform :" + lastUsed);
        }

        MeltaZaConfigBean.IconInfo iconInfo = LoginPlatformIconConfig.getCustomInfo();
        // loginType picks the config page: 129 gives page_sms, 128 page_login, 130 page_phone, 131
        // and 260 page_email, and any other value page_ex_login_history. isChinese then picks the
        // zh or en string.
        int type = this.loginType;
        String codes;
        if (type == 129) {
            if (this.isChinese) {
                codes = iconInfo.page_sms.zh;
            } else {
                codes = iconInfo.page_sms.en;
            }
        } else if (type == 128) {
            if (this.isChinese) {
                codes = iconInfo.page_login.zh;
            } else {
                codes = iconInfo.page_login.en;
            }
        } else if (type == 130) {
            if (this.isChinese) {
                codes = iconInfo.page_phone.zh;
            } else {
                codes = iconInfo.page_phone.en;
            }
        } else if (type != 131 && type != 260) {
            if (this.isChinese) {
                codes = iconInfo.page_ex_login_history.zh;
            } else {
                codes = iconInfo.page_ex_login_history.en;
            }
        } else if (this.isChinese) {
            codes = iconInfo.page_email.zh;
        } else {
            codes = iconInfo.page_email.en;
        }

        // A comma list such as "1,2,3" becomes up to three platforms in that order, skipping
        // unknown or excluded codes. An empty or null string leaves platformList null.
        if (!TextUtils.isEmpty(codes)) {
            if (codes.contains(",")) {
                String[] parts = codes.split(",");
                List list = new ArrayList();
                int partCount = parts.length;

                for (int i = 0; i < partCount; ++i) {
                    MeltaZaPlatform found = this.findPlatformByCode(Integer.parseInt(parts[i]));
                    if (found != null && this.isAllowed(found)) {
                        list.add(found);
                    }
                }

                platformList = (MeltaZaPlatform[]) list.toArray(new MeltaZaPlatform[list.size()]);
            } else if (codes.matches("\\d*")) {
                MeltaZaPlatform found = this.findPlatformByCode(Integer.parseInt(codes));
                if (found != null && this.isAllowed(found)) {
                    platformList = new MeltaZaPlatform[]{found};
                }
            }
        }

        // When no platform survives, none of the views are touched and platforms keeps its
        // previous value.
        if (platformList != null && platformList.length > 0) {
            // Without history the first configured platform is highlighted, and its name goes into
            // historyNameView.
            if (lastUsed == null) {
                this.showPlatforms(platformList, platformList[0]);
                if (this.historyNameView != null) {
                    this.historyNameView.setText(this.platformName(platformList[0]));
                }
            } else {
                // With history, the account's name, avatar and tip are shown, and lastUsed is
                // highlighted even if it is not in platformList.
                this.historyShown = true;
                FragmentActivity current = this.activity;
                if (this.historyNameView != null) {
                    MeltaZaUserHistoryBean history = AccountStore.getLastUserHistory();
                    if (history != null) {
                        // The size is in pixels, so the 14dp size is converted first.
                        this.historyNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dpToPixelFloat(14.0F));
                        this.historyNameView.setTextColor(current.getResources().getColor(ColorRes.color333333));
                        this.historyNameView.setText(history.getScreen_name());
                        if (!TextUtils.isEmpty(history.getAvatar())) {
                            Context appContext = current.getApplicationContext();

                            try {
                                // The avatar loads asynchronously; the callback checks the bitmap,
                                // avatarView and whether the activity is finishing before setting
                                // a circular drawable built with the application context.
                                BitmapUtils.loadBitmapAsync(new URL(history.getAvatar()), (bitmap, url) -> {
                                    if (bitmap != null && this.avatarView != null && !current.isFinishing()) {
                                        this.avatarView.setImageDrawable(BitmapUtils.createCircleDrawable(appContext, bitmap));
                                    }
                                });
                            } catch (MalformedURLException exception) {
                                // A malformed avatar URL only logs a stack trace; the name stays
                                // shown and the avatar keeps its previous image.
                                exception.printStackTrace();
                            }
                        }
                    }
                }

                String name = this.platformName(lastUsed);
                if (this.tipView != null && !TextUtils.isEmpty(name)) {
                    // The tip appears only when the platform has a non-empty display name.
                    this.tipView.setText(current.getResources().getString(StringIds.meltaza_history_login_tips, new Object[]{name}));
                    this.tipView.setVisibility(View.VISIBLE);
                }

                this.showPlatforms(platformList, lastUsed);
            }

        }
    }

    /**
     * First makes avatarView show and act as the selected platform, but only when historyNameView
     * is also present. Then it stores the list and builds buttons according to the scene type.
     * Other scene types store the state and build nothing.
     */
    public final void showPlatforms(MeltaZaPlatform[] platforms, MeltaZaPlatform selected) {
        if (this.historyNameView != null) {
            ImageView avatar = this.avatarView;
            if (avatar != null) {
                MeltaZaPlatform.setImageResource(selected, avatar);
                this.bindClick(selected, this.avatarView);
            }
        }

        this.platforms = platforms;
        this.lastPlatform = selected;
        if (this.sceneType == SceneType.AD_HALF_SCREEN) {
            LinearLayout container = this.platformContainer;
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

            MeltaZaPlatform current = this.lastPlatform;
            // Up to three buttons, raised to four when Huawei is supported and HUAWEI is in the
            // list, then capped at the list length. For example, five platforms including HUAWEI
            // give four buttons, and two platforms give two.
            int maxCount = 3;
            int length = platforms.length;

            for (int i = 0; i < length; ++i) {
                MeltaZaPlatform platform = platforms[i];
                if (HuaweiUtils.isHuaweiSupported() && platform.getCode() == MeltaZaPlatform.HUAWEI.getCode()) {
                    maxCount = 4;
                }
            }

            maxCount = Math.min(maxCount, platforms.length);
            float spacing;
            // With four buttons the gap is 16dp, otherwise 32dp.
            if (maxCount == 4) {
                spacing = 16.0F;
            } else {
                spacing = 32.0F;
            }

            LayoutInflater inflater = LayoutInflater.from(this.activity);
            int added = 0;

            for (int i = 0; i < length; ++i) {
                MeltaZaPlatform platform = platforms[i];
                // The selected platform is skipped when avatarView already stands for it, and
                // skipped entries do not count toward maxCount.
                if (this.avatarView == null || platform != current) {
                    ImageView itemView = (ImageView) inflater.inflate(AccountLayoutRes.meltaza_platform_dialog_black_item, container, false);
                    MeltaZaPlatform.setImageResourceBlack(platform, itemView);
                    this.bindClick(platform, itemView);
                    container.addView(itemView);
                    // The first added button keeps its layout margin; only later ones get the left
                    // gap, so the row has no leading space.
                    if (added > 0) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                        params.leftMargin = CommonUtils.dpToPixelInt(spacing);
                        itemView.setLayoutParams(params);
                    }

                    added++;
                    if (added >= maxCount) {
                        break;
                    }
                }
            }
        } else if (this.sceneType == SceneType.FULL_SCREEN) {
            // loginType 132 gets a fixed row of name-and-logo buttons with no extra margins; every
            // other full-screen type gets the scrolling list.
            if (this.loginType == 132) {
                LinearLayout container = this.platformContainer;
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }

                MeltaZaPlatform current = this.lastPlatform;
                int maxCount = 3;
                int length = platforms.length;

                for (int i = 0; i < length; ++i) {
                    MeltaZaPlatform platform = platforms[i];
                    if (HuaweiUtils.isHuaweiSupported() && platform.getCode() == MeltaZaPlatform.HUAWEI.getCode()) {
                        maxCount = 4;
                    }
                }

                maxCount = Math.min(maxCount, platforms.length);
                LayoutInflater inflater = LayoutInflater.from(this.activity);
                int added = 0;

                for (int i = 0; i < length; ++i) {
                    MeltaZaPlatform platform = platforms[i];
                    if (this.avatarView == null || platform != current) {
                        View itemView = inflater.inflate(AccountLayoutRes.meltaza_platform_item, container, false);
                        TextView nameView = (TextView) itemView.findViewById(AccountIdRes.tv_platform_name);
                        ImageView logoView = (ImageView) itemView.findViewById(AccountIdRes.iv_platform_logo);
                        nameView.setText(this.platformName(platform));
                        MeltaZaPlatform.setImageResource(platform, logoView);
                        this.bindClick(platform, itemView);
                        container.addView(itemView);
                        ++added;
                        if (added >= maxCount) {
                            break;
                        }
                    }
                }
            } else {
                // The scrolling list shows every platform, including the one avatarView already
                // stands for.
                this.setupPlatformList(this.platformContainer);
            }
        } else if (this.sceneType == SceneType.HALF_SCREEN) {
            // Same as the full-screen branch, but it uses the dialog item layout and a 16dp gap
            // between buttons.
            if (this.loginType == 132) {
                LinearLayout container = this.platformContainer;
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }

                MeltaZaPlatform current = this.lastPlatform;
                int maxCount = 3;
                int length = platforms.length;

                for (int i = 0; i < length; ++i) {
                    MeltaZaPlatform platform = platforms[i];
                    if (HuaweiUtils.isHuaweiSupported() && platform.getCode() == MeltaZaPlatform.HUAWEI.getCode()) {
                        maxCount = 4;
                    }
                }

                maxCount = Math.min(maxCount, platforms.length);
                LayoutInflater inflater = LayoutInflater.from(this.activity);
                int added = 0;

                for (int i = 0; i < length; ++i) {
                    MeltaZaPlatform platform = platforms[i];
                    if (this.avatarView == null || platform != current) {
                        View itemView = inflater.inflate(AccountLayoutRes.meltaza_platform_dialog_item, container, false);
                        TextView nameView = (TextView) itemView.findViewById(AccountIdRes.tv_platform_name);
                        ImageView logoView = (ImageView) itemView.findViewById(AccountIdRes.iv_platform_logo);
                        nameView.setText(this.platformName(platform));
                        MeltaZaPlatform.setImageResource(platform, logoView);
                        this.bindClick(platform, itemView);
                        container.addView(itemView);
                        if (added > 0) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                            params.leftMargin = CommonUtils.dpToPixelInt(16.0F);
                            itemView.setLayoutParams(params);
                        }

                        ++added;
                        if (added >= maxCount) {
                            break;
                        }
                    }
                }
            } else {
                this.setupPlatformList(this.platformContainer);
            }
        }

    }

    /**
     * Checks the network, then hands the platform to the configured web handler. With no handler
     * nothing happens; without network only a toast is shown.
     */
    public final void loginWith(MeltaZaPlatform platform) {
        FragmentActivity current = this.activity;
        if (SdkHelper.isNetworkAvailable(current)) {
            WebLoginHandler handler = MeltaZaManager.config.webHandler;
            if (handler != null) {
                handler.handleLogin(current, null, platform, 0);
            }
        } else {
            this.host.showToast(StringIds.meltaza_error_network);
        }

    }

    /**
     * The tag is how platformClickListener finds the platform, and setting the listener replaces
     * any listener the view had before.
     */
    public void bindClick(MeltaZaPlatform platform, View view) {
        view.setTag(platform);
        view.setOnClickListener(this.platformClickListener);
    }

    /**
     * One cell per platform in a horizontal row; it sizes the cells and margins from the container
     * width so they either fit or scroll with a half cell peeking at the edge.
     */
    public class PlatformAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final MeltaZaPlatform[] items;
        public int gap;
        public final int itemCount;
        public final int itemWidth;
        public final int edgeMargin;
        public int containerWidth;

        public PlatformAdapter(MeltaZaPlatform[] items, int width, ViewGroup group) {
            this.items = items;
            // A null array counts as zero items, so nothing is bound.
            int count = items == null ? 0 : items.length;
            this.itemCount = count;
            this.itemWidth = CommonUtils.dpToPixelInt(64.0F);
            // edgeMargin is the width passed in minus 12dp, and it is used as the outer margin of
            // the first and last cells. containerWidth starts as the screen width until the
            // container reports its own width.
            this.edgeMargin = width - CommonUtils.dpToPixelInt(12.0F);
            this.containerWidth = group.getContext().getResources().getDisplayMetrics().widthPixels;
            // Recompute the spacing when the container width changes
            View.OnLayoutChangeListener previous = PlatformListView.this.layoutListener;
            if (previous != null) {
                group.removeOnLayoutChangeListener(previous);
            }
            // When the container's width changes, the new width is stored and gap is reset to 0 so
            // the next bind recomputes it. The rebind is posted to run after the current layout
            // pass instead of inside it.
            PlatformListView.this.layoutListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                int newWidth = right - left;
                if (newWidth != this.containerWidth) {
                    this.containerWidth = newWidth;
                    this.gap = 0;
                    group.postDelayed(this::notifyDataSetChanged, 100L);
                }

            };
            group.addOnLayoutChangeListener(PlatformListView.this.layoutListener);
        }

        @Override
        public int getItemCount() {
            return this.itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView nameView = holder.itemView.findViewById(AccountIdRes.tv_platform_name);
            ImageView logoView = holder.itemView.findViewById(AccountIdRes.iv_platform_logo);
            MeltaZaPlatform platform = this.items[position];
            nameView.setText(PlatformListView.this.platformName(platform));
            MeltaZaPlatform.setImageResource(platform, logoView);
            // Clicks are bound on the name and logo views, not on the cell, so the margins around
            // them are not tappable.
            PlatformListView.this.bindClick(platform, nameView);
            PlatformListView.this.bindClick(platform, logoView);
            int count = this.itemCount;
            // The gap is computed on the first bind that sees a positive width. Later binds reuse
            // it until the container width changes.
            if (this.containerWidth > 0 && this.gap == 0) {
                if (count > 4) {
                    // For more than four items, four and a half cells plus the edge margin fill
                    // the width. With width 1080px, 192px cells and edgeMargin 36:
                    // (1080−864−36)/4/2 gives 22.
                    this.gap = (int) ((this.containerWidth - this.itemWidth * 4.5 - this.edgeMargin) / 4.0 / 2.0);
                } else if (count == 2) {
                    // With two items and the same numbers: (1080−384)/6 gives 116. Gap stays 0 for
                    // one item, and a computed 0 is recomputed on every bind.
                    this.gap = (this.containerWidth - this.itemWidth * count) / 6;
                } else if (count > 1) {
                    // For three or four items the edge margins are subtracted and the rest is
                    // shared out. With three 192px cells, width 1080 and edgeMargin 36:
                    // (1080−576−72)/2/2 gives 108.
                    this.gap = (this.containerWidth - this.itemWidth * count - this.edgeMargin * 2) / (count - 1) / 2;
                }
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // A single item fills the row with no margins.
            if (count == 1) {
                params.leftMargin = 0;
                params.rightMargin = 0;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (count == 2) {
                int currentGap = this.gap;
                // Each of the two cells is gap·2+itemWidth wide, with gap on its outer side: with
                // gap 116 and cell 192, 116+424+424+116 adds up to 1080.
                params.width = currentGap * 2 + this.itemWidth;
                if (position == 0) {
                    params.leftMargin = currentGap;
                } else {
                    params.leftMargin = 0;
                }

                if (position == 1) {
                    params.rightMargin = this.gap;
                } else {
                    params.rightMargin = 0;
                }
            } else if (position != 0 && position != count - 1) {
                // Middle cells carry their spacing inside their width instead of in margins.
                params.width = this.gap * 2 + this.itemWidth;
                params.leftMargin = 0;
                params.rightMargin = 0;
            } else {
                // First and last cells wrap their content, with edgeMargin on the outer side and
                // gap on the inner side.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.leftMargin = position == 0 ? this.edgeMargin : this.gap;
                params.rightMargin = position == count - 1 ? this.edgeMargin : this.gap;
            }

            holder.itemView.setLayoutParams(params);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from the dialog item layout; the empty anonymous subclass
            // exists because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(AccountLayoutRes.meltaza_platform_dialog_item, parent, false)) {
            };
        }
    }
}
