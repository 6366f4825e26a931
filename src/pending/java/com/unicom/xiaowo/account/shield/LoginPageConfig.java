/*
 * Carries the settings for a login page and for the page that shows agreement text. These include
 * layout and view ids, dialog geometry, privacy-clause wording and styling, transition names, bar
 * colours and login-button backgrounds. Callers set values on the nested Builder through chained
 * setters that each return the same builder, and build() then copies every builder field into a
 * new LoginPageConfig. The copy is shallow: viewArray and privacyList are the builder's own
 * instances, so changing them after build() also changes the built config.
 */
package com.unicom.xiaowo.account.shield;

import android.graphics.Typeface;
import android.util.SparseArray;

import java.util.List;

/**
 * Fields are public and non-final, so callers can read or overwrite them directly as well as
 * through the getters below.
 */
public class LoginPageConfig {

    /**
     * Resource ids for the login page and its views; each stays 0 when the matching builder setter
     * was never called.
     */
    public int authLayoutId;
    public int navGobackId;
    public int phoneTxtId;
    public int brandTxtId;
    public int loginBtnId;
    public int loginLoadingId;
    public int otherLoginId;
    public int privacyCbId;
    public int privacyTxtId;
    public int privacyLayoutId;
    public int privacyBackId;
    /**
     * Ids for the agreement page; privacyTitleId is only nonzero when the three-argument
     * setWebviewActivityViewIds was used.
     */
    public int privacyWebViewId;
    public int privacyTitleId;
    /**
     * Maps a view id to the object given to setExtendView; never null when built through Builder,
     * whose constructor creates it.
     */
    public SparseArray<Object> viewArray;

    /**
     * Dialog settings are set only as a group; by default isDialogTheme is false, the size is 300
     * by 500 and the offset is 0, 0.
     */
    public boolean isDialogTheme;
    public int dialogWidth;
    public int dialogHeight;
    public int dialogX;
    public int dialogY;
    public boolean isDialogBottom;

    /**
     * Null unless setPrivacyList was called, because the builder constructor creates no list.
     */
    public List<PrivacyItem> privacyList;
    public boolean checkState;
    public String privacyPrefix;
    public String privacyPostfix;
    public String privacySeparator;
    public Typeface privacyClauseTextViewTypeface;
    public String privacyUnCheckedToastText;
    public boolean privacyClauseUnderLine;

    /**
     * All four transition names stay null by default, and each of the builder's two transition
     * setters fills one auth-page field and one activity field.
     */
    public String authPageActIn;
    public String authPageActOut;

    public String activityIn;
    public String activityOut;

    /**
     * Both colours default to 0 and isLightColor to false.
     */
    public int statusBarColor;
    public int navigationBarColor;
    public boolean isLightColor;

    /**
     * Read back through hasBookTitleMark, not a getter named after the field.
     */
    public boolean enableBookTitle = false;

    /**
     * Both are null unless setLoginBtnBackground was called.
     */
    public String loginBtnBgForCheckboxOff;
    public String loginBtnBgForCheckboxOn;

