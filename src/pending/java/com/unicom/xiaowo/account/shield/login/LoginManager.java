/*
 * Acts as the process-wide entry point for the one-tap login flow. A lazily created singleton
 * holds the page and theme configuration, the registered custom views and the custom-control hook,
 * and hands them back through its getters. initSdk first reads and verifies a plugin payload and
 * persists either that payload or default bytes. Only when that step finishes without an exception
 * does it load a class through the plugin class loader and call its getInstance and init
 * reflectively. Token requests go to a fresh TokenFetcher per call, whose JSON string result is
 * passed unchanged to the caller's ResultListener. openLoginPage stores the listener statically
 * and the configs on the instance before starting LoginActivity.
 */
package com.unicom.xiaowo.account.shield.login;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.CustomInterface;
import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.LoginRegisterViewConfig;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.util.ChannelManager;
import com.unicom.xiaowo.account.shield.util.ChatIdConverter;
import com.unicom.xiaowo.account.shield.util.ClearTokenCallback;
import com.unicom.xiaowo.account.shield.util.ConfigHolder;
import com.unicom.xiaowo.account.shield.util.LightPushHandler;
import com.unicom.xiaowo.account.shield.util.PushConfig;
import com.unicom.xiaowo.account.shield.ui.LoginActivity;
import com.unicom.xiaowo.account.shield.resource.AnimationUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录管理器 - API 门面
 * <p>
 * 封装登录流程的核心能力：
 * 1. SDK 初始化
 * 2. 获取 AccessCode（用于获取手机号）
 * 3. 打开一键登录界面
 * 4. 注册自定义视图配置
 */
public class LoginManager {

    /**
     * 单例
     */
    public static volatile LoginManager instance;

    /**
     * 结果监听器
     */
    public static ResultListener resultListener;

    /**
     * UI 主题配置
     */
    public LoginThemeConfig themeConfig = null;

    /**
     * 页面配置
     */
    public LoginPageConfig pageConfig = null;

    /**
     * 自定义视图配置
     */
    public HashMap<String, LoginRegisterViewConfig> registerViewConfigs = new HashMap<>();

    /**
     * 自定义控件接口
     */
    public CustomInterface customInterface = null;

