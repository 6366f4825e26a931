/*
 * Looks up the OAID through a manufacturer-specific IdSource and the advertising ID through a
 * binder call, and persists both in the SDK storage. When the class loads, the static block picks
 * at most one provider from Build.MANUFACTURER. onEvent starts an OaIdTask thread, which calls
 * prefetch (availability check plus connect, recorded in the static checked and supported flags),
 * then getIdentifier, then the callback that saves the OAID, then fetchAdvertisingId. The IdSource
 * implementations come in three kinds: service binders (ServiceIdProvider with
 * OaIdServiceConnection and IdServiceProxy), content providers (ProviderIdSource) and a reflective
 * class lookup. Each provider caches its result in a static field, so a value found once is reused
 * for the life of the process.
 */
package app.oaid;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import analytics.api.AgentFacade;
import analytics.api.BaseAnalytics;
import app.core2.TeemoContext;
import device.info.ServiceBinderWaiter;
import app.event3.StringEventListener;
import app.event3.TimedValue;
import app.log.LogFacade;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;
import app.analytics.store.EventStoreManager;
import app.gid.GidHelper;
import app.common.util2.CommonUtils;

/**
 * 获取OAID
 */
public class OaIdManager implements StringEventListener {
    /**
     * Both flags are written by prefetch and read by OaIdTask. checked holds the latest
     * availability answer, or false when privacy denies the lookup or the check throws. supported
     * holds the result of the last connect, which runs only when checked is true.
     */
    public static boolean supported;
    public static boolean checked;

    /**
     * 获取 OAID
     */
    public static final IdSource provider;
    static {
        IdSource tmpProvider;
        // The manufacturer is upper-cased with a fixed English locale, so the match does not
        // depend on the device language. An unlisted manufacturer leaves provider null, which
        // disables the OAID path, while OaIdTask still runs fetchAdvertisingId.
        switch (Build.MANUFACTURER.toUpperCase(Locale.ENGLISH)) {
            case "HUAWEI":
            case "HUA_WEI":
            case "HONOR":
                tmpProvider = new HuaweiProvider();
                break;
            case "XIAOMI":
            case "REDMI":
            case "BLACKSHARK":
                tmpProvider = new XiaomiProvider();
                break;
            case "VIVO":
            case "IQOO":
                tmpProvider = new VivoProvider();
                break;
            case "OPPO":
                tmpProvider = new OppoProvider();
                break;
            case "SAMSUNG":
                tmpProvider = new SamsungProvider();
                break;
            case "MEIZU":
                tmpProvider = new MeizuProvider();
                break;
            default:
                tmpProvider = null;
                break;
        }

        provider = tmpProvider;
    }

    /**
     * The value returned at class load is kept and never refreshed; prefetch and OaIdTask reach
     * the Context through it.
     */
    public static TeemoContext sdkConfig = TeemoContext.getInstance();

    /**
     * Resets checked on each call, then asks the provider whether it can serve ids, but only when
     * privacy permits; any throwable counts as unavailable. connect runs only after a positive
     * check, and for service providers it waits for the service connection, which is why OaIdTask
     * runs this on its own thread.
     */
    public void prefetch() {
        if (provider != null && sdkConfig.context != null) {
            checked = false;
            try {
                // 隐私接口
                if(sdkConfig.isPrivacyAllowed(PrivacyControl.C_MSA_IDS))
                    checked = provider.isAvailable(sdkConfig.context);
            } catch (Throwable e) {
                checked = false;
            }
            if (checked) {
                supported = provider.connect(sdkConfig.context);
            }
        }
    }

