/*
 * Builds and drives the header of a profile page: user avatar, name and signature, a row of four
 * order shortcuts, five feature shortcuts and three count badges. The constructor inflates the
 * layout, binds the child views to fields and registers this view as the single click listener for
 * every interactive child, so all navigation runs through onClick. Callers push state in through
 * updateLoginState or initUserState, updateUserInfo, setHelpInfo, setRedNumInfo and setIsMerchant.
 * Several entries call checkLogin first, which sends a logged-out user to the login flow instead
 * of opening the target screen.
 */
package com.renvozo.youyanapp.ui.main.view.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.AccountEntity;
import com.renvozo.rensarix.common.data.MainGetHelpEntity;
import com.renvozo.rensarix.common.data.RedNumberEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;
import com.renvozo.rensarix.mainpage.ui.debug.view.DebugActivity;
import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediasActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderListActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.RefundOrderActivity;
import com.renvozo.rensarix.mainpage.ui.user.view.MyFavoriteActivity;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;
import com.renvozo.youyanapp.ui.app.userhome.view.UserHomeActivity;
import com.renvozo.yyym.R;

import shared.module.account.user.state.LoginStateUtils;
import shared.module.core.support.config.HostConfig;
import shared.module.core.support.user.UserInfoManager;
import shared.module.core.support.utils.CommonUtils;
import shared.module.core.widget.image.load.api.ImageLoader;
import shared.module.core.widget.image.load.api.builder.ImageLoadBuilder;
import shared.module.main.ViewIds;
import shared.module.main.router.LoginRouter;
import shared.tools.android.util.BaseItemMultiClickListener;
import shared.tools.android.util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * The header view acts as its own click listener, and onClick identifies the source by comparing
 * the clicked view against the bound children.
 */
public final class MineHeaderView extends FrameLayout implements View.OnClickListener {
    /**
     * Counts taps on moreTitle in onClick. It is set back to zero only when it reaches ten, so
     * taps keep adding up across any length of time until then.
     */
    public int clickCount;
    public ImageLoaderView headImage;

    public TextView nickname;
    /**
     * Holds four order shortcuts filled in the constructor. Positions 0 to 2 open the order list
     * with statuses 1 to 3, and position 3 opens the refund screen.
     */
    public View[] orderArray;
    /**
     * Holds five feature shortcuts filled in the constructor: cart, favorites, encyclopedia, help
     * and the org business page, in that index order, as handled in onClick.
     */
    public View[] funArray;
    /**
     * Created lazily by findCachedView. It maps a view id, boxed as an Integer key, to the child
     * found for it.
     */
    public HashMap viewCache;
    public TextView signName;
    public FrameLayout recommendTitle;
    public TextView allOrder;
    public TextView moreTitle;

    /**
     * Set by setHelpInfo. The help entry in onClick reads its target URL and falls back to a fixed
     * path when this is null or has no URL.
     */
    public MainGetHelpEntity helpInfo;
    /**
     * Keeps the last badge counts passed to setRedNumInfo. This class reads it only inside that
     * method.
     */
    public RedNumberEntity redNumInfo;

