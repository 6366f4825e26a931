/*
 * Keeps SSO data for the current login in two places. One is a serialized AccountSSOBean file
 * under the app's external files directory. The other is an AccountManager account whose password
 * is the bean's JSON, visible to installed SSO apps signed with the same certificate. writeSsoFile
 * signs the bean, writes the file and then registers the account, and cacheSsoAsync runs that on
 * ThreadPools.executor. restoreSsoData rebuilds a bean from the current token and client id.
 * refreshSsoCache deletes the file and removes the accounts.
 */
package app.account.sso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.sso.AccountSSOBean;
import com.renvozo.library.account.sso.AccountSSOQuery;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import app.account.sso2.SsoAppFinder;
import app.account.ui.ThreadPools;
import app.account.ui.JsonUtils;
import app.common.util.CommonUtils;
import app.util.HashUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * sso 相关工具类
 */
public class SsoCache {
    /**
     * %1$s takes a package name. For example, com.example.app gives <external
     * storage>/Android/data/com.example.app/files/webH5/uuid. The storage root is read once, when
     * the class loads.
     */
    public static final String uuidPathFormat = Environment.getExternalStorageDirectory() + "/Android/data/%1$s/files/webH5/uuid";
    /**
     * Parent directory of the uuid file; writeSsoFile makes sure it exists before writing.
     */
    public static final String dirPathFormat = Environment.getExternalStorageDirectory() + "/Android/data/%1$s/files/webH5";
    /**
     * Maps each package allowed to see the account to visibility 1, which is
     * AccountManager.VISIBILITY_VISIBLE. This static map is cleared and refilled inside the
     * synchronized addAccountToManager.
     */
    public static final HashMap<String, Integer> ssoPackages = new HashMap<>();

    /**
     * 删除缓存文件并移除系统中的账号
     */
    public static void refreshSsoCache() {
        // Both steps run off the calling thread, with the file deleted before the accounts are
        // removed.
        ThreadPools.executor.execute(() -> {
            CommonUtils.deleteFileByPath(getUuidPath(BaseApplication.getApplication().getPackageName()));
            removeOldAccounts();
        });
    }

    /**
     * 获取应用对应的缓存文件地址
     *
     * @param packageName 包名
     * @return 文件路径
     */
    public static String getUuidPath(String packageName) {
        return String.format(uuidPathFormat, packageName);
    }

