/*
 * Top bar that inflates its own layout and styles it in the constructor from the web config,
 * AccountUiState and XML attributes. It keeps the title centred in the space left beside the left
 * menu and any right title. Whenever the left-menu container's width changes, and whenever
 * setTitle runs, a title-layout request goes to the handler as message 1 with the texts in a
 * Bundle. The static layoutTitle then turns the texts into a left margin for the title view. The
 * free space is worked out from the display width, not from the bar's own measured width.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import sdk.app.base.account.MeltaZaTopBarAttrs;
import app.account.core.MeltaZaManager;
import app.account.ui.AccountUiState;
import app.common.util.CommonUtils;

/**
 * Top bar with a left menu, a centred title and an optional right title. Most styling comes from
 * the web config and AccountUiState, and each value is applied only when it is positive; otherwise
 * the inflated layout's look stays.
 */
public class MeltaZaTopBar extends RelativeLayout {
    public static final int LEFT_MENU_RL_ID = AccountIdRes.tvw_leftmenu_rl;
    public static final int LEFT_MENU_SUB_ID = AccountIdRes.tvw_leftmenu_sub;
    public static final int RIGHT_TITLE_ID = AccountIdRes.tvw_right_title;

    public static boolean sDebug = false;

    public RelativeLayout barContainer;

    public TextView leftMenuView;

    public TextView leftMenuSubView;

    public TextView titleView = null;

    public TextView rightTitleView = null;

    public ViewGroup leftMenuContainer;

    public RelativeLayout leftMenuLayout;

    /**
     * A Handler built without a Looper runs on the looper of the thread that constructs the bar.
     * Message 1 carries optional "title" and "rightTitle" strings.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                layoutTitle(MeltaZaTopBar.this, bundle.getString("title"), bundle.getString("rightTitle"));
            }
        }
    };

    /**
     * Measures the texts with the views' paints and sets the title margin. For example,
     * screenWidth 1080, barHeight 150, no right title and a title 400 px wide give space 780 and
     * margin 150 + 190 = 340. A right title 200 px wide gives space 730 and margin 315.
     */
    public static void layoutTitle(MeltaZaTopBar bar, String title, String rightTitle) {
        // An empty or missing title leaves the current margin untouched, as happens when the
        // Bundle had no "title" key.
        if (!TextUtils.isEmpty(title)) {
            float titleWidth = StaticLayout.getDesiredWidth(title, bar.titleView.getPaint());
            float rightTitleWidth = 0;
            if (!TextUtils.isEmpty(rightTitle)) {
                rightTitleWidth = StaticLayout.getDesiredWidth(rightTitle, bar.rightTitleView.getPaint());
            }
            float space = 0;
            if (rightTitleWidth != 0) {
                // With a right title, one barHeight is reserved on the left and the right title's
                // width on the right. Without one, barHeight is reserved on both sides.
                space = bar.screenWidth - bar.barHeight - rightTitleWidth;
            } else {
                space = bar.screenWidth - bar.barHeight * 2;
            }
            // When the title is wider than the free space, it starts just after the left menu plus
            // minTitleMargin instead of being centred.
            if (space < titleWidth) {
                int marginLeftValue = (int) (bar.barHeight + bar.minTitleMargin);
                bar.setTitleMarginLeftValue(marginLeftValue);
            } else {
                int marginLeftValue = (int) (bar.barHeight + (space - titleWidth) / 2);
                bar.setTitleMarginLeftValue(marginLeftValue);
            }
        }
    }

    /**
     * barHeight holds the left-menu container's width, which layoutChangeListener records. It is 0
     * until the first layout.
     */
    public int barHeight;
    public int screenWidth;
    public float minTitleMargin;
    public CharSequence title;
    public CharSequence rightTitle = "";

