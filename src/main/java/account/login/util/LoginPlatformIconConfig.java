/*
 * Keeps two shared login-page icon-order configurations: a built-in default set and a custom set
 * supplied through setIconInfo. The static initializer fills the defaults through initDefaults,
 * which picks one of two tables depending on HuaweiUtils.isHuaweiSupported(). setIconInfo copies
 * the non-null pages of the given info into sCustomInfo and then calls filterByPlatforms, which
 * keeps only entries equal to a code of a platform returned by MeltaZaManager.getPlatforms().
 * Until custom info has been set, getCustomInfo returns a clone of the defaults. Each shared
 * object is locked on itself, and the volatile flags let readers skip the lock once loading is
 * done.
 */
package account.login.util;

import com.renvozo.library.account.bean.MeltaZaConfigBean;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.util.MeltaZaLog;

import account.huawei.HuaweiUtils;
import app.account.core.MeltaZaManager;
import app.account.ui.JsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 登录页面各平台图标顺序配置
 */
public class LoginPlatformIconConfig {

    /**
     * Default icon order, written only by initDefaults and used as its own lock; the reference is
     * final, but its page fields are replaced whenever initDefaults runs.
     */
    public static final MeltaZaConfigBean.IconInfo sDefaultInfo;
    /**
     * Custom icon order filled by setIconInfo and used as its own lock; its page fields stay at
     * their initial values until setIconInfo copies non-null pages in.
     */
    public static final MeltaZaConfigBean.IconInfo sCustomInfo;
    /**
     * Volatile so the unlocked check in getDefaultInfo sees the value set at the end of
     * initDefaults without taking the lock.
     */
    public static volatile boolean defaultLoadingFlag;
    /**
     * Becomes true only in setIconInfo with a non-null info, and nothing in this class resets it.
     */
    public static volatile boolean customLoadingFlag;

    static {
        defaultLoadingFlag = false;
        customLoadingFlag = false;
        sDefaultInfo = new MeltaZaConfigBean.IconInfo();
        sCustomInfo = new MeltaZaConfigBean.IconInfo();

        // Runs once at class load, so defaultLoadingFlag is already true before any getter can be
        // called.
        initDefaults();
    }

    /**
     * 预热初始化
     */
    public static void warmUp() {
    }

    /**
     * Double-checked read: the fast path returns without locking once the flag is set, and the
     * locked path rebuilds the defaults only if they are still missing.
     */
    public static MeltaZaConfigBean.IconInfo getDefaultInfo() {
        if (defaultLoadingFlag) {
            return sDefaultInfo;
        } else {
            synchronized (sDefaultInfo) {
                if (!defaultLoadingFlag) {
                    initDefaults();
                }
                return sDefaultInfo;
            }
        }
    }

    /**
     * Until setIconInfo has run, this returns a fresh clone of the defaults rather than
     * sCustomInfo, so changes made to the result do not reach sCustomInfo. It takes the
     * sCustomInfo lock and then, through getDefaultInfo, possibly the sDefaultInfo lock, in that
     * order.
     */
    public static MeltaZaConfigBean.IconInfo getCustomInfo() {
        if (customLoadingFlag) {
            return sCustomInfo;
        } else {
            synchronized (sCustomInfo) {
                if (!customLoadingFlag) {
                    try {
                        return (MeltaZaConfigBean.IconInfo) getDefaultInfo().clone();
                    } catch (CloneNotSupportedException e) {
                        // If cloning fails, control falls through and returns sCustomInfo even
                        // though it was never set.
                        e.printStackTrace();
                    }
                }
                return sCustomInfo;
            }
        }
    }

    /**
     * Replaces every page object with a new EnAndZh, so a repeated call discards earlier values.
     * In both tables page_login.en and page_email.zh are empty; the supported-device table also
     * includes 111 in each non-empty list.
     */
    public static void initDefaults() {
        synchronized (sDefaultInfo) {
            sDefaultInfo.page_login = new MeltaZaConfigBean.EnAndZh();
            sDefaultInfo.page_sms = new MeltaZaConfigBean.EnAndZh();
            sDefaultInfo.page_phone = new MeltaZaConfigBean.EnAndZh();
            sDefaultInfo.page_ex_login_history = new MeltaZaConfigBean.EnAndZh();
            sDefaultInfo.page_email = new MeltaZaConfigBean.EnAndZh();
            sDefaultInfo.page_safety = new MeltaZaConfigBean.EnAndZh();

            //登录页
            sDefaultInfo.page_login.en = "";
            if (HuaweiUtils.isHuaweiSupported()) {
                sDefaultInfo.page_login.zh = "103,101,107,102,111,104,105";
                //短信登录
                sDefaultInfo.page_sms.en = "104,105,108,102,111,103,101";
                sDefaultInfo.page_sms.zh = "103,101,108,102,111,104,105";
                //手机登录
                sDefaultInfo.page_phone.en = "104,105,106,102,111,103,101";
                sDefaultInfo.page_phone.zh = "103,101,102,104,111,105";
                sDefaultInfo.page_ex_login_history.en = "104,105,107,102,111";
                sDefaultInfo.page_ex_login_history.zh = "103,101,107,102,111";
                //邮箱登录页
                sDefaultInfo.page_email.en = "104,105,108,102,111,103,101";
                sDefaultInfo.page_email.zh = "";
                sDefaultInfo.page_safety.en = "104,105,102,103,111,101";
                sDefaultInfo.page_safety.zh = "103,101,102,104,111,105";
            } else {
                //登录页
                sDefaultInfo.page_login.zh = "103,101,107,102,104,105";
                //短信登录
                sDefaultInfo.page_sms.en = "104,105,108,102,103,101";
                sDefaultInfo.page_sms.zh = "103,101,108,102,104,105";
                //手机登录
                sDefaultInfo.page_phone.en = "104,105,106,102,103,101";
                sDefaultInfo.page_phone.zh = "103,101,102,104,105";
                sDefaultInfo.page_ex_login_history.en = "104,105,107,102";
                sDefaultInfo.page_ex_login_history.zh = "103,101,107,102";
                //邮箱登录页
                sDefaultInfo.page_email.en = "104,105,108,102,103,101";
                sDefaultInfo.page_email.zh = "";
                sDefaultInfo.page_safety.en = "104,105,102,103,101";
                sDefaultInfo.page_safety.zh = "103,101,102,104,105";
            }
            // Set last, under the lock, so the unlocked reader in getDefaultInfo never sees the
            // flag before the tables are complete.
            defaultLoadingFlag = true;
        }
    }

