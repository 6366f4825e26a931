/*
 * Static helpers for the push code. They resolve the component that handles an intent, read a
 * system property as an API level, compute a notification status value, probe whether a named
 * process runs, check that a connection library can be called, and keep empty marker files named
 * after tokens. writeTokenFile creates the marker files and deleteTokenFiles removes them, so both
 * must build the same path: token directory, then package name, then the reversed token. Several
 * methods catch their failures and return a fallback value instead of throwing.
 */
package app.push.core;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.hubble.Hubble;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

public class PushHelper {
    public static Field cachedAppOpsField;
    public static Field cachedSdkField;
    public static Field cachedOpField;
    static {
        String.valueOf("Huawei").toLowerCase();
        String.valueOf("Honor").toLowerCase();
    }

    /**
     * Finds an activity in packageName that handles the light-push action with the DEFAULT
     * category. Returns its (package, class name) pair, or null if there is none.
     */
    public static Pair<String, String> resolveLightPushReceiver(Context context, String packageName) {
        Intent intent = new Intent("action.send.light.push");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage(packageName);
        return resolveActivityInfo(context, intent);
    }

    /**
     * Reads a system property through the hidden SystemProperties.get method via reflection and
     * parses it as an int. Any failure, such as a missing class, an empty value or a non-numeric
     * string, gives 0.
     */
    public static int getEmuiApiLevel(Context context) {
        int result = 0;
        try {
            Class classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", new Class<?>[]{String.class});
            String value =
                    (String) getMethod.invoke(classType, new Object[]{"ro.build.hw_emui_api_level"});
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 通知已开启且 showNewNotification 为 1 时返回 0，否则返回 1
     */
    public static int getNotificationStatus(Context context) {
        // Result rule: 0 only when notifications are enabled and PushConfig's showNewNotification
        // is 1, and 1 in every other case. Example: enabled with showNewNotification 0 gives 1.
        boolean enabled;
        // From Android N on, the platform query is used; if it throws, notifications are treated
        // as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                enabled = mNotificationManager.areNotificationsEnabled();
            } catch (Throwable e) {
                enabled = true;
            }
        } else {
            // Before N, the post-notification app-op is checked through reflection on
            // AppOpsManager, and enabled means the result equals MODE_ALLOWED. Any reflection
            // failure falls back to enabled.
            enabled = true;
            AppOpsManager appOps =
                (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class<?> appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass
                    .getMethod("checkOpNoThrow",
                        new Class[]{int.class, int.class, String.class});
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (int) opPostNotificationValue.get(Integer.class);
                Object result = checkOpNoThrowMethod.invoke(appOps, value, uid, pkg);
                enabled = ((int) result == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                enabled = true;
            }
        }
        if (enabled) {
            if (PushConfig.getInstance().getShowNewNotification() == 1) {
                return 0;
            }
        } else {
            return 1;
        }
        return 1;
    }

    /**
     * 判断进程是否正在运行
     *
     * @param processName 　进程名
     * @return true表示进程已经启动 false 进程未启动
     */
    public static boolean isProcessRunning(Context context, String processName) {
        // Runs up to four probes in order, each only while nothing has matched yet. They check the
        // process names of running services, the names of running app processes, the base-activity
        // packages of running tasks, and finally a shell command. The first two accept a substring
        // match, so "com.example.app" also matches "com.example.app:push". The task probe needs
        // the package name to equal processName exactly.
        boolean isRunning = false;
        // 1.获取活动管理器
        ActivityManager am =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 2.获取运行的服务,最多返回200个正在运行的服务。
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(200);
        if (runningServices.size() > 0) {
            // 3. 获取服务的名称 ，遍历集合判断
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                String serviceProcessName =
                    runningServiceInfo.process; // 获取进程名称
                // 4. 判断进程名称 是否包含指定的进程
                // 如果包含 : 进程存活 返回true 否则返回false
                if (serviceProcessName != null) {
                    if (serviceProcessName.contains(processName)) {
                        isRunning = true;
                        break;
                    }
                }
            }
        }
        if (!isRunning) {
            ActivityManager am2 =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                am2.getRunningAppProcesses();
            if (runningAppProcesses != null && runningAppProcesses.size() != 0) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    String serviceProcessName =
                        runningAppProcessInfo.processName; // 获取进程名称
                    // 4. 判断进程名称 是否包含指定的进程
                    // 如果包含 : 进程存活 返回true 否则返回false
                    if (serviceProcessName != null) {
                        if (serviceProcessName.contains(processName)) {
                            isRunning = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!isRunning) {
            ActivityManager am3 = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am3.getRunningTasks(100);
            if (tasks != null && tasks.size() > 0) {
                for (ActivityManager.RunningTaskInfo pp : tasks) {
                    if (pp.baseActivity.getPackageName().equals(processName)) {
                        isRunning = true;
                        break;
                    }
                }
            }
        }
        // The shell probe runs only for a non-empty name. From N on it uses pidof, and any
        // non-empty output counts as running. On earlier versions ps receives at most the last 15
        // characters of the name, and its output must contain the full name.
        if (!isRunning && !TextUtils.isEmpty(processName)) {
            String cmd;
            boolean checkPidOf = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cmd = "pidof " + processName;
                checkPidOf = true;
            } else {
                // Example: "com.example.app:push" has 20 characters, so ps receives its last 15,
                // "xample.app:push".
                cmd = "ps " + processName.substring(Math.max(0, processName.length() - 15), processName.length());
            }
            Process p = null;
            BufferedSource input = null;
            try {
                p = Runtime.getRuntime().exec(cmd);
                input = Okio.buffer(Okio.source(p.getInputStream()));
                String str = input.readUtf8();
                if (!TextUtils.isEmpty(str)) {
                    if (checkPidOf) {
                        isRunning = true;
                    } else {
                        isRunning = str.contains(processName);
                    }
                }
            } catch (Exception e) {
                PushLog.getLogger().e("process running", e);
            } finally {
                // The output stream is closed and the child process destroyed on every path,
                // including after an exception.
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (p != null) {
                    p.destroy();
                }
            }
        }
        return isRunning;
    }

    /**
     * Returns true if the library's buildConnection call, given null arguments and an empty array,
     * completes. Any Throwable, errors included, makes it false and is logged.
     */
    public static boolean isHubbleSupported() {
        boolean isHubbleSupport;
        try {
            Hubble.buildConnection(
                null,
                null,
                new String[0]
            );
            isHubbleSupport = true;
        } catch (Throwable e) {
            isHubbleSupport = false;
            PushLog.getLogger().e("isHubbleSupport=false" + e.getMessage());
        }
        return isHubbleSupport;
    }

    /**
     * Returns the package and class name of the first activity that matches the intent, queried
     * with MATCH_ALL, or null when nothing matches. Further matches are ignored.
     */
    public static Pair<String, String> resolveActivityInfo(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (resolveInfoList == null || resolveInfoList.size() == 0) {
            return null;
        }
        ResolveInfo resolveInfo = resolveInfoList.get(0);
        return new Pair<>(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
    }

    /**
     * Same lookup as resolveActivityInfo, but for services.
     */
    public static Pair<String, String> resolveServiceInfo(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(intent, PackageManager.MATCH_ALL);
        if (resolveInfoList == null || resolveInfoList.size() == 0) {
            return null;
        }
        ResolveInfo resolveInfo = resolveInfoList.get(0);
        return new Pair<>(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name);
    }

    /**
     * Creates an empty marker file named after the reversed token, under the token directory plus
     * the package name. Example: token "ab12" gives file "21ba". A null context or an empty token
     * does nothing, an existing file is left alone, and errors are only logged.
     */
    public static void writeTokenFile(Context context, String token) {

        if(context == null){
            return;
        }

        if(TextUtils.isEmpty(token)){
            return;
        }

        String dir = PushContext.getTokenDirectory(context) + File.separator + context.getPackageName();

        String name = new StringBuilder(token).reverse().toString();

        String tokenPath = dir + File.separator + name;

        try {
            File tokenDir = new File(dir);
            if (!tokenDir.exists()) {
                tokenDir.mkdirs();
            }
            File tokeFile = new File(tokenPath);
            if (!tokeFile.exists()) {
                boolean result = tokeFile.createNewFile();
                PushLog.getLogger().d("writeToken2SDCard result=" + result);
            }
        } catch (Throwable e) {
            PushLog.getLogger().e("writeToken2SDCard error" + e.getClass().getName() + " " + e.getMessage());
        }
    }

    /**
     * Deletes the marker file for each token, building the path exactly as writeTokenFile does.
     * Missing files are skipped. One exception ends the loop, which leaves the files of the
     * remaining tokens in place.
     */
    public static void deleteTokenFiles(Context context, List<String> tokens) {

        if(context == null){
            return;
        }

        if(tokens == null || tokens.size() == 0){
            return;
        }

        try{
            for(String token : tokens) {
                String name = new StringBuilder(token).reverse().toString();
                String dir = PushContext.getTokenDirectory(context) + File.separator + context.getPackageName();
                String tokenPath = dir + File.separator + name;
                File tokeFile = new File(tokenPath);

                if(tokeFile.exists()) {
                    boolean result = tokeFile.delete();
                    PushLog.getLogger().d("deleteTokenAtSDCard result=" + result + " token=" + token);
                }
            }
        }catch(Throwable e){
            PushLog.getLogger().e("deleteTokenAtSDCard error" + e.getClass().getName() + " " + e.getMessage());
        }
    }
}