    /**
     * Copies the builder field by field without checking any value, so for example a zero or
     * negative dialog size passes straight through.
     */
    public LoginPageConfig(Builder builder) {
        this.authLayoutId = builder.authLayoutId;
        this.navGobackId = builder.navGobackId;
        this.phoneTxtId = builder.phoneTxtId;
        this.brandTxtId = builder.brandTxtId;
        this.loginBtnId = builder.loginBtnId;
        this.loginLoadingId = builder.loginLoadingId;
        this.otherLoginId = builder.otherLoginId;
        this.privacyCbId = builder.privacyCbId;
        this.privacyTxtId = builder.privacyTxtId;
        this.privacyLayoutId = builder.privacyLayoutId;
        this.privacyBackId = builder.privacyBackId;
        this.privacyWebViewId = builder.privacyWebViewId;
        this.privacyTitleId = builder.privacyTitleId;
        this.viewArray = builder.viewArray;
        this.isDialogTheme = builder.isDialogTheme;
        this.dialogWidth = builder.dialogWidth;
        this.dialogHeight = builder.dialogHeight;
        this.dialogX = builder.dialogX;
        this.dialogY = builder.dialogY;
        this.isDialogBottom = builder.isDialogBottom;
        this.privacyList = builder.privacyList;
        this.checkState = builder.checkState;
        this.privacyPrefix = builder.privacyPrefix;
        this.privacyPostfix = builder.privacyPostfix;
        this.privacySeparator = builder.privacySeparator;
        this.privacyClauseTextViewTypeface = builder.privacyClauseTextViewTypeface;
        this.privacyUnCheckedToastText = builder.privacyUnCheckedToastText;
        this.privacyClauseUnderLine = builder.privacyClauseUnderLine;
        this.authPageActIn = builder.authPageActIn;
        this.authPageActOut = builder.authPageActOut;
        this.activityIn = builder.activityIn;
        this.activityOut = builder.activityOut;
        this.statusBarColor = builder.statusBarColor;
        this.navigationBarColor = builder.navigationBarColor;
        this.isLightColor = builder.isLightColor;
        this.enableBookTitle = builder.enableBookTitle;
        this.loginBtnBgForCheckboxOff = builder.loginBtnBgForCheckboxOff;
        this.loginBtnBgForCheckboxOn = builder.loginBtnBgForCheckboxOn;
    }

    /**
     * Collects settings before a config is built; every setter returns this so calls can be
     * chained.
     */
    public static class Builder {
        public int authLayoutId;
        public int navGobackId;
        public int phoneTxtId;
        public int brandTxtId;
        public int loginBtnId;
        public int loginLoadingId;
        public int otherLoginId;
        public int privacyCbId;
        public int privacyTxtId;
        public int privacyLayoutId;
        public int privacyBackId;
        public int privacyWebViewId;
        /**
         * Explicitly 0, the same as Java's default for an int field.
         */
        public int privacyTitleId = 0;
        public SparseArray<Object> viewArray;

        public boolean isDialogTheme;
        public int dialogWidth;
        public int dialogHeight;
        public int dialogX;
        public int dialogY;
        public boolean isDialogBottom;

        public List<PrivacyItem> privacyList;
        public boolean checkState;
        public String privacyPrefix;
        public String privacyPostfix;
        public String privacySeparator;
        public Typeface privacyClauseTextViewTypeface;
        public String privacyUnCheckedToastText;
        public boolean privacyClauseUnderLine;

        public String authPageActIn;
        public String authPageActOut;

        public String activityIn;
        public String activityOut;

        public int statusBarColor;
        public int navigationBarColor;
        public boolean isLightColor;

        public boolean enableBookTitle = false;

        public String loginBtnBgForCheckboxOff;
        public String loginBtnBgForCheckboxOn;

        /**
         * Sets the defaults a config gets when no setter overrides them. For example, a builder
         * with only setAuthActivityLayoutId called builds a config with a 300 by 500 dialog,
         * Typeface.DEFAULT, unchecked state and null login-button backgrounds.
         */
        public Builder() {
            isDialogTheme = false;
            // Created here so setExtendView can put entries without a null check.
            viewArray = new SparseArray<Object>();
            dialogWidth = 300;
            dialogHeight = 500;
            dialogX = 0;
            dialogY = 0;
            isDialogBottom = false;
            checkState = false;
            privacyPrefix = "登录即同意";
            privacySeparator = "、";
            privacyPostfix = "并使用本机号码登录";
            privacyClauseTextViewTypeface = Typeface.DEFAULT;
            privacyUnCheckedToastText = "请同意服务条款";
            privacyClauseUnderLine = false;
            statusBarColor = 0;
            isLightColor = false;
            navigationBarColor = 0;
            enableBookTitle = false;
            loginBtnBgForCheckboxOff = null;
            loginBtnBgForCheckboxOn = null;
        }

        public Builder enableBookTitleMark(boolean enableBookTitle) {
            this.enableBookTitle = enableBookTitle;
            return this;
        }