    /**
     * Double-checked locking: the volatile field keeps another thread from seeing a partly
     * constructed instance between the outer null check and the assignment.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 SDK
     *
     * @param context 上下文
     * @param appId   应用ID
     * @param appKey  应用密钥
     */
    public void initSdk(Context context, String appId, String appKey) {
        try {
            boolean success;

            // 加载插件
            success = loadAndVerifyPlugin(context);
            // loadAndVerifyPlugin returns false only when it threw; in that case the locally
            // stored plugin is removed instead of being initialised.
            if (success) {
                initRemoteSdk(context, appId, appKey);
            } else {
                ChatIdConverter.removeLocalPlugin(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 AccessCode（用于获取手机号）
     *
     * @param context  上下文
     * @param timeout  超时时间（毫秒）
     * @param tokenUse Token用途标识
     * @param listener 结果监听器
     */
    public void getAccessCode(final Context context, final int timeout, final int tokenUse,
                              final ResultListener listener) {
        // A new TokenFetcher per request means its timeout executor and one-shot ResultSender are
        // never shared between concurrent calls.
        new TokenFetcher().fetchToken(context, timeout, tokenUse, new TokenFetcher.ResultCallback() {
            @Override
            public void onResult(String result) {
                listener.onResult(result);
            }
        });
    }

    /**
     * 为指定应用获取 AccessCode
     *
     * @param context  上下文
     * @param timeout  超时时间（毫秒）
     * @param tokenUse Token用途标识
     * @param appId    应用ID
     * @param listener 结果监听器
     */
    public void getAccessCodeForApp(final Context context, final int timeout, final int tokenUse,
                                    String appId, final ResultListener listener) {
        // Same as getAccessCode, except the appId lets TokenFetcher switch to test mode when it
        // matches LightPushHandler.getTestNumber().
        new TokenFetcher().fetchTokenForApp(context, timeout, tokenUse, appId, new TokenFetcher.ResultCallback() {
            @Override
            public void onResult(String result) {
                listener.onResult(result);
            }
        });
    }


    /**
     * 打开一键登录页面
     *
     * @param context     上下文
     * @param pageConfig  页面配置
     * @param themeConfig 主题配置
     * @param listener    结果监听器
     */
    public void openLoginPage(final Context context, final LoginPageConfig pageConfig,
                              final LoginThemeConfig themeConfig, final ResultListener listener) {
        // At least one config is required because the animation names below come from pageConfig
        // or fall back to themeConfig; with both null the call logs and returns without ever
        // notifying the listener.
        if (pageConfig == null && themeConfig == null) {
            PushConfig.log("");
            return;
        }
        // 如果已经被调用过
        if (LightPushHandler.isAuthInProgress()) {
            notifyResult(listener, 10007, "");
            return;
        }

        // The listener and configs are stored before the activity is launched, so the getters
        // already return them by the time it runs.
        setResultListener(listener);
        this.pageConfig = pageConfig;
        this.themeConfig = themeConfig;

        try {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK is needed when the caller passes a non-Activity context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // pageConfig wins when both are set; themeConfig is read only when pageConfig is null,
            // and the earlier check guarantees themeConfig is then non-null.
            String authPageActIn = pageConfig != null ? pageConfig.getAuthPageActIn() : themeConfig.getAuthPageActIn();
            String authPageActOut = pageConfig != null ? pageConfig.getActivityOut() : themeConfig.getActivityOut();

            // A custom transition is applied only when both the enter and exit names are
            // non-empty; if either is missing, the activity starts with the default transition.
            if (TextUtils.isEmpty(authPageActIn) || TextUtils.isEmpty(authPageActOut)) {
                context.startActivity(intent);
            } else {
                ActivityOptions options = ActivityOptions.makeCustomAnimation(
                        context,
                        AnimationUtil.getAnimResId(context, authPageActIn),
                        AnimationUtil.getAnimResId(context, authPageActOut));
                g1.i.f.a.h(context, intent, options.toBundle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     *
     * @param context 上下文
     */
    public void release(Context context) {
        // Clears the static listener so later results do not reach a released caller, then
        // releases and clears the held config only if one exists.
        try {
            LoginManager.getInstance().setResultListener(null);
            if (ConfigHolder.getHolder().getConfig() != null) {
                ConfigHolder.getHolder().getConfig().release();
                ConfigHolder.getHolder().clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册自定义视图配置
     *
     * @param context    上下文
     * @param viewID     视图ID
     * @param viewConfig 视图配置
     */
    public void putRegisterViewConfig(Context context, String viewID, LoginRegisterViewConfig viewConfig) {
        try {
            // Empty view IDs and null configs are ignored without error; a repeated viewID
            // replaces the earlier config.
            if (TextUtils.isEmpty(viewID) || viewConfig == null) {
                return;
            }

            // The field is public and may have been set to null from outside, so the map is
            // recreated before use.
            if (registerViewConfigs == null) {
                registerViewConfigs = new HashMap<>();
            }
            registerViewConfigs.put(viewID, viewConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自定义控件接口
     *
     * @param customInterface 自定义接口
     */
    public void setCustomInterface(CustomInterface customInterface) {
        this.customInterface = customInterface;
    }

    /**
     * 获取自定义控件接口
     */
    public CustomInterface getCustomInterface() {
        return customInterface;
    }

    /**
     * 设置结果监听器
     *
     * @param listener 结果监听器
     */
    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * 获取页面配置
     */
    public LoginPageConfig getPageConfig() {
        return pageConfig;
    }

    /**
     * 获取主题配置
     */
    public LoginThemeConfig getThemeConfig() {
        // Lazily builds a default theme so this getter never returns null, unlike getPageConfig.
        if (themeConfig == null) {
            themeConfig = new LoginThemeConfig.Builder().build();
        }
        return themeConfig;
    }

    /**
     * 获取结果监听器
     */
    public ResultListener getResultListener() {
        return resultListener;
    }

    /**
     * 获取 SDK 名称
     */
    public String getSdkName() {
        return "";
    }

    /**
     * 取消认证
     */
    public void cancelAuth() {
        try {
            // Does nothing when no config is held, for example after release has cleared it.
            if (ConfigHolder.getHolder().getConfig() != null) {
                ConfigHolder.getHolder().getConfig().cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有注册的视图配置
     */
    public HashMap<String, LoginRegisterViewConfig> getRegisterViewConfigs() {
        return registerViewConfigs;
    }

    /**
     * 清除所有注册的视图配置
     */
    public void clearRegisterViewConfigs() {
        // Guarded because the public field may have been set to null.
        if (registerViewConfigs != null) {
            registerViewConfigs.clear();
        }
    }

    // ======== 私有方法 ========

    /**
     * 通知结果监听器
     */
    private void notifyResult(ResultListener listener, int resultCode, String resultMsg) {
        // Uses the same JSON shape as ResultSender's error results, with resultData, traceId and
        // operatorType left empty, so the caller can parse every result the same way.
        try {
            JSONObject result = new JSONObject();
            result.put("resultCode", resultCode);
            result.put("resultMsg", resultMsg);
            result.put("resultData", "");
            result.put("traceId", "");
            result.put("operatorType", "");
            listener.onResult(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 比较两个字符串第 6 至第 10 个字节是否一致，一致返回 1，否则返回 0
     */
    private int checkPrefix(String str, String str2) {
        // Counts mismatching bytes at indexes 5 through 9 of the default-charset encodings, so two
        // strings that differ only at byte 3 still return 1. A string shorter than 10 bytes throws
        // an index exception, which is caught and reported as 0.
        try {
            int diff = 0;
            byte[] bytes = str.getBytes();
            byte[] bytes2 = str2.getBytes();
            for (int i = 0; i < 5; i++) {
                if (bytes[i + 5] != bytes2[i + 5]) {
                    diff++;
                }
            }
            return diff == 0 ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 通过插件类加载器初始化 SDK
     */
    private void initRemoteSdk(Context context, String appId, String appKey) {
        try {
            // The class name is built from ClearTokenCallback.asBytes and resolved through
            // ChatIdConverter's plugin class loader at run time.
            Class<?> pluginClass = ChatIdConverter.getClassLoader()
                    .loadClass(new String(ClearTokenCallback.asBytes("")));
            Method getInstanceMethod = pluginClass.getMethod("getInstance");
            // getInstance is invoked as a static method, so the receiver argument is ignored; the
            // returned object is the one init is called on.
            Object pluginInstance = getInstanceMethod.invoke(pluginClass);
            Method initMethod = pluginClass.getMethod("init", Context.class, String.class, String.class);
            initMethod.invoke(pluginInstance, context, appId, appKey);
        } catch (Exception e) {
            // Any reflective failure, whether a missing class or method or an exception thrown
            // inside init, discards the local plugin.
            e.printStackTrace();
            ChatIdConverter.removeLocalPlugin(context);
        }
    }

    /**
     * 加载并校验插件
     */
    private boolean loadAndVerifyPlugin(Context context) {
        boolean result = false;
        InputStream inputStream = null;

        try {
            // The whole stream is read into buffer, and the version string decoded from it decides
            // whether buffer or the default bytes get written to storage.
            inputStream = ChatIdConverter.openPluginStream(context);
            byte[] buffer = ChatIdConverter.readStream(inputStream);
            String remoteVersion = ChatIdConverter.decodeString(buffer);
            byte[] defaultVersionBytes = ChannelManager.getDefaultBytes();
            int verifyResult = 0;

            // verifyResult becomes 1 only when the decoded string is non-empty, checkPrefix
            // reports matching bytes 5 to 9, and the reference string compares lexicographically
            // at or below it.
            if (!TextUtils.isEmpty(remoteVersion)) {
                if (checkPrefix("", remoteVersion) == 1) {
                    if ("".compareTo(remoteVersion) <= 0) {
                        verifyResult = 1;
                    }
                } else {
                    PushConfig.log("Different SDK");
                }
            }

            PushConfig.log("read " + verifyResult);

            // On failed verification the default bytes are written in place of the read buffer.
            if (verifyResult == 0) {
                ChatIdConverter.writeBytes(context, defaultVersionBytes);
            } else {
                ChatIdConverter.writeFile(context, buffer);
            }

            // The version is recorded and cleanup runs whichever bytes were written.
            ChatIdConverter.writeVersion(context, ChatIdConverter.getPluginVersion(context));
            ChatIdConverter.cleanup(context);

            // After a failed verification the local plugin is removed as well, even though default
            // bytes were just written.
            if (verifyResult == 0) {
                ChatIdConverter.removeLocalPlugin(context);
            }

            // true only means no exception occurred, not that verification passed, so initSdk goes
            // on to initRemoteSdk even when verifyResult was 0.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both the success and the exception path, so the stream is closed either way.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
