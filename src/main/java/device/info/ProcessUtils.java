/*
 * Finds the current process name, decides whether this is the app's main process, and reports
 * locale, package info and 64-bit status. isMainProcess is the core. It tries a chain of sources
 * for the name, from the public API on Android P and later, through hidden ActivityThread methods
 * and the /proc cmdline file, down to the ActivityManager process list. It stores the result in
 * the static cachedProcessName so later calls skip the lookup. getPackageInfo2 also writes the
 * version name into a static field on SdkHelper.
 */
package device.info;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;

import app.core2.TeemoContext;
import app.sdk.helper.SdkHelper;
import app.common.util2.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * 进程信息.
 */
public final class ProcessUtils
{

    /**
     * 缓存的进程名.
     */
    public static String cachedProcessName;

    /**
     * 根据pid.
     *
     * @param context 上下文.
     * @return 进程名.
     */
    public static String getProcessName(Context context)
    {
        // Looks up this process's pid in the ActivityManager list; returns null when the service,
        // the list or a matching entry is missing.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null)
        {
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos != null && !processInfos.isEmpty())
            {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos)
                {
                    if (processInfo.pid == pid)
                    {
                        return processInfo.processName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 从proc中获取当前进程名.
     *
     * @return 进程名或null.
     */
    public static String getProcessNameFromFile()
    {
        BufferedReader br = null;
        final long time = System.currentTimeMillis();
        try
        {
            // cmdline holds the process name padded with NUL bytes, and trim strips trailing NULs
            // because they sort below the space character.
            File cmdline = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            br = new BufferedReader(new FileReader(cmdline));
            // If the file is empty, readLine returns null and trim throws, which the catch turns
            // into a null result.
            return br.readLine().trim();
        }
        catch (Exception ignored)
        {} finally
        {
            SdkHelper.closeQuietly(br);
            // Logs the elapsed read time at error level on every call, whether the read succeeded
            // or failed.
            Log.e("QMK", "getCurrentProcessNameByFileUnLock current time:" + (System.currentTimeMillis() - time));
        }
        return null;
    }

    /**
     * 获取当前区域
     * @return 区域代码
     */
    public static String getLocaleTag() {
        final TeemoContext t = TeemoContext.getInstance();
        final String[] languageCountry;
        if (t != null && t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES)) {
            // 获取真实区域代码
            Locale currentLocale = Locale.getDefault();
            String language = currentLocale.getLanguage();
            String country = currentLocale.getCountry();
            // An empty language or country becomes "Non": a zh-CN locale gives "zh_CN", and
            // English with no region gives "en_Non".
            language = TextUtils.isEmpty(language) ? "Non" : language;
            country = TextUtils.isEmpty(country) ? "Non" : country;
            languageCountry = new String[]{language, country};
        } else {
            // 不允许时：Non_Non
            languageCountry = new String[]{"Non", "Non"};
        }
        return languageCountry[0] + "_" + languageCountry[1];
    }

    /**
     * 获取包信息 2.
     *
     * @param context 上下文.
     * @param flags 查询标志.
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo2(Context context, int flags)
    {
        try
        {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            // Any failure, including a missing package, returns null instead of throwing.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, flags);
            if (packageInfo != null)
            {
                CommonUtils.getVersionCodeFromInfo(packageInfo);
                // Each successful call also overwrites the globally cached version name.
                SdkHelper.cachedVersionName = CommonUtils.getVersionNameFromInfo(packageInfo);
            }
            return packageInfo;
        }
        catch (Exception ignored)
        {
            return null;
        }
    }

    /**
     * 检查是否为主进程.
     *
     * @param applicationContext 上下文.
     * @param deepTryGet 尝试使用更多手段获取进程名.
     * @return true为主进程.
     */
    public static boolean isMainProcess(Context applicationContext, boolean deepTryGet)
    {
        String processName = null;
        // The lookup runs only while nothing is cached; once cachedProcessName is set, every later
        // call takes the final else branch.
        if (cachedProcessName == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            // Public API on Android P and later, with no further fallback on these versions. A
            // null result leaves the cache empty, so the next call asks again.
            processName = Application.getProcessName();
            cachedProcessName = processName;
        }
        else if (cachedProcessName == null)
        {
            try
            {
                final Class<?> ActivityThread = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader());
                String _processName = null;

                try
                {
                    // First attempt: the static ActivityThread.currentProcessName().
                    final Method currentProcessName = ActivityThread.getDeclaredMethod("currentProcessName");
                    currentProcessName.setAccessible(true);
                    final Object result = currentProcessName.invoke(null);
                    if (result instanceof String)
                    {
                        cachedProcessName = (String) result;
                        _processName = cachedProcessName;
                        processName = cachedProcessName;
                    }
                }
                catch (Throwable tc)
                {
                    // ignore
                }

                if (_processName == null)
                {
                    // Second attempt: getProcessName on the current ActivityThread instance. An
                    // exception while getting that instance skips all later steps in this try
                    // block.
                    final Method currentActivityThread = ActivityThread.getDeclaredMethod("currentActivityThread");
                    currentActivityThread.setAccessible(true);
                    final Object activityThread = currentActivityThread.invoke(null);

                    try
                    {
                        final Method getProcessName = ActivityThread.getDeclaredMethod("getProcessName");
                        getProcessName.setAccessible(true);
                        Object result = getProcessName.invoke(activityThread);
                        if (result instanceof String)
                        {
                            cachedProcessName = (String) result;
                            _processName = cachedProcessName;
                            processName = cachedProcessName;
                        }
                    }
                    catch (Throwable ok)
                    {
                        // ignore
                    }

                    if (_processName == null)
                    {
                        // 前面方法失败，则尝试从文件中读取
                        cachedProcessName = getProcessNameFromFile();
                        // The file result is stored even when it is null, leaving the cache unset
                        // for the next call.
                        if (!TextUtils.isEmpty(cachedProcessName))
                        {
                            processName = cachedProcessName;
                        }
                        else if (applicationContext == null)
                        {
                            if (!deepTryGet)
                            {
                                // With neither a context nor deep lookup, the process is treated
                                // as main right away.
                                return true;
                            }
                            // 通过系统 Context 查询进程名
                            final Method getSystemContext = ActivityThread.getDeclaredMethod("getSystemContext");
                            getSystemContext.setAccessible(true);
                            final Object systemContext = getSystemContext.invoke(activityThread);
                            if (systemContext instanceof Context)
                            {
                                // Queries the ActivityManager list through the system context
                                // taken from ActivityThread.
                                final String _name = getProcessName((Context) systemContext);
                                if (_name != null)
                                {
                                    cachedProcessName = processName = _name;
                                }
                            }
                        }// End of if applicationContext == null/else.
                    }// End of if _processName == null
                }// End of if _processName == null
            }
            catch (Throwable ok)
            {
                // ignore
            }

            // Last resort when every earlier step found nothing. With a context and deepTryGet it
            // queries ActivityManager; without a context it falls back to whatever is cached.
            if (processName == null)
            {
                if (applicationContext != null)
                {
                    if (deepTryGet)
                    {
                        processName = getProcessName(applicationContext);
                        if (processName != null)
                        {
                            cachedProcessName = processName;
                        }
                        else
                        {
                            processName = cachedProcessName;
                        }
                    }
                }// End of if applicationContext == null/else
                else
                {
                    processName = cachedProcessName;
                }
            }// End of if processName == null
        }// End of if Build.VERSION.SDK_INT...../else
        else
        {
            // 使用缓存值
            processName = cachedProcessName;
        }

        // An unknown name counts as the main process, so callers default to main-process
        // behaviour.
        if (processName == null || processName.length() <= 0)
        {
            return true;
        }

        // Without a context the process is reported as main. The manifest
        // process name is compared first, and the package name is the fallback when that field is
        // null.
        if (applicationContext == null)
        {
            return true;
        }
        ApplicationInfo appInfo = applicationContext.getApplicationInfo();
        // With processName com.example.app, a process named com.example.app:push compares unequal
        // and returns false.
        String packageName = appInfo.processName;
        if (packageName == null)
        {
            packageName = applicationContext.getPackageName();
        }

        return packageName.equals(processName);
    }

    /**
     * 检查是否64位
     *
     * @param context 上下文
     * @return true 为 64 位.
     */
    public static boolean is64Bit(Context context)
    {
        try
        {
            ClassLoader loader = context.getApplicationContext().getClassLoader();

            // Gets the path of the ART runtime library through the hidden findLibrary; a path
            // under a lib64 directory means the process runs 64-bit.
            final Method findLibrary = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            findLibrary.setAccessible(true);
            Object so = findLibrary.invoke(loader, "art");
            // A successful call that returns no path gives false without consulting the ABI list.
            return so instanceof String && ((String) so).contains("lib64");
        }
        catch (Exception e)
        {
            // 反射失败时根据支持的 ABI 判断
        }

        // The fallback matches only ABI names containing arm64, such as arm64-v8a.
        for (String abi : Build.SUPPORTED_ABIS)
        {
            if (abi != null && abi.contains("arm64"))
            {
                return true;
            }
        }
        return false;
    }
}