    public MeltaZaTopBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        screenWidth = display.widthPixels;
        // 15dp in pixels. layoutTitle uses it as the gap after the left menu when the title does
        // not fit.
        minTitleMargin = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, display);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated views become children of this bar, so the
        // findViewById calls below can reach them.
        inflater.inflate(AccountLayoutRes.meltaza_top_bar, this, true);

        barContainer = (RelativeLayout) findViewById(AccountIdRes.rlayout_topbar);
        leftMenuView = (TextView) findViewById(AccountIdRes.tvw_leftmenu);

        ImageView leftMenuIconView = (ImageView) findViewById(AccountIdRes.tvw_leftmenu_iv);
        titleView = (TextView) findViewById(AccountIdRes.tvw_title);
        rightTitleView = (TextView) findViewById(RIGHT_TITLE_ID);

        leftMenuContainer = (ViewGroup) findViewById(AccountIdRes.layout_left_menu);
        // From here on, every layout change of the left-menu container can queue a title relayout.
        leftMenuContainer.addOnLayoutChangeListener(layoutChangeListener);

        leftMenuLayout = (RelativeLayout) findViewById(LEFT_MENU_RL_ID);
        leftMenuSubView = (TextView) findViewById(LEFT_MENU_SUB_ID);

        View line = findViewById(AccountIdRes.account_tvw_line_v);

        // With no web config, the divider line stays visible and keeps its layout colour.
        boolean webConfigIsShow = true;
        if (MeltaZaManager.getWebConfig() != null) {
            webConfigIsShow = MeltaZaManager.getWebConfig().topBarLineVisible;
        }
        if (webConfigIsShow) {
            line.setVisibility(View.VISIBLE);
            int lineColor = 0;
            if (MeltaZaManager.getWebConfig() != null) {
                lineColor = MeltaZaManager.getWebConfig().topBarLineColor;
            }
            if (lineColor > 0) {
                line.setBackgroundColor(CommonUtils.getColor2(lineColor));
            }
        } else {
            line.setVisibility(View.GONE);
        }
        if (AccountUiState.getBackgroundColor() > 0) {
            barContainer.setBackgroundColor(CommonUtils.getColor2(AccountUiState.getBackgroundColor()));
        }
        if (AccountUiState.getLeftMenuIconRes() > 0) {
            leftMenuIconView.setImageResource(AccountUiState.getLeftMenuIconRes());
        }

        int webConfigLeftMenuIconRes = 0;
        if (MeltaZaManager.getWebConfig() != null) {
            webConfigLeftMenuIconRes = MeltaZaManager.getWebConfig().leftSubIconRes;
        }
        if (webConfigLeftMenuIconRes > 0) {
            try {
                // The ternary reads the config again. Any failure while loading the drawable is
                // printed, and the sub view keeps no left icon.
                Drawable drawable = getResources().getDrawable(
                        MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().leftSubIconRes);

                leftMenuSubView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AccountUiState.getTitleColor() > 0) {
            titleView.setTextColor(CommonUtils.getColor2(AccountUiState.getTitleColor()));
        }

        if (AccountUiState.getLeftMenuTextColorRes() > 0) {
            setTextColorRes(leftMenuView, AccountUiState.getLeftMenuTextColorRes());
            setTextColorRes(leftMenuSubView, AccountUiState.getLeftMenuTextColorRes());
        }

        boolean webConfigIsHideLeftMenuText = false;
        if (MeltaZaManager.getWebConfig() != null) {
            webConfigIsHideLeftMenuText = MeltaZaManager.getWebConfig().hideLeftMenu;
        }
        if (webConfigIsHideLeftMenuText) {
            leftMenuView.setVisibility(GONE);
        } else {
            int webLeftMenuMarginLeft = 0;

            if (MeltaZaManager.getWebConfig() != null) {
                webLeftMenuMarginLeft = MeltaZaManager.getWebConfig().leftMenuMarginLeft;
            }
            if (webLeftMenuMarginLeft > 0) {
                // The cast requires leftMenuView's parent to be a RelativeLayout, or it throws
                // ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftMenuView.getLayoutParams();

                int marginLeft = MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().leftMenuMarginLeft;
                params.leftMargin = marginLeft;
                leftMenuView.setLayoutParams(params);
            }
        }

        if (AccountUiState.getLeftMenuMarginLeft() > 0) {
            // leftMenuLayout must sit in a LinearLayout. If it has no params yet, new wrap-width,
            // match-height params carry the margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftMenuLayout.getLayoutParams();
            if (params != null) {
                params.leftMargin = AccountUiState.getLeftMenuMarginLeft();
            } else {
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.leftMargin = AccountUiState.getLeftMenuMarginLeft();
                leftMenuLayout.setLayoutParams(params);
            }
        }

        // setTextFromAttr clears the text when the attribute is absent, so the title and left menu
        // show only what the XML gives.
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, MeltaZaTopBarAttrs.MeltaZaTopBar);
        setTextFromAttr(titleView, typedArray, MeltaZaTopBarAttrs.MeltaZaTopBar_account_barTitle);
        setTextFromAttr(leftMenuView, typedArray, MeltaZaTopBarAttrs.MeltaZaTopBar_account_leftMenu);
        typedArray.recycle();
    }

    /**
     * A pending message 1 is replaced by one sent at once, ignoring delay. Otherwise delay holds
     * the message back 400 ms. Empty texts are left out of the Bundle, and layoutTitle reads them
     * as null.
     */
    public final void sendTitleMessage(CharSequence title, CharSequence rightTitle, boolean delay) {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);

            Message message = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("title", title.toString());
            }
            if (!TextUtils.isEmpty(rightTitle)) {
                bundle.putString("rightTitle", rightTitle.toString());
            }
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            Message message = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("title", title.toString());
            }
            if (!TextUtils.isEmpty(rightTitle)) {
                bundle.putString("rightTitle", rightTitle.toString());
            }
            message.setData(bundle);
            if (delay) {
                handler.sendMessageDelayed(message, 400);
            } else {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * right minus left is the container's width. The relayout runs only when that value changes,
     * so unchanged layouts send no message.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {

            int newHeight = right - left;
            if (barHeight != newHeight) {
                barHeight = newHeight;
                if (titleView != null) {
                    // When setTitle has not been called, the text set from the XML attribute is
                    // used for the width calculation.
                    if (TextUtils.isEmpty(MeltaZaTopBar.this.title)) {
                        MeltaZaTopBar.this.title = titleView.getText();
                    }
                    sendTitleMessage(MeltaZaTopBar.this.title, rightTitle, true);
                }
            }
        }
    };
    /**
     * LayoutParams here resolves to RelativeLayout.LayoutParams, so titleView must sit in a
     * RelativeLayout. Null params leave the margin as it is.
     */
    private void setTitleMarginLeftValue(int marginLeft) {
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        if (params != null) {
            params.leftMargin = marginLeft;
            titleView.setLayoutParams(params);
        }
    }
    public final void setTextFromAttr(TextView view, TypedArray a, int attr) {
        if (view != null && a != null) {
            // A missing attribute returns 0, which sets empty text rather than keeping the
            // layout's text.
            int titleId = a.getResourceId(attr, 0);
            view.setText(titleId != 0 ? getResources().getString(titleId) : "");
        }
    }
    /**
     * A ColorStateList is tried first so that state colours from the resource apply. If it comes
     * back null, the single colour from getColor is used.
     */
    public final void setTextColorRes(TextView textView, int textColorRes) {
        ColorStateList colorStateList = null;
        try {
            colorStateList = CommonUtils.getResources2().getColorStateList(textColorRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (colorStateList != null) {
            textView.setTextColor(colorStateList);
        } else {
            textView.setTextColor(CommonUtils.getResources2().getColor(textColorRes));
        }
    }

    public TextView getLeftMenu() {
        return leftMenuView;
    }

    /**
     * Zero or negative ids are ignored. The bar and its container each get their own Drawable from
     * a separate getDrawable call.
     */
    public void setBackground(int res) {
        if (res > 0) {
            setBackgroundDrawable(getResources().getDrawable(res));
            if (barContainer != null) {
                barContainer.setBackgroundDrawable(getResources().getDrawable(res));
            }
        }
    }

    /**
     * barContainer is null until the constructor's findViewById runs, so earlier calls colour only
     * the bar itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        setBackgroundDrawable(colorDrawable);
        if (barContainer != null) {
            barContainer.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public void setOnClickLeftSubListener(View.OnClickListener listener) {
        leftMenuSubView.setOnClickListener(listener);
    }

    /**
     * Click listeners set on the bar go to the left-menu area, so the bar itself gets no listener
     * through this method.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        leftMenuLayout.setOnClickListener(listener);
    }

    public void setOnClickRighTitleListener(View.OnClickListener listener){
        rightTitleView.setOnClickListener(listener);
    }

    /**
     * A null title is ignored. The layout message is queued before the posted setText, and both go
     * through the same handler, so the margin comes from the argument rather than from titleView's
     * current text.
     */
    public void setTitle(final CharSequence title) {
        if (title == null) return;
        this.title = title;
        if (titleView != null) {
            sendTitleMessage(title, this.rightTitle, false);
            handler.post(new Runnable() {
                public void run() {
                    titleView.setText(title.toString());
                }
            });
        }
    }

    public void setTitleMaxEms(int maxEms) {
        if(titleView != null){
            titleView.setMaxEms(maxEms);
        }
    }
}