        public Builder setAuthActivityLayoutId(int id) {
            authLayoutId = id;
            return this;
        }

        /**
         * Eight int ids in a fixed order; because all are ints, passing them in the wrong order
         * compiles and silently binds the wrong views.
         */
        public Builder setAuthActivityViewIds(
                int navGobackId, int phoneTxtId, int brandTxtId, int loginBtnId,
                int loginLoadingId, int otherLoginId,
                int privacyCbId, int privacyTxtId) {
            this.navGobackId = navGobackId;
            this.phoneTxtId = phoneTxtId;
            this.brandTxtId = brandTxtId;
            this.loginBtnId = loginBtnId;
            this.loginLoadingId = loginLoadingId;
            this.otherLoginId = otherLoginId;
            this.privacyCbId = privacyCbId;
            this.privacyTxtId = privacyTxtId;
            return this;
        }

        public Builder setWebviewActivityLayoutId(int id) {
            privacyLayoutId = id;
            return this;
        }

        public Builder setWebviewActivityViewIds(int privacyBackId, int privacyWebViewId) {
            this.privacyBackId = privacyBackId;
            this.privacyWebViewId = privacyWebViewId;
            return this;
        }

        /**
         * Delegates the first two ids to the two-argument overload and then sets the title id; a
         * later call to the two-argument overload leaves the title id unchanged.
         */
        public Builder setWebviewActivityViewIds(int privacyBackId, int privacyWebViewId, int privacyTitleId) {
            setWebviewActivityViewIds(privacyBackId, privacyWebViewId);
            this.privacyTitleId = privacyTitleId;
            return this;
        }

        /**
         * SparseArray.put replaces any entry already stored under the same id, so the last view
         * given for an id wins.
         */
        public Builder setExtendView(int id, CustomInterface view) {
            viewArray.put(id, view);
            return this;
        }

        /**
         * Overwrites all six dialog fields at once; there is no way to change one without passing
         * the others again.
         */
        public Builder setDialogTheme(boolean isDialogTheme, int dialogWidth, int dialogHeight, int dialogX,
                                      int dialogY, boolean isDialogBottom) {
            this.isDialogTheme = isDialogTheme;
            this.dialogWidth = dialogWidth;
            this.dialogHeight = dialogHeight;
            this.dialogX = dialogX;
            this.dialogY = dialogY;
            this.isDialogBottom = isDialogBottom;
            return this;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show up in every
         * config built from this builder.
         */
        public Builder setPrivacyList(List<PrivacyItem> privacyList) {
            this.privacyList = privacyList;
            return this;
        }

        public Builder setCheckState(boolean checkState) {
            this.checkState = checkState;
            return this;
        }

        public Builder setPrivacyPrefix(String privacyPrefix) {
            this.privacyPrefix = privacyPrefix;
            return this;
        }

        public Builder setPrivacyPostfix(String privacyPostfix) {
            this.privacyPostfix = privacyPostfix;
            return this;
        }

        public Builder setPrivacySeparator(String privacySeparator) {
            this.privacySeparator = privacySeparator;
            return this;
        }

        public Builder setPrivacyClauseTextViewTyper(Typeface typeface) {
            privacyClauseTextViewTypeface = typeface;
            return this;
        }

        public Builder setPrivacyUnCheckedToastText(String text) {
            privacyUnCheckedToastText = text;
            return this;
        }

        public Builder setPrivacyClauseUnderLine(boolean underLine) {
            privacyClauseUnderLine = underLine;
            return this;
        }

        /**
         * The first argument goes to authPageActIn and the second to activityOut, read back
         * through getAuthPageActIn and getActivityOut.
         */
        public Builder setAuthPageActIn(String in, String out) {
            authPageActIn = in;
            activityOut = out;
            return this;
        }


        /**
         * The first argument goes to authPageActOut and the second to activityIn, read back
         * through getAuthPageActOut and getActivityIn.
         */
        public Builder setAuthPageActOut(String in, String out) {
            authPageActOut = in;
            activityIn = out;
            return this;
        }

        /**
         * Sets both bar colours and the light flag together.
         */
        public Builder setStatusBar(int statusBarColor, int navigationBarColor, boolean isLightColor) {
            this.statusBarColor = statusBarColor;
            this.navigationBarColor = navigationBarColor;
            this.isLightColor = isLightColor;
            return this;
        }

        /**
         * Takes the checked background first and the unchecked one second, and each lands in its
         * matching field whatever order the assignments run in.
         */
        public Builder setLoginBtnBackground(String on, String off) {
            loginBtnBgForCheckboxOff = off;
            loginBtnBgForCheckboxOn = on;
            return this;
        }

        /**
         * Can be called more than once; every config built this way shares the same viewArray and
         * privacyList instances.
         */
        public LoginPageConfig build() {
            return new LoginPageConfig(this);
        }
    }