    /**
     * 获取广告ID
     */
    public void fetchAdvertisingId() {
        // Storage is consulted only when GidHelper.startupAds is empty; otherwise aid stays empty
        // and a fresh binder lookup is made (for example, startupAds "abc" gives aid "" and the
        // lookup runs). A non-empty result is published to the agent when checkAgent passes, and
        // it is written to storage in every case.
        StorageManager keyStore = TeemoContext.getInstance().storage;

        String aid = "";
        if(TextUtils.isEmpty(GidHelper.startupAds))
            // 从本地配置文件中读取ads
            aid = keyStore.get(PrefsKey.deviceIdAdvertisingId);

        if(TextUtils.isEmpty(aid)) {
            // 请求获取
            Context context = sdkConfig.context;
            try {
                TeemoContext config = TeemoContext.getInstance();
                // 隐私接口
                if(config == null || !config.isPrivacyAllowed(PrivacyControl.C_ADVERTISING_ID))
                    return;
                // 不能在主线程
                if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                    return;
                }
                try {
                    context.getPackageManager().getPackageInfo(
                            "com.android.vending", 0);
                } catch (Throwable t) {
                    // no vending app
                }
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");
                // 等待服务返回
                ServiceBinderWaiter connection = new ServiceBinderWaiter();
                // A refused bind throws; the outer catch swallows it, so aid stays empty and
                // nothing is stored.
                if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
                    throw new IOException("Google Play connection failed");

                String advertisingId = null;
                try {
                    IBinder adBinder = connection.getBinder();
                    android.os.Parcel data = android.os.Parcel.obtain();
                    android.os.Parcel reply = android.os.Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        // The interface token is written before the transaction, and readException
                        // must run before readString reads the id. Any failure inside leaves
                        // advertisingId null, and the outer finally unbinds the service whether or
                        // not the call succeeded.
                        adBinder.transact(0x01, data, reply, 0);
                        reply.readException();
                        advertisingId = reply.readString();
                    } catch (Exception ignored) {
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Exception e) {
                    throw e;
                } finally {
                    context.unbindService(connection);
                }
                if (advertisingId != null) {
                    aid = advertisingId;
                }
            } catch (Throwable ignored) {
            }
        }