    /**
     * Returns a new list in the original order that holds only non-null entries found in
     * allowedSet, and leaves oriList unchanged. For example, ["103","101","107"] with
     * {"101","103"} gives ["103","101"]. A null or empty list, or an empty set, returns oriList
     * itself, so no filtering happens. allowedSet must be non-null.
     */
    public static List<String> filterList(List<String> oriList, HashSet<String> allowedSet) {
        if (oriList == null || oriList.isEmpty() || allowedSet.isEmpty()) {
            return oriList;
        }
        List<String> list = new ArrayList<String>(oriList);
        Iterator<String> iter = list.iterator();
        while (iter.hasNext()) {
            String s = iter.next();
            if (s == null || !allowedSet.contains(s)) {
                iter.remove();
            }
        }
        return list;
    }

    /**
     * A null info changes nothing and skips logging, but the filter step below still runs.
     */
    public static void setIconInfo(MeltaZaConfigBean.IconInfo info) {
        if (info != null) {
            // Only non-null pages are copied, so a partial update keeps the earlier values of the
            // other pages. The page objects are stored by reference, not copied.
            synchronized (sCustomInfo) {
                if (info.page_safety != null) {
                    sCustomInfo.page_safety = info.page_safety;
                }
                if (info.page_email != null) {
                    sCustomInfo.page_email = info.page_email;
                }
                if (info.page_ex_login_history != null) {
                    sCustomInfo.page_ex_login_history = info.page_ex_login_history;
                }
                if (info.page_phone != null) {
                    sCustomInfo.page_phone = info.page_phone;
                }
                if (info.page_sms != null) {
                    sCustomInfo.page_sms = info.page_sms;
                }
                if (info.page_login != null) {
                    sCustomInfo.page_login = info.page_login;
                }
                customLoadingFlag = true;
            }
        }
        if (info != null && MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("setIconInfo:\n" + JsonUtils.toJson(info) + "\n");
        }

        // The lock is reentrant, so filterByPlatforms can lock sCustomInfo again while it is
        // already held here.
        synchronized (sCustomInfo) {
            filterByPlatforms();
        }
    }

    /**
     * 过滤本地没有集成的支持平台登录登录项
     */
    public static void filterByPlatforms() {
        // If getPlatforms returns null or an empty list, codes stays empty and filterList then
        // returns every list unfiltered.
        HashSet<String> codes = new HashSet<>();
        // Fetched before the lock. Before custom info is set this is a clone of the defaults, so
        // the filtering below changes only that copy.
        MeltaZaConfigBean.IconInfo iconInfo = getCustomInfo();
        List<MeltaZaPlatform> list = MeltaZaManager.getPlatforms();
        if (list != null && !list.isEmpty()) {
            for (MeltaZaPlatform platform : list) {
                // Codes are compared as decimal strings, which is the same form as the entries in
                // the lists.
                codes.add(String.valueOf(platform.getCode()));
            }
        }

        synchronized (sCustomInfo) {
            List<String> enList;
            List<String> zhList;
            enList = iconInfo.page_email.getEn();
            zhList = iconInfo.page_email.getZh();
            iconInfo.page_email.setEn(filterList(enList, codes));
            iconInfo.page_email.setZh(filterList(zhList, codes));

            enList = iconInfo.page_ex_login_history.getEn();
            zhList = iconInfo.page_ex_login_history.getZh();
            iconInfo.page_ex_login_history.setEn(filterList(enList, codes));
            iconInfo.page_ex_login_history.setZh(filterList(zhList, codes));

            enList = iconInfo.page_login.getEn();
            zhList = iconInfo.page_login.getZh();
            iconInfo.page_login.setZh(filterList(zhList, codes));
            iconInfo.page_login.setEn(filterList(enList, codes));

            enList = iconInfo.page_phone.getEn();
            zhList = iconInfo.page_phone.getZh();
            iconInfo.page_phone.setEn(filterList(enList, codes));
            iconInfo.page_phone.setZh(filterList(zhList, codes));

            enList = iconInfo.page_safety.getEn();
            zhList = iconInfo.page_safety.getZh();
            iconInfo.page_safety.setEn(filterList(enList, codes));
            iconInfo.page_safety.setZh(filterList(zhList, codes));

            enList = iconInfo.page_sms.getEn();
            zhList = iconInfo.page_sms.getZh();
            iconInfo.page_sms.setEn(filterList(enList, codes));
            iconInfo.page_sms.setZh(filterList(zhList, codes));
        }
    }
}