    public int getAuthLayoutId() {
        return authLayoutId;
    }

    public int getNavGobackId() {
        return navGobackId;
    }

    public int getPhoneTxtId() {
        return phoneTxtId;
    }

    public int getBrandTxtId() {
        return brandTxtId;
    }

    public int getLoginBtnId() {
        return loginBtnId;
    }

    public int getLoginLoadingId() {
        return loginLoadingId;
    }

    public int getOtherLoginId() {
        return otherLoginId;
    }

    public int getPrivacyCbId() {
        return privacyCbId;
    }

    public int getPrivacyTxtId() {
        return privacyTxtId;
    }

    public int getPrivacyLayoutId() {
        return privacyLayoutId;
    }

    public int getPrivacyBackId() {
        return privacyBackId;
    }

    public int getPrivacyWebViewId() {
        return privacyWebViewId;
    }

    public int getPrivacyTitleId() {
        return privacyTitleId;
    }

    /**
     * Returns the raw SparseArray, so callers must cast each entry; entries are whatever
     * setExtendView stored.
     */
    public SparseArray getViewArray() {
        return viewArray;
    }

    public boolean isDialogTheme() {
        return isDialogTheme;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getDialogX() {
        return dialogX;
    }

    public int getDialogY() {
        return dialogY;
    }

    public boolean isDialogBottom() {
        return isDialogBottom;
    }

    /**
     * May return null when no list was set on the builder.
     */
    public List<PrivacyItem> getPrivacyList() {
        return privacyList;
    }

    /**
     * Returns false unless setCheckState(true) was called, per the builder default.
     */
    public boolean getCheckState() {
        return checkState;
    }

    public boolean isPrivacyClauseUnderLine() {
        return privacyClauseUnderLine;
    }

    public String getPrivacyPrefix() {
        return privacyPrefix;
    }

    public String getPrivacyPostfix() {
        return privacyPostfix;
    }

    public String getPrivacySeparator() {
        return privacySeparator;
    }

    public Typeface getPrivacyClauseTextViewTypeface() {
        return privacyClauseTextViewTypeface;
    }

    public String getPrivacyUnCheckedToastText() {
        return privacyUnCheckedToastText;
    }

    public String getAuthPageActIn() {
        return authPageActIn;
    }

    public String getAuthPageActOut() {
        return authPageActOut;
    }

    /**
     * Holds the second argument of setAuthPageActOut.
     */
    public String getActivityIn() {
        return activityIn;
    }

    /**
     * Holds the second argument of setAuthPageActIn.
     */
    public String getActivityOut() {
        return activityOut;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getNavigationBarColor() {
        return navigationBarColor;
    }

    public boolean isLightColor() {
        return isLightColor;
    }

    /**
     * Returns the value given to enableBookTitleMark, false by default.
     */
    public boolean hasBookTitleMark() {
        return enableBookTitle;
    }

    /**
     * Null unless setLoginBtnBackground was called; the same holds for the unchecked background
     * below.
     */
    public String getLoginBtnBgForCheckboxOn() {
        return loginBtnBgForCheckboxOn;
    }

    public String getLoginBtnBgForCheckboxOff() {
        return loginBtnBgForCheckboxOff;
    }
}
