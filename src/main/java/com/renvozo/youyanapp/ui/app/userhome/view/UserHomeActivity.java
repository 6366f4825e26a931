/*
 * Shows a user's profile: a header with avatar, name, gender, location and signature above two
 * tabs of UserRelationFragment lists, with page types 11 and 12. onCreate styles the status bar
 * and wires the pager, tabs and listeners. It also stores the "INTENT_KEY_UID" extra in
 * UserHomeViewModel and subscribes to the model's status and user LiveData. Each onResume asks the
 * view model for that user's details and hands it a listener that performs a full logout on
 * confirm. updateUserInfo fills the header from an AccountEntity, and most view lookups go through
 * findViewCached, which memoises findViewById by id.
 */
package com.renvozo.youyanapp.ui.app.userhome.view;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.renvozo.library.account.open.AccountUserBean;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.pushkit.sdk.MeituPush;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.AccountEntity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.rensarix.im.api.YmyyIM;
import com.renvozo.youyanapp.ui.app.userhome.viewmodel.UserHomeViewModel;
import com.renvozo.yyym.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.account.UserSession;
import app.core.AppManager;
import app.event2.ExitEvent;
import app.im.convert.ConversationCache;
import app.im.convert.ImConnectionManager;
import app.ui.common.CommonDialog.CommonDialogListener;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ui.tab.TabPagerAdapter;
import app.ids.ViewIds;
import userhome.observer.AccountObserver;
import userhome.observer.AppBarOffsetListener;
import userhome.observer.HeaderHeightRunnable;
import userhome.observer.TabSelectListener;
import userhome.observer.UserHomeStateObserver;
import userhome.observer.UserRelationFragment;
import app.account.core.MeltaZaManager;
import analytics.api.AgentFacade;
import app.common.util2.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public final class UserHomeActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Map from view id to looked-up view, created on first use by findViewCached.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Tab bar height: 30dp converted to pixels when the activity object is built.
     */
    public final int tabBarHeight = SizeUtils.dp2px(30.0f);
    public Integer pendingTabIndex;
    public TabPagerAdapter pagerAdapter;

    /**
     * The fragment list and the title list are passed together to TabPagerAdapter, so their orders
     * must match: index 0 is "赞过" and index 1 is "发布".
     */
    public final List<Fragment> fragments;
    public final List<String> tabTitles;

    public UserHomeActivity() {
        Fragment[] fragmentArray = new Fragment[2];
        Bundle likedArgs = new Bundle();
        // Page type 11 goes to the first tab's fragment and 12 to the second.
        likedArgs.putInt("INTENT_KEY_PAGE_TYPE", 11);
        Fragment likedFragment = new UserRelationFragment();
        likedFragment.setArguments(likedArgs);
        fragmentArray[0] = likedFragment;
        Bundle publishedArgs = new Bundle();
        publishedArgs.putInt("INTENT_KEY_PAGE_TYPE", 12);
        Fragment publishedFragment = new UserRelationFragment();
        publishedFragment.setArguments(publishedArgs);
        fragmentArray[1] = publishedFragment;
        fragments = CollectionsKt.listOf(fragmentArray);
        tabTitles = CollectionsKt.listOf(new String[]{"赞过", "发布"});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    public String getSpmPage() {
        return "rensarix_myselfpage";
    }

    @Override
    public BaseViewModel createViewModel() {
        // The provider scopes the view model to this activity, so it is reused across
        // configuration changes rather than rebuilt.
        ViewModel viewModel = new ViewModelProvider(this).get(UserHomeViewModel.class);
        return (UserHomeViewModel) viewModel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The base class runs first. The views looked up below are dereferenced without null
        // checks, so the layout from getLayoutId must already be in place by then.
        super.onCreate(bundle);
        // Colour the status bar
        int statusBarColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_ff5289);
        Window window = getWindow();
        // Translucent status must be cleared and system bar backgrounds enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        // SYSTEM_UI_FLAG_VISIBLE clears any earlier system UI flags, such as light status bar or
        // fullscreen.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        View childAt = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (childAt != null) {
            // Turning off fitsSystemWindows on the layout root lets content extend under the
            // coloured status bar. requestApplyInsets redispatches the insets so the change takes
            // effect.
            ViewCompat.setFitsSystemWindows(childAt, false);
            childAt.requestApplyInsets();
        }
        ((ImageView) findViewCached(ViewIds.mIvBack)).setOnClickListener(this);
        ((ImageView) findViewCached(ViewIds.mIvEdit)).setOnClickListener(this);
        SmartRefreshLayout smartRefreshLayout = getRefreshLayout();
        if (smartRefreshLayout != null) {
            // Pull-to-refresh is switched off for this screen by writing the layout's flag
            // directly.
            smartRefreshLayout.mEnableRefresh = false;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List<Fragment> list = this.fragments;
        List<String> list2 = this.tabTitles;
        this.pagerAdapter = new TabPagerAdapter(supportFragmentManager, list, list2);
        ScrollViewPager scrollViewPager = (ScrollViewPager) findViewCached(ViewIds.mUserViewPager);
        scrollViewPager.setAdapter(this.pagerAdapter);
        ((SlidingTabLayout) findViewCached(ViewIds.mUserTabLayout)).setViewPager((ScrollViewPager) findViewCached(ViewIds.mUserViewPager));
        RelativeLayout rootView = (RelativeLayout) findViewCached(ViewIds.mUserHomeRootView);
        if (rootView != null) {
            // Posting queues HeaderHeightRunnable on the root view, so it runs after onCreate
            // returns instead of inline.
            rootView.post(new HeaderHeightRunnable(this));
        }
        ((AppBarLayout) findViewCached(ViewIds.appBarLayout)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        ((ScrollViewPager) findViewCached(ViewIds.mUserViewPager)).addOnPageChangeListener(new TabSelectListener(this));
        CommonUtils.trackEvent("c_meitu_y_enter_click");
        String stringExtra = getIntent().getStringExtra("INTENT_KEY_UID");
        // Without the UID extra, the view model's userId is left untouched and no visit event is
        // sent.
        if (stringExtra != null) {
            UserHomeViewModel userHomeViewModel = (UserHomeViewModel) getViewModel();
            userHomeViewModel.userId = stringExtra;
            HashMap<String, String> hashMap = new HashMap<>();
            String userId = MeltaZaManager.getUserId();
            // The visitor's UID is added only when it is non-empty. For example, a signed-out
            // visitor sends just the visited UID.
            if (userId == null) {
                userId = "";
            }
            if (!TextUtils.isEmpty(userId)) {
                hashMap.put("访问用户的UID", userId);
            }
            hashMap.put("被访问用户的UID", stringExtra);
            CommonUtils.trackEventParams("c_self_p_access", hashMap);
        }
        // The edit button appears only when the UID extra equals UserSession's token;
        // Intrinsics.areEqual also treats two nulls as equal.
        if (Intrinsics.areEqual(stringExtra, UserSession.instance.getToken())) {
            ImageView imageView = (ImageView) findViewCached(ViewIds.mIvEdit);
            imageView.setVisibility(View.VISIBLE);
        }
        ((UserHomeViewModel) getViewModel()).getStatusData().observe(this, new UserHomeStateObserver<>(this));
        ((UserHomeViewModel) getViewModel()).getUserInfo().observe(this, new AccountObserver<>(this));
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // Views are matched by identity against the cached edit and back buttons; clicks on
            // any other view do nothing.
            if (Intrinsics.areEqual(view, (ImageView) findViewCached(ViewIds.mIvEdit))) {
                CommonUtils.trackEvent("c_meitu_y_set_click");
                startActivity(new Intent(this, UserEditActivity.class));
            } else if (Intrinsics.areEqual(view, (ImageView) findViewCached(ViewIds.mIvBack))) {
                finish();
            }
        }
    }

    /**
     * Fills the given activity's header views from accountEntity. Any exception, such as a null
     * gender, is logged and stops the remaining fields from being set, while fields set before it
     * keep their new values.
     */
    public static final void updateUserInfo(UserHomeActivity userHomeActivity, AccountEntity accountEntity) {
        Drawable drawable;
        String signature;
        String bridgeUserName;
        try {
            String avatar = accountEntity.getAvatar();
            // An empty avatar falls back to the avatar of MeltaZaManager's user bean.
            if (TextUtils.isEmpty(avatar)) {
                AccountUserBean userBean = MeltaZaManager.getUserBean(false);
                avatar = String.valueOf(userBean != null ? userBean.getAvatar() : null);
            }
            ImageLoadRequest request = ImageLoadFactory.createRequest(userHomeActivity);
            request.url = avatar;
            request.load((ImageLoaderView) userHomeActivity.findViewCached(ViewIds.mHeadImage));
            String screen_name = accountEntity.getScreen_name();
            // An empty screen name falls back to the bridge's user name, or "" when the bridge or
            // its name is null. The result goes to both the nickname and the title.
            if (TextUtils.isEmpty(screen_name)) {
                                AppManager.MainBridge bridge = AppManager.bridge;
                if (bridge != null) {
                    bridgeUserName = bridge.getUserName();
                    if (bridgeUserName == null) {
                        bridgeUserName = "";
                    }
                } else {
                    bridgeUserName = "";
                }
                screen_name = bridgeUserName;
            }
            TextView textView = (TextView) userHomeActivity.findViewCached(ViewIds.mNickName);
            textView.setText(screen_name);
            TextView textView2 = (TextView) userHomeActivity.findViewCached(ViewIds.mTvTitleName);
            textView2.setText(screen_name);
            StringBuilder sb = new StringBuilder();
            String gender = accountEntity.getGender();
            // 102 is "f".hashCode(), 109 is "m".hashCode()
            int hashCode = gender.hashCode();
            if (hashCode != 102) {
                if (hashCode == 109 && gender.equals("m")) {
                    drawable = CommonUtils.getDrawableRes(R.drawable.ic_gender_boy);
                    if (drawable != null) {
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set here: 10.2 by 10.4 dp for the boy icon and 9 by 12.5 dp for the girl
                        // icon.
                        drawable.setBounds(0, 0, CommonUtils.dpToPxFromApp(10.2f), CommonUtils.dpToPxFromApp(10.4f));
                    }
                    sb.append(CommonUtils.getLocalizedString(R.string.text_boy));
                } else {
                    sb.append(CommonUtils.getLocalizedString(R.string.text_gender_unknown));
                    drawable = null;
                }
            } else if (gender.equals("f")) {
                drawable = CommonUtils.getDrawableRes(R.drawable.ic_gender_girl);
                if (drawable != null) {
                    drawable.setBounds(0, 0, CommonUtils.dpToPxFromApp(9.0f), CommonUtils.dpToPxFromApp(12.5f));
                }
                sb.append(CommonUtils.getLocalizedString(R.string.text_girl));
            } else {
                sb.append(CommonUtils.getLocalizedString(R.string.text_gender_unknown));
                drawable = null;
            }
            // Location is the first non-empty of city, province and country, otherwise the
            // unknown-city text. For example, gender "f" with an empty city and province "P" gives
            // the girl text followed by " | P".
            if (!TextUtils.isEmpty(accountEntity.getCity_name())) {
                sb.append(" | ");
                sb.append(accountEntity.getCity_name());
            } else if (!TextUtils.isEmpty(accountEntity.getProvince_name())) {
                sb.append(" | ");
                sb.append(accountEntity.getProvince_name());
            } else if (!TextUtils.isEmpty(accountEntity.getCountry_name())) {
                sb.append(" | ");
                sb.append(accountEntity.getCountry_name());
            } else {
                sb.append(" | ");
                sb.append(CommonUtils.getLocalizedString(R.string.text_city_unknown));
            }
            TextView textView3 = (TextView) userHomeActivity.findViewCached(ViewIds.mGender);
            textView3.setText(sb.toString());
            ((TextView) userHomeActivity.findViewCached(ViewIds.mGender)).setCompoundDrawables(drawable, null, null, null);
            // An empty description shows the placeholder text instead.
            if (TextUtils.isEmpty(accountEntity.getDescription())) {
                signature = CommonUtils.getLocalizedString(R.string.he_has_not_one_word);
            } else {
                signature = accountEntity.getDescription();
            }
            TextView textView4 = (TextView) userHomeActivity.findViewCached(ViewIds.mSign);
            textView4.setText(signature);
        } catch (Exception exception) {
            LogUtils.e(exception);
        }
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        HashMap<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserHomeViewModel userHomeViewModel = (UserHomeViewModel) getViewModel();
        // Confirming logs out: it clears the account and, in the main process, stops IM
        // reconnects, disconnects and clears the conversation cache. It then posts ExitEvent,
        // unbinds the push uid and gid, clears the analytics user and closes this page. Cancel
        // does nothing.
        CommonDialogListener listener = new CommonDialogListener() {

            @Override
            public void onConfirm() {
                MeltaZaManager.logout();
                UserSession.instance.setAccount(new AccountEntity());
                Application application = YmyyIM.application;
                // The IM steps are skipped when YmyyIM.application is null or this is not the main
                // process.
                if (application != null && CommonUtils.isMainProcess(application)) {
                    ImConnectionManager.allowImConnect = false;
                    IMManager.getInstance().disconnect2();
                    ConversationCache.initConversationList(null);
                }
                EventBus.getDefault().post(new ExitEvent());
                MeituPush.unbindUid();
                MeituPush.unbindGID();
                AgentFacade.setUserId(null);
                UserHomeActivity.this.finish();
            }

            @Override
            public void onCancel() {
            }
        };
        // Details are requested on every resume, but only when userId is neither null nor empty.
        // The current account and the logout listener are handed to the view model along with the
        // request.
        if (!TextUtils.isEmpty(userHomeViewModel.userId)) {
            AccountEntity currentAccount = UserSession.account;
            userHomeViewModel.getUserDetail(currentAccount, listener);
        }
    }
}