    /**
     * 写入sso 信息到文件
     *
     * @param ssoBean sso 数据
     */
    public static void writeSsoFile(AccountSSOBean ssoBean) {
        // The signature is a hash of access token plus client id. It is set on the caller's own
        // bean before serialization, so both the file and the account JSON carry it.
        ssoBean.setSig(HashUtil.hash(ssoBean.getAccess_token() + ssoBean.getClient_id()));
        String packageName = BaseApplication.getApplication().getPackageName();
        CommonUtils.ensureDirectory(String.format(dirPathFormat, packageName));
        String uuidPath = getUuidPath(BaseApplication.getApplication().getPackageName());
        ObjectOutputStream out = null;
        FileOutputStream fileOut = null;
        try {
            File ssoFile = new File(uuidPath);
            if (!ssoFile.exists()) {
                ssoFile.createNewFile();
            }
            fileOut = new FileOutputStream(ssoFile);
            out = new ObjectOutputStream(fileOut);
            // Requires AccountSSOBean to be Serializable. Any failure is only logged, and the
            // method still goes on to register the account.
            out.writeObject(ssoBean);
            out.flush();
        } catch (Exception e) {
            Debug.a(e);
        } finally {
            // Closing the ObjectOutputStream also closes the file stream. fileOut is closed on its
            // own only when the object stream was never created.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Debug.a(e);
                }
            } else if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    Debug.a(e);
                }
            }
        }

        // Runs even when the file write failed, so the account can exist without a cache file.
        addAccountToManager(ssoBean);
    }

    public static void removeOldAccounts() {
        //从 AccountManager 移除当前应用的账号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Application application = BaseApplication.getApplication();
            String appPackageName = application.getPackageName();
            AccountManager accountManager = (AccountManager) application.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] accounts = null;
            try {
                // The account type is the package name, queried as this package. A failure leaves
                // accounts null, which ends the method below.
                accounts = accountManager.getAccountsByTypeForPackage(appPackageName, appPackageName);
            } catch (Exception e) {
                MeltaZaLog.warn(e.toString());
            }
            MeltaZaLog.debug("removeAccountToAccountManager " + Arrays.toString(accounts));
            if (accounts == null || accounts.length == 0) {
                return;
            }

            // Each removal has its own try, so one failure does not stop the others.
            for (Account account : accounts) {
                try {
                    MeltaZaLog.debug("removeAccountToAccountManager1 ");
                    boolean remove = accountManager.removeAccountExplicitly(account);
                    MeltaZaLog.debug("removeAccountToAccountManager " + remove);
                } catch (Exception e) {
                    MeltaZaLog.warn(e.toString());
                }
            }
        }
    }

    /**
     * 恢复sso用户的数据
     *
     * @param context 上下文
     */
    public static void restoreSsoData(Context context) {
        String token = MeltaZaManager.getAccessToken();
        String clientId = MeltaZaManager.getClientId();
        // Without both a token and a client id there is no login to restore, so neither file nor
        // account is touched.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(clientId)) {
            return;
        }
        AccountSSOBean ssoBean = new AccountSSOBean();
        // Both values are stored in mtEncode form, as expected by the file and account readers.
        String encodedToken = SdkHelper.mtEncode(token, true);
        String encodedClientId = SdkHelper.mtEncode(clientId, true);
        ssoBean.setAccess_token(encodedToken);
        ssoBean.setClient_id(encodedClientId);
        String uuidPath = getUuidPath(context.getPackageName());
        File file = new File(uuidPath);
        // An existing file is left as is, and only the system account is registered again.
        if (file.exists()) {
            addAccountToManager(ssoBean);
        } else {
            // A missing file schedules an async write, which also registers the account, and
            // reports an SSO error.
            cacheSsoAsync(ssoBean);
            MeltaZaLog.error("restore sso data from cache");
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.SSO,
                    AccountLogReport.Field.ERROR_INFO, "SSOFile", clientId);
        }
    }

    // 将当前用户账号写入系统，（8O以上）
    public static synchronized void addAccountToManager(AccountSSOBean ssoBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Old accounts are removed first, so addAccountExplicitly does not fail on an existing
            // account. The new account is named after the app label, and its type is the package
            // name.
            removeOldAccounts();
            Application application = BaseApplication.getApplication();
            String appPackageName = application.getPackageName();
            AccountManager accountManager = (AccountManager) application.getSystemService(Context.ACCOUNT_SERVICE);
            Account account = new Account(application.getString(application.getApplicationInfo().labelRes), appPackageName);


            SsoAppFinder ssoAppFinder = new SsoAppFinder();
            List<AccountSSOQuery> list = ssoAppFinder.findSsoApps();

            String accountData = JsonUtils.toJson(ssoBean);
            MeltaZaLog.debug("writeAccountToAccountManager ");

            ssoPackages.clear();
            if (list != null && list.size() > 0) {
                for (AccountSSOQuery ssoQuery : list) {
                    // only apps signed with this app's certificate may see the account
                    if (application.getPackageManager().checkSignatures(appPackageName, ssoQuery.getPackageName()) == PackageManager.SIGNATURE_MATCH) {
                        ssoPackages.put(ssoQuery.getPackageName(), 1);
                    }
                }
            }
            try {
                MeltaZaLog.debug("writeAccountToAccountManager1 ");
                // The bean JSON goes in as the account password with empty user data. ssoPackages
                // limits visibility to the matching-signature apps found above.
                boolean result = accountManager.addAccountExplicitly(account, accountData, new Bundle(), ssoPackages);
                MeltaZaLog.debug("writeAccountToAccountManager " + result);

            } catch (Exception e) {
                MeltaZaLog.warn(e.toString());
            }
        }
    }

    /**
     * 缓存sso数据到文件,异步执行
     *
     * @param ssoBean sso 数据
     * @return boolean 是否已提交写入任务
     */
    public static boolean cacheSsoAsync(AccountSSOBean ssoBean) {
        // No token means nothing is scheduled and false is returned. A true result only means the
        // write was submitted, not that it finished.
        if (TextUtils.isEmpty(ssoBean.getAccess_token())) {
            return false;
        }
        ThreadPools.executor.execute(() -> {
            writeSsoFile(ssoBean);
        });
        return true;
    }
}