        if(!TextUtils.isEmpty(aid)) {
            // 保存配置文件
            if(AgentFacade.checkAgent("setAdvertising")) {
                EventStoreManager.updateEventParam(((BaseAnalytics) AgentFacade.getAgent()).core.context,
                        "ads", aid);
                GidHelper.startupAds = aid;
            }

            // 保存本地
            keyStore.put(PrefsKey.deviceIdAdvertisingId, aid);
        }

    }

    @Override
    public void onEvent(TimedValue<String> event) {
        // The lookup runs on a new thread via OaIdTask because connect can block. The callback
        // persists the OAID only when the availability check passed, the value is non-empty and it
        // differs from the stored one.
        try {
            // 回调
            OaIdManager.IdCallback callback = new OaIdManager.IdCallback() {
                public void onResult(boolean isChecked, String oAid) {
                    if (isChecked) {
                        // 保存配置文件
                        TeemoContext config = TeemoContext.getInstance();
                        StorageManager keyStore = config.storage;

                        if(!TextUtils.isEmpty(oAid) && !oAid.equals(keyStore.get(PrefsKey.deviceIdOaid))) {
                            LogFacade.debug("OaIdManager", "OnSupport ->OaIdManager oaid = " + oAid);
                            keyStore.put(PrefsKey.deviceIdOaid, oAid);
                        }
                    }
                }
            };

            Thread thread = new Thread(new OaIdTask(this, callback));

            thread.start();
        } catch (Throwable e) {
        }
    }

    /**
     * Call order used by prefetch and OaIdTask: isAvailable first, connect only if that returned
     * true, and getIdentifier only if connect returned true.
     */
    public interface IdSource {
        boolean isAvailable(final Context context);
        boolean connect(final Context context);
        String getIdentifier(final Context context);
    }

    public interface IdCallback {
        void onResult(boolean checked, String oAid);
    }

    /**
     * Binds to an identifier service described by a package, an optional component class, an
     * optional action and an interface descriptor, then queries the id through IdServiceProxy.
     * Subclasses override the three getQuery methods to add arguments; null or empty ones are not
     * written into the call.
     */
    public static class ServiceIdProvider implements IdSource {
        /**
         * These are static, so the availability result and the cached id are shared by every
         * ServiceIdProvider subclass; OaIdManager itself creates only one provider.
         */
        public static boolean checked;
        public static boolean supported;
        public static String cachedId;

        /**
         * A single static latch of count one: once counted down it stays open, so any later await
         * returns at once and uses whatever binder the connection holds.
         */
        public static final CountDownLatch connectionLatch = new CountDownLatch(1);
        public OaIdServiceConnection connection;

        public String packageName;
        public String serviceName;
        public String action;
        public String interfaceName;

        public ServiceIdProvider(String packageName, String serviceName, String action, String interfaceName) {
            this.packageName = packageName;
            this.serviceName = serviceName;
            this.action = action;
            this.interfaceName = interfaceName;
        }

        public String getQueryPackage(final Context context) {
            return null;
        }

        public String getQuerySignature(final Context context) {
            return null;
        }

        public String getQueryKey() {
            return null;
        }

        @Override
        public boolean isAvailable(final Context context) {
            // A cached answer is used once checked is set. On Android P and later, the result
            // comes from getTinkerVersionCode when it returns a value, or else from
            // getLongVersionCode, and is returned directly from inside the try. Older releases
            // store the result in supported and checked.
            if (checked) {
                return supported;
            }
            if (context == null || TextUtils.isEmpty(packageName)) {
                supported = false;
                checked = true;
                return false;
            }
            PackageInfo pi;
            try {
                pi = context.getPackageManager().getPackageInfo(packageName, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (pi == null) {
                        return false;
                    }
                    Long versionCode = CommonUtils.getTinkerVersionCode(pi);
                    long version;
                    if (versionCode != null) {
                        version = versionCode;
                    } else {
                        version = pi.getLongVersionCode();
                    }
                    // Any installed version code of 1 or more counts as available. A missing
                    // package makes getPackageInfo throw, which the catch turns into false.
                    if (version >= 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } catch (Throwable e) {
                return false;
            }
            supported = pi != null && CommonUtils.getVersionCodeFromInfo(pi) >= 1;
            checked = true;
            return supported;
        }

        @Override
        public boolean connect(Context context) {
            if (context == null || TextUtils.isEmpty(packageName)) {
                return false;
            }
            if (connection == null) {
                connection = new OaIdServiceConnection(interfaceName, connectionLatch);
            }
            final Intent intent = new Intent();
            // With no service class the intent targets the package only, and the action, when
            // given, narrows which service in that package resolves.
            if (TextUtils.isEmpty(serviceName)) {
                intent.setPackage(packageName);
            } else {
                intent.setComponent(new ComponentName(packageName, serviceName));
            }
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            // A proxy left by an earlier connect means the binding is live, so no second bind is
            // attempted.
            if (connection.service != null) {
                return true;
            }
            boolean bindSuccess = false;
            try {
                // 建立与远程服务的连接
                // 当服务连接时，onServiceConnected()会被调用。
                boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                // 等待onServiceConnected(). A refused bind never calls it, so it is not waited for.
                if (bound) {
                    connection.latch.await();
                }
                // 绑定到远程服务的句柄。
                final IBinder binder = connection.binder;
                final String descriptor = connection.interfaceName;
                IdServiceProxy service = null;
                if (binder != null) {
                    // queryLocalInterface returns a local object only when the service lives in
                    // this process; otherwise the remote binder is wrapped in a new proxy using
                    // the stored descriptor.
                    IInterface inter = binder.queryLocalInterface(descriptor);
                    if (inter instanceof IdServiceProxy) {
                        service = (IdServiceProxy) inter;
                    } else {
                        service = new IdServiceProxy(binder, descriptor);
                    }
                }
                connection.service = service;
                // The return value reflects only the bind call. An exception anywhere above leaves
                // bindSuccess false.
                bindSuccess = bound;
            } catch (Throwable ignored) { }
            return bindSuccess;
        }

        @Override
        public String getIdentifier(final Context context) {
            // Queries only while no id is cached and a connection exists. After a non-empty answer
            // the service is unbound, because later calls return the static cache and never touch
            // it again.
            if (TextUtils.isEmpty(cachedId) && connection != null) {
                final IdServiceProxy service = connection.service;
                if (service == null) {
                    return cachedId;
                }

                try {
                    // Sends transaction code 1 with the package, signature and key from the
                    // subclass hooks. A failed query gives "" from queryId, which keeps the cache
                    // empty, so the next call retries.
                    cachedId = service.queryId(getQueryPackage(context), getQuerySignature(context), getQueryKey(), 0x01);
                    if (!TextUtils.isEmpty(cachedId) && connection != null) {
                        context.unbindService(connection);
                    }
                } catch (Throwable ignored) {
                }

            }
            return cachedId;
        }
    }

    public static class ProviderIdSource implements IdSource {
        public boolean checked = false;
        public static boolean supported;
        public static String cachedValue;
        public String authority;
        public String path;
        public String[] columns;

        public ProviderIdSource(String authority, String path) {
            this.authority = authority;
            this.path = path;
        }

        @Override
        public boolean isAvailable(final Context context) {
            // Availability means the system can resolve a content provider for the authority. That
            // answer, including false after an exception, is kept for the instance's lifetime; a
            // null context returns false without being cached.
            if (checked) {
                return supported;
            }
            if (context == null) {
                return false;
            }
            try {
                final PackageManager packageManager = context.getPackageManager();
                supported = packageManager != null &&
                        packageManager.resolveContentProvider(authority, 0) != null;
            } catch (Throwable e) {
                supported = false;
            }
            checked = true;
            return supported;
        }

        @Override
        public boolean connect(final Context context) {
            // Content providers need no binding, so connect always succeeds.
            return true;
        }

        @Override
        public String getIdentifier(Context context) {
            // A null cursor returns the current empty cache, and a query or column error clears
            // the cache to null. The finally block closes the cursor in every case.
            if (TextUtils.isEmpty(cachedValue)) {
                final Uri uri = Uri.parse("content://" + authority + "/" + path);
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, null, null, columns, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        cachedValue = cursor.getString(cursor.getColumnIndex("value"));
                    }
                    return cachedValue;
                } catch (Throwable e) {
                    cachedValue = null;
                } finally {
                    try {
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            return cachedValue;
        }
    }

    /**
     * Passes the binder from the system callback to the thread waiting in connect: the binder is
     * stored before the latch is released, so the waiter sees it. Disconnection clears both the
     * binder and the proxy, which makes the next connect bind again.
     */
    public static class OaIdServiceConnection implements ServiceConnection {
        public IBinder binder;
        public CountDownLatch latch;
        public IdServiceProxy service;
        public String interfaceName;

        public OaIdServiceConnection(String interfaceName, CountDownLatch latch) {
            this.interfaceName = interfaceName;
            this.latch = latch;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // 绑定到远程服务的句柄。
                binder = service;
                // 表示异步调用结束，与调用await方法的线程同步
                latch.countDown();
            } catch (Throwable ignored) { }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            binder = null;
        }
    }

    /**
     * A minimal client for a single-string binder call. It writes the descriptor token and up to
     * three optional string arguments, sends the transaction synchronously with flags 0, checks
     * for a remote exception and reads one string back.
     */
    public static class IdServiceProxy implements IInterface {
        public IBinder binder;
        public String descriptor;

        public IdServiceProxy(final IBinder binder, final String descriptor) {
            this.binder = binder;
            this.descriptor = descriptor;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public String queryId(String packageName, String signature, String key, int code) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result;
            try {
                data.writeInterfaceToken(this.descriptor);
                // Empty arguments are left out rather than written as empty strings. For
                // ServiceIdProvider subclasses that override none of the hooks, the parcel carries
                // the token alone.
                if (!TextUtils.isEmpty(packageName)) {
                    data.writeString(packageName);
                }
                if (!TextUtils.isEmpty(signature)) {
                    data.writeString(signature);
                }
                if (!TextUtils.isEmpty(key)) {
                    data.writeString(key);
                }
                this.binder.transact(code, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                // Any failure, including a remote exception rethrown by readException, yields an
                // empty string rather than null.
                result = "";
            } finally {
                try {
                    data.recycle();
                    reply.recycle();
                } catch (Exception ignored) { }
            }
            return result;
        }
    }


    /**
     * Uses the base provider check first. If that fails, it queries the authority root with
     * "support" as the argument and treats a value column equal to "0" as support. A null cursor
     * or an empty value returns false without caching the answer; other outcomes set the shared
     * static supported and the instance checked flag.
     */
    public static class MeizuProvider extends ProviderIdSource {
        public MeizuProvider() {
            super("com.meizu.flyme.openidsdk", "");
        }

        @Override
        public boolean isAvailable(final Context context) {
            boolean available = super.isAvailable(context);

            if (!available) {
                String value;
                final Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, null, null, new String[]{"support"}, null);
                    if (cursor == null) {
                        return false;
                    }
                    cursor.moveToFirst();
                    final int valueIndex = cursor.getColumnIndex("value");
                    if (valueIndex >= 0) {
                        value = cursor.getString(valueIndex);
                        if (TextUtils.isEmpty(value)) {
                            return false;
                        }
                        supported = "0".equals(value);
                    } else {
                        supported = false;
                    }
                } catch (Throwable e) {
                    supported = false;
                    return false;
                } finally {
                    try {
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Throwable ignored) {
                    }
                }
            } else {
                supported = true;
            }
            checked = true;
            return supported;
        }

        @Override
        public String getIdentifier(final Context context) {
            // Sets the query argument to "oaid" on every call before delegating. Because the path
            // is empty, the base query URI is the authority root followed by a slash.
            this.columns = new String[]{"oaid"};
            return super.getIdentifier(context);
        }
    }


    /**
     * 华为
     */
    public static class HuaweiProvider extends ServiceIdProvider {
        public HuaweiProvider() {
            super("com.huawei.hwid", null, "com.uodis.opendevice.OPENIDS_SERVICE", "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
        }
    }

    /**
     * 小米
     */
    public static class XiaomiProvider implements IdSource {
        /**
         * Availability means the named system class loads by reflection. getIdentifier then
         * instantiates that class and invokes its getOAID(Context) method. The class reference is
         * per instance, but the cached OAID is static.
         */
        public static String cachedOaid;
        public Class providerClass = null;

        @SuppressLint("PrivateApi")
        @Override
        public boolean isAvailable(final Context context) {
            try {
                providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
                return true;
            } catch (Throwable e) {
                return false;
            }
        }

        @Override
        public boolean connect(final Context context) {
            return true;
        }

        @Override
        public String getIdentifier(final Context context) {
            if (TextUtils.isEmpty(cachedOaid)) {
                try {
                    // providerClass is set only by a successful isAvailable; otherwise the call
                    // here throws and the catch leaves the cache null.
                    final Object instance = providerClass.newInstance();
                    final Object value = providerClass
                            .getMethod("getOAID", Context.class)
                            .invoke(instance, context);
                    // A non-null result is converted with String.valueOf, so a non-string return
                    // becomes its text form.
                    cachedOaid = value == null ? null : String.valueOf(value);
                } catch (Throwable e) {
                    cachedOaid = null;
                }
            }
            return cachedOaid;
        }
    }

    /**
     * oppo
     */
    public static class OppoProvider extends ServiceIdProvider {
        public String packageName2;
        public String signatureHash;

        public OppoProvider() {
            super("com.heytap.openid", "com.heytap.openid.IdentifyService", "action.com.heytap.openid.OPEN_ID_SERVICE", "com.heytap.openid.IOpenID");
        }

        @Override
        public String getQueryPackage(final Context context) {
            // Sends the calling app's own package name, cached on first use and shared with
            // getQuerySignature.
            if (TextUtils.isEmpty(packageName2)) {
                packageName2 = context.getPackageName();
            }
            return packageName2;
        }

        @SuppressLint("PackageManagerGetSignatures")
        @Override
        public String getQuerySignature(final Context context) {
            // Computed once and cached: the SHA-1 of this app's first signing certificate as
            // lowercase hex. With no signatures it returns null and tries again on the next call.
            if (!TextUtils.isEmpty(signatureHash)) {
                return signatureHash;
            }
            try {
                if (TextUtils.isEmpty(packageName2)) {
                    packageName2 = context.getPackageName();
                }
                final String packageName = packageName2;
                final Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                // 默认只取第一个
                if (signatures == null || signatures.length <= 0) {
                    return signatureHash;
                }
                final byte[] encoded = signatures[0].toByteArray();
                // 指定 MessageDigest（消息摘要）算法(SHA1)
                final MessageDigest sha1 = MessageDigest.getInstance("SHA1");
                // 获取签名hash(sha1)
                final byte[] digest = sha1.digest(encoded);
                StringBuilder sb = new StringBuilder();
                // 每个字节格式化为两位十六进制
                for (byte b : digest) {
                    // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps two digits
                    // including any leading zero; for example, byte 0x0a becomes 0x10a, then
                    // "10a", then "0a".
                    sb.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
                }
                signatureHash = sb.toString();
            } catch (Throwable ignored) {
            }

            return signatureHash;
        }
        @Override
        public String getQueryKey() {
            // This key becomes the third string argument that queryId writes into the parcel.
            return "OUID";
        }
    }

    /**
     * vivo
     */
    public static class VivoProvider extends ProviderIdSource {
        public VivoProvider() {
            super("com.vivo.vms.IdProvider", "IdentifierId/OAID");
        }
    }

    /**
     * 三星
     */
    public static class SamsungProvider extends ServiceIdProvider {
        public SamsungProvider() {
            super("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService", null, "com.samsung.android.deviceidservice.IDeviceIdService");
        }
    }



}