    /**
     * Must be created with an attribute set, as done during layout inflation. Every bound child
     * must exist in R.layout.view_mine_header, or the not-null checks throw while the view is
     * being built.
     */
    public MineHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // inflate() with a root returns this view itself
        View view = View.inflate(context, R.layout.view_mine_header, this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header fills its parent's width and
        // takes only the height its content needs.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        View viewById = view.findViewById(R.id.mHeadImage);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.mHeadImage)");
        headImage = (ImageLoaderView) viewById;
        viewById = view.findViewById(R.id.mNickName);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.mNickName)");
        nickname = (TextView) viewById;
        viewById = view.findViewById(R.id.mSign);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.mSign)");
        signName = (TextView) viewById;
        viewById = view.findViewById(R.id.tv_mine_header_recommand_title);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_recommand_title)");
        recommendTitle = (FrameLayout) viewById;
        viewById = view.findViewById(R.id.tv_mine_header_order_all);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_order_all)");
        allOrder = (TextView) viewById;
        viewById = view.findViewById(R.id.tv_mine_header_more_title);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_more_title)");
        moreTitle = (TextView) viewById;
        // Must run after headImage, nickname and signName are assigned above. updateLoginState
        // reads all three and throws if any of them is still null.
        initUserState(null);
        // The array size and the four ids below must stay in step with the order branches in
        // onClick, which index positions 0 to 3 directly.
        View[] orders = new View[4];
        viewById = view.findViewById(R.id.tv_mine_header_order_0);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_order_0)");
        orders[0] = viewById;
        viewById = view.findViewById(R.id.tv_mine_header_order_1);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_order_1)");
        orders[1] = viewById;
        viewById = view.findViewById(R.id.tv_mine_header_order_2);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_order_2)");
        orders[2] = viewById;
        viewById = view.findViewById(R.id.tv_mine_header_order_3);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_order_3)");
        orders[3] = viewById;
        orderArray = orders;
        // Five slots, which onClick indexes as funs[0] to funs[4]. Adding a shortcut means growing
        // this array and adding a matching branch there.
        View[] funs = new View[5];
        viewById = view.findViewById(R.id.tv_mine_header_fun_0);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_fun_0)");
        funs[0] = viewById;
        viewById = view.findViewById(R.id.tv_mine_header_fun_1);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_fun_1)");
        funs[1] = viewById;
        viewById = view.findViewById(R.id.tv_mine_header_fun_2);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_fun_2)");
        funs[2] = viewById;
        viewById = view.findViewById(R.id.tv_mine_header_fun_3);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_fun_3)");
        funs[3] = viewById;
        viewById = view.findViewById(R.id.tv_mine_header_fun_4);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.tv_mine_header_fun_4)");
        funs[4] = viewById;
        funArray = funs;
        // The title and the all-orders text share this listener. The info box and the login text
        // are looked up through the cache so that onClick can compare against the same instances
        // later.
        moreTitle.setOnClickListener(this);
        allOrder.setOnClickListener(this);
        ((LinearLayout) findCachedView(ViewIds.mInfoBox)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.mLogin)).setOnClickListener(this);
        if (funArray == null) {
            Intrinsics.throwUninitializedPropertyAccessException("funArray");
            throw null;
        }
        int length = funArray.length;
        int orderIndex = 0;
        // Registers this view on each feature shortcut. funIndex is the loop variable, and
        // orderIndex, declared above, is reused by the while loop that follows.
        for (int funIndex = 0; funIndex < length; ++funIndex) {
            if (funArray == null) {
                Intrinsics.throwUninitializedPropertyAccessException("funArray");
                throw null;
            }


            funArray[funIndex].setOnClickListener(this);
        }

        if (orderArray == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderArray");
            throw null;
        }

        length = orderArray.length;

        // Registers this view on each of the four order shortcuts, the same way as the loop above.
        while (orderIndex < length) {
            if (orderArray == null) {
                Intrinsics.throwUninitializedPropertyAccessException("orderArray");
                throw null;
            }


            orderArray[orderIndex].setOnClickListener(this);
            ++orderIndex;
        }
    }

    /**
     * A null argument means the caller does not know the state, so the current value is read from
     * LoginStateUtils. Otherwise the given flag is applied as is.
     */
    public final void initUserState(Boolean statusLogin) {
        BaseItemMultiClickListener.log("lxc initUserState = " + statusLogin);
        if (statusLogin != null) {
            updateLoginState(statusLogin);
        } else {
            updateLoginState(LoginStateUtils.isLogin());
        }

    }

    /**
     * Returns true when a user is logged in. Otherwise it starts the login route and returns
     * false, and callers return early on false, so the guarded screen is not opened.
     */
    public final boolean checkLogin() {
        if (!LoginStateUtils.isLogin()) {
            Context lContext = this.getContext();
            // The instanceof test fails only when getContext returns null, in which case no login
            // screen is started, but the method still returns false.
            if (lContext instanceof Context) {
                LoginRouter.toLogin$default(LoginRouter.INSTANCE, lContext, null, 21, 2);
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Fills the logged-in fields from an account. Call it after updateLoginState(true), because
     * that method only toggles visibility and leaves the avatar alone for a logged-in user.
     */
    public final void updateUserInfo(AccountEntity userInfo) {
        ImageLoadBuilder builder;
        ImageLoaderView image;
        // An empty or null avatar uses the bundled default head drawable. Otherwise the avatar URL
        // is loaded through the same builder.
        if (TextUtils.isEmpty(userInfo.getAvatar())) {
            builder = ImageLoader.with(this.getContext());
            builder.resId = R.drawable.ic_mine_default_head;
            image = headImage;
            if (image == null) {
                Intrinsics.throwUninitializedPropertyAccessException("headImage");
                throw null;
            }
        } else {
            builder = ImageLoader.with(this.getContext());
            builder.url = userInfo.getAvatar();
            image = headImage;
            if (image == null) {
                Intrinsics.throwUninitializedPropertyAccessException("headImage");
                throw null;
            }
        }

        // Both branches end here, so the image view receives whichever source, resource id or URL,
        // was set on the builder.
        builder.into(image);
        TextView textView = nickname;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nickname");
            throw null;
        } else {
            textView.setText(userInfo.getScreen_name());
            textView = signName;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("signName");
                throw null;
            } else {
                String description;
                // An empty description is replaced by a fixed string resource, so the signature
                // line never shows blank while visible.
                if (TextUtils.isEmpty(userInfo.getDescription())) {
                    description = CommonUtils.getString(R.string.he_has_not_one_word);
                } else {
                    description = userInfo.getDescription();
                }

                textView.setText(description);
            }
        }
    }

    /**
     * Switches between the logged-in layout, with name and signature shown and the login entry
     * hidden, and the reverse. The values 0 and 8 are VISIBLE and GONE.
     */
    public final void updateLoginState(boolean isLogin) {
        TextView textView;
        if (isLogin) {
            textView = nickname;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nickname");
                throw null;
            }

            textView.setVisibility(0);
            textView = signName;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("signName");
                throw null;
            }

            textView.setVisibility(0);
            // The login entry goes through findCachedView, so the instance hidden here is the same
            // one onClick compares against.
            textView = (TextView) this.findCachedView(ViewIds.mLogin);
            Intrinsics.checkExpressionValueIsNotNull(textView, "mLogin");
            textView.setVisibility(8);
        } else {
            textView = nickname;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nickname");
                throw null;
            }

            textView.setVisibility(8);
            textView = signName;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("signName");
                throw null;
            }

            textView.setVisibility(8);
            textView = (TextView) this.findCachedView(ViewIds.mLogin);
            Intrinsics.checkExpressionValueIsNotNull(textView, "mLogin");
            textView.setVisibility(0);
            // On logout the avatar is also reset to the default drawable, so the previous user's
            // picture does not stay on screen.
            ImageLoadBuilder builder = ImageLoader.with(this.getContext());
            builder.resId = R.drawable.ic_mine_default_head;
            ImageLoaderView image = headImage;
            if (image == null) {
                Intrinsics.throwUninitializedPropertyAccessException("headImage");
                throw null;
            }

            builder.into(image);
        }

    }

    /**
     * Checks the clicked view against each child in a fixed order: login entry, info box, title,
     * all-orders, the four order shortcuts, then the five feature shortcuts. A view matching none
     * of these does nothing.
     */
    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, (TextView) this.findCachedView(ViewIds.mLogin))) {
            this.checkLogin();
        } else if (Intrinsics.areEqual(view, (LinearLayout) this.findCachedView(ViewIds.mInfoBox))) {
            // The info box opens the current user's home page, passing the uid from
            // UserInfoManager under the INTENT_KEY_UID extra, only after the login check passes.
            if (!this.checkLogin()) {
                return;
            }

            Context startContext = this.getContext();
            Context intentContext = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(intentContext, "context");
            String uid = UserInfoManager.INSTANCE.getUid();
            Intent intent = new Intent(intentContext, UserHomeActivity.class);
            intent.putExtra("INTENT_KEY_UID", uid);
            startContext.startActivity(intent);
        } else {
            // Title taps are handled before any order or feature checks, and this branch always
            // returns without logging an event.
            TextView title = moreTitle;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("moreTitle");
                throw null;
            }

            if (Intrinsics.areEqual(view, title)) {
                // Ten taps on the title open the debug screen
                ++clickCount;
                // For example, after nine taps the tenth makes the count 10, the debug screen
                // starts and the count goes back to 0, so the next debug launch needs ten more
                // taps.
                if (clickCount == 10) {
                    this.getContext().startActivity(new Intent(this.getContext(), DebugActivity.class));
                    clickCount = 0;
                }
                return;
            }

            TextView orderAll = allOrder;
            if (orderAll == null) {
                Intrinsics.throwUninitializedPropertyAccessException("allOrder");
                throw null;
            }

            // Only the branches that break out of the if chain without returning set this value.
            // These are all-orders and the first three feature shortcuts, and the shared
            // trackEvent at the end logs it.
            String eventId;
            if (Intrinsics.areEqual(view, orderAll)) {
                if (!this.checkLogin()) {
                    return;
                }

                Context context = this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // Status 0 is passed for the full list, while the per-status shortcuts below pass
                // 1 to 3.
                this.startActivityWithFlags(OrderListActivity.createIntent(context, 0));
                eventId = "c_meitu_y_order_all_click";
            } else {
                View[] orders = orderArray;
                if (orders == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orderArray");
                    throw null;
                }

                // Each order shortcut checks login, opens its screen, logs the same event id with
                // its own parameter value and returns at once, so the shared trackEvent at the end
                // is skipped.
                if (Intrinsics.areEqual(view, orders[0])) {
                    if (!this.checkLogin()) {
                        return;
                    }

                    Context context = this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    this.startActivityWithFlags(OrderListActivity.createIntent(context, 1));
                    CommonUtils.trackEventWithParam("c_meitu_y_order_click", "\u7c7b\u578b", "\u5f85\u4ed8\u6b3e");
                    return;
                }

                if (Intrinsics.areEqual(view, orders[1])) {
                    if (!this.checkLogin()) {
                        return;
                    }

                    Context context = this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    this.startActivityWithFlags(OrderListActivity.createIntent(context, 2));
                    CommonUtils.trackEventWithParam("c_meitu_y_order_click", "\u7c7b\u578b", "\u672a\u4f7f\u7528");
                    return;
                }

                if (Intrinsics.areEqual(view, orders[2])) {
                    if (!this.checkLogin()) {
                        return;
                    }

                    Context context = this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    this.startActivityWithFlags(OrderListActivity.createIntent(context, 3));
                    CommonUtils.trackEventWithParam("c_meitu_y_order_click", "\u7c7b\u578b", "\u5f85\u8bc4\u4ef7");
                    return;
                }

                if (Intrinsics.areEqual(view, orders[3])) {
                    if (!this.checkLogin()) {
                        return;
                    }

                    Context context = this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    // The fourth order shortcut opens the refund screen directly instead of the
                    // order list, still with the single-top flag.
                    this.startActivityWithFlags(new Intent(context, RefundOrderActivity.class));
                    CommonUtils.trackEventWithParam("c_meitu_y_order_click", "\u7c7b\u578b", "\u9000\u6b3e/\u552e\u540e");
                    return;
                }

                View[] funs = funArray;
                if (funs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("funArray");
                    throw null;
                }

                // The cart entry at index 0 opens without a login check. Favorites at index 1
                // requires login, and the encyclopedia at index 2 does not.
                if (Intrinsics.areEqual(view, funs[0])) {
                    Context context = this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    this.startActivityWithFlags(CartActivity.createIntent(context));
                    eventId = "c_meitu_y_more_shopping_cart_click";
                } else if (Intrinsics.areEqual(view, funs[1])) {
                    if (!this.checkLogin()) {
                        return;
                    }

                    Context context = this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    this.startActivityWithFlags(new Intent(context, MyFavoriteActivity.class));
                    eventId = "c_meitu_y_more_collection_click";
                } else if (Intrinsics.areEqual(view, funs[2])) {
                    Context context = this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    this.startActivityWithFlags(new Intent(context, EncyclopediasActivity.class));
                    eventId = "c_meitu_y_more_beauty_wiki_click";
                } else if (Intrinsics.areEqual(view, funs[3])) {
                    if (!this.checkLogin()) {
                        return;
                    }

                    // The help entry logs its own event before building the URL and returns right
                    // after launching, so it does not reach the shared trackEvent.
                    CommonUtils.trackEvent("c_meitu_y_more_help_click");
                    // Prefer the help page sent by the server, else the default customer service page
                    MainGetHelpEntity info = helpInfo;
                    String targetUrl;
                    // Both a null helpInfo and a null or empty target URL choose the default path
                    // built on HostConfig.baseUrl.
                    if (TextUtils.isEmpty(info != null ? info.getTargetUrl() : null)) {
                        targetUrl = HostConfig.baseUrl + "/customer-service";
                    } else {
                        MainGetHelpEntity currentInfo = helpInfo;
                        if (currentInfo == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        targetUrl = currentInfo.getTargetUrl();
                        if (targetUrl == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }

                    WebViewActivity.launch(this.getContext(), targetUrl);
                    return;
                } else if (Intrinsics.areEqual(view, funs[4])) {
                    if (!this.checkLogin()) {
                        return;
                    }

                    Context context = this.getContext();
                    String orgId = UserInfoManager.currentUser.getOrg_id();
                    if (orgId != null) {
                        WebViewActivity.launch(context, HostConfig.baseUrl + "/business?org_id=" + orgId);
                        return;
                    }

                    // Reached only when the org id is null. In that case an exception is thrown
                    // and nothing is launched.
                    Intrinsics.throwParameterIsNullException("org_id");
                    throw null;
                } else {
                    // No shortcut matched, so the method ends without tracking any event.
                    return;
                }
            }

            // Reached only from the all-orders, cart, favorites and encyclopedia branches, each of
            // which has set eventId.
            CommonUtils.trackEvent(eventId);
        }

    }

    /**
     * Stores the help settings read later by the help entry. A null argument throws instead of
     * clearing the stored value.
     */
    public final void setHelpInfo(MainGetHelpEntity helpInfo) {
        if (helpInfo == null) {
            Intrinsics.throwParameterIsNullException("helpInfo");
            throw null;
        }

        this.helpInfo = helpInfo;
    }

    /**
     * Stores the counts, then updates three badges: unpaid orders, orders waiting for review and
     * the cart. A null argument throws before any badge changes.
     */
    public final void setRedNumInfo(RedNumberEntity redNumInfo) {
        if (redNumInfo == null) {
            Intrinsics.throwParameterIsNullException("redNumInfo");
            throw null;
        }

        this.redNumInfo = redNumInfo;
        if (this.redNumInfo != null) {
            int payNum = 0;
            RedNumberEntity info = this.redNumInfo;
            if (info != null) {
                payNum = info.getPayOrderNum();
            }

            int evaNum = 0;
            info = this.redNumInfo;
            if (info == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            evaNum = info.getRemarkOrderNum();
            int cartNum = 0;
            info = this.redNumInfo;
            if (info == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            cartNum = info.getCartRedNum();
            // Each badge is found through the cache and passed to showRedNum, which decides
            // whether it shows and how it is sized.
            TextView numView = (TextView) this.findCachedView(ViewIds.tv_mine_header_wait_pay_num);
            Intrinsics.checkExpressionValueIsNotNull(numView, "tv_mine_header_wait_pay_num");
            this.showRedNum(payNum, numView);
            numView = (TextView) this.findCachedView(ViewIds.tv_mine_header_wait_eva_num);
            Intrinsics.checkExpressionValueIsNotNull(numView, "tv_mine_header_wait_eva_num");
            this.showRedNum(evaNum, numView);
            numView = (TextView) this.findCachedView(ViewIds.tv_mine_header_cart_num);
            Intrinsics.checkExpressionValueIsNotNull(numView, "tv_mine_header_cart_num");
            this.showRedNum(cartNum, numView);
        }

    }

    /**
     * Looks up each id with findViewById at most once while the result is non-null. A null result
     * is stored as null, so the next call searches again.
     */
    public View findCachedView(int viewIdRes) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(viewIdRes);
        if (view == null) {
            // The search starts from this header, so ids from ViewIds must belong to children of
            // the inflated layout.
            view = findViewById(viewIdRes);
            viewCache.put(viewIdRes, view);
        }

        return view;
    }

    /**
     * Adds the single-top flag to the caller's intent in place before starting it from this view's
     * context.
     */
    public final void startActivityWithFlags(Intent intent) {
        // 536870912 = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(536870912);
        this.getContext().startActivity(intent);
    }

    /**
     * A count of zero or less hides the badge. A count of 1 to 9 shows a 16 by 16 dp circle with a
     * 23 dp end margin. A count of 10 to 99 shows a 20 by 14 dp pill with a 20 dp margin. Any
     * count of 100 or more shows the text "99+" on a 26 by 16 dp shape with a 14 dp margin.
     */
    public final void showRedNum(int num, TextView tv) {
        if (num > 0) {
            tv.setVisibility(0);
            RelativeLayout.LayoutParams params;
            int marginEnd;
            String text;
            // For example, 7 takes this branch and displays "7", while 42 fails this test and also
            // fails the one below, so it falls to the two-digit style.
            if (num < 10) {
                tv.setBackgroundResource(R.drawable.ymyy_ic_rednum_circle);
                params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(16.0F), DisplayUtils.dpToPx(16.0F));
                // Rule 21 is ALIGN_PARENT_END, so the badge sits at the end edge of a
                // RelativeLayout parent, inset by the margin set below.
                params.addRule(21);
                marginEnd = DisplayUtils.dpToPx(23.0F);
                params.setMarginEnd(marginEnd);
                tv.setLayoutParams(params);
                text = String.valueOf(num);
            } else if (num >= 100) {
                tv.setBackgroundResource(R.drawable.ymyy_ic_rednum_99plus);
                RelativeLayout.LayoutParams wideParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(26.0F), DisplayUtils.dpToPx(16.0F));
                wideParams.addRule(21);
                wideParams.setMarginEnd(DisplayUtils.dpToPx(14.0F));
                tv.setLayoutParams(wideParams);
                text = "99+";
            } else {
                // Covers counts from 10 to 99, since single digits and values of 100 or more are
                // handled above.
                tv.setBackgroundResource(R.drawable.ymyy_ic_rednum_2);
                params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(20.0F), DisplayUtils.dpToPx(14.0F));
                params.addRule(21);
                marginEnd = DisplayUtils.dpToPx(20.0F);
                params.setMarginEnd(marginEnd);
                tv.setLayoutParams(params);
                text = String.valueOf(num);
            }
            tv.setText(text);
        } else {
            // Zero or negative counts use GONE, so a hidden badge takes no layout space.
            tv.setVisibility(8);
        }

    }

    /**
     * Shows the second feature container for merchants and removes it from the layout, using GONE,
     * for everyone else.
     */
    public final void setIsMerchant(boolean isMerchant) {
        LinearLayout container = (LinearLayout) this.findCachedView(ViewIds.ll_mine_header_fun_container_2);
        Intrinsics.checkExpressionValueIsNotNull(container, "ll_mine_header_fun_container_2");
        container.setVisibility(isMerchant ? 0 : 8);
    }
}
