/*
 * Lets a separate debug app push hotfix patches into this app. Both entry points require the peer
 * to be the package "com.renvozo.remote.hotfix.debug", and the Base64 form of the SHA-1 of its
 * first signing certificate must match a fixed value. onHandleIntent checks the content provider
 * behind an OPEN_PATCH intent, and the binder from onBind checks each calling uid, caching the
 * result in allowedUids. handlePatch copies the patch to a temporary file, parses it, requires its
 * tinker id alias and certificate to match this app, and hands it to Tinker; if the patch is not
 * handed over, the copy is deleted.
 */
package com.renvozo.remote.hotfix.debug;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import app.hotfix.remote.HotfixPreference;
import app.hotfix.remote.TinkerUtils;
import app.hotfix.debug.DebugManagerStub;
import com.renvozo.remote.hotfix.patch.parser.PatchParser;
import com.tencent.tinker.lib.tinker.Tinker;


import kotlin.collections.CollectionsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accepts patches from the hotfix debug app, which is identified by its package name and the
 * digest of its signing certificate.
 */
public final class HotfixDebugService extends IntentService {

    // Caches per calling uid whether the caller passed the debug app check.
    public static final Map<Integer, Boolean> allowedUids = new ConcurrentHashMap<>(1);
    /**
     * One shared helper; the binder calls its signature check, and onHandleIntent passes it to the
     * static handlePatch.
     */
    public static final HotfixDebugHelper helper = new HotfixDebugHelper();

    public HotfixDebugService() {
        // IntentService uses this name for its worker thread, and onHandleIntent runs there one
        // intent at a time.
        super("HotfixDebugService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Context context = getApplicationContext();
        // Each bind gets a new binder. The per-uid results it consults live in the static
        // allowedUids map, so they are shared across binders for the life of the process.
        return new HotfixDebugBinder(context);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            // A null intent or a null action ends handling quietly.
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "com.renvozo.remote.hofitx.action.OPEN_PATCH": {
                    Uri data = intent.getData();
                    if (data == null) return;
                    // Only a content Uri under the debug file provider's authority is accepted.
                    // Anything else returns before any package lookup.
                    if (!"com.renvozo.remote.hotfix.debug.files".equals(data.getAuthority()) ||
                            !"content".equals(data.getScheme())) {
                        return;
                    }
                    Context context = getApplicationContext();
                    boolean isValid = false;
                    PackageManager pm = context.getPackageManager();
                    // Resolving the provider by authority means the check below looks at the
                    // package that actually owns it, not just at the Uri text.
                    ProviderInfo provider = pm.resolveContentProvider(data.getAuthority(), 131072);
                    if (provider != null) {
                        if ("com.renvozo.remote.hotfix.debug".equals(provider.packageName)) {
                            MessageDigest md = MessageDigest.getInstance("SHA1");
                            // Only the first signature is hashed. Its digest is Base64 encoded
                            // URL-safe, without padding or line breaks, then compared as text with
                            // the fixed value.
                            Signature[] signatures = pm.getPackageInfo("com.renvozo.remote.hotfix.debug", PackageManager.GET_SIGNATURES).signatures;
                            byte[] digest = md.digest(signatures[0].toByteArray());
                            digest = Base64.encode(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                            isValid = "9U0rX2qM_FqdIGAR9JR9esEOwts".equals(new String(digest, StandardCharsets.UTF_8));
                        }
                    }
                    // If the provider is missing, belongs to another package, or has a different
                    // digest, isValid stays false and the intent is dropped without an error.
                    if (isValid) {
                        HotfixDebugHelper.handlePatch(helper, context, data);
                    }
                }
                // Any other action falls through the switch and does nothing.
                break;
            }
        } catch (Throwable throwable) {
            // Failures from the digest or package lookup propagate with their own type instead of
            // being wrapped. sneakyThrow never returns, and the throw keyword only satisfies the
            // compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erasure makes the cast a no-op at run time, so the original object is thrown and the
        // declared RuntimeException is never produced.
        throw (T) throwable;
    }

    /**
     * Gates every transaction on the calling uid before the generated stub dispatches it.
     */
    public final static class HotfixDebugBinder extends DebugManagerStub {

        public final Context context;

        public HotfixDebugBinder(Context context) {
            this.context = context;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            HotfixDebugHelper helper = HotfixDebugService.helper;
            Context context = this.context;
            int callingUid = Binder.getCallingUid();
            // A cached true dispatches at once. A cached false skips the package lookup and falls
            // through to the rejection below.
            Boolean isDebugApp = allowedUids.get(callingUid);
            if (isDebugApp != null) {
                if (isDebugApp) {
                    return super.onTransact(code, data, reply, flags);
                }
            } else {
                PackageManager pm = context.getPackageManager();
                String[] callingPackage = pm.getPackagesForUid(callingUid);
                // A uid that maps to several packages is refused, because exactly one name is
                // required. For example, a shared uid covering the debug app and one other package
                // fails.
                if (callingPackage != null && callingPackage.length == 1) {
                    if ("com.renvozo.remote.hotfix.debug".equals(callingPackage[0])) {
                        // This checks the certificate of the installed debug package, the same
                        // package name matched just above.
                        if (helper.isDebugSignatureValid(pm)) {
                            allowedUids.put(callingUid, true);
                            return super.onTransact(code, data, reply, flags);
                        }
                    }
                }
            }
            // Every path that does not dispatch ends here. The uid is cached as refused, so later
            // calls from it fail without another lookup.
            allowedUids.put(callingUid, false);
            throw new SecurityException("Illegal client calling");
        }


    }

    /**
     * Holds the patch install path and the debug signature check that the binder uses.
     */
    public static final class HotfixDebugHelper {
        public static void handlePatch(HotfixDebugHelper helper, Context context, Uri patch) {
            final String TAG = "HotfixDebugService";
            final ContentResolver resolver = context.getContentResolver();
            File patchFile = null;
            boolean handedToTinker = false;
            try {
                // Prefers the external cache and falls back to the internal cache when external
                // storage is missing or not writable.
                File externalCacheDir = context.getExternalCacheDir();
                if (externalCacheDir == null || !externalCacheDir.canWrite()) {
                    externalCacheDir = context.getCacheDir();
                }
                // Each call gets a uniquely named temporary file, so successive patches never
                // overwrite each other's copy.
                patchFile = File.createTempFile("patch_", ".mppk", externalCacheDir);
                try (InputStream in = resolver.openInputStream(patch)) {
                    // If the resolver returns no stream, the method returns and the finally block
                    // deletes the empty temporary file.
                    if (in == null) return;
                    try (OutputStream out = new FileOutputStream(patchFile)) {
                        // Copies in 8192-byte chunks until read returns -1. Both
                        // try-with-resources blocks close their streams before parsing starts, so
                        // the parser sees the complete file.
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) >= 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                if (patchFile.exists()) {
                    PatchParser.PatchInfo patchInfo;
                    try (InputStream in = new FileInputStream(patchFile))
                    {
                        patchInfo = PatchParser.parse(in);
                    }
                    String tinkerId = TinkerUtils.getTinkerId(context);
                    // If the certificate list is empty, first throws; the catch below logs it and
                    // the copy is deleted.
                    X509Certificate certificate = CollectionsKt.first(patchInfo.certificates);
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                    // The patch must target this build: its tinkerIdAlias must equal this app's
                    // tinker id, or the method returns and the copy is removed.
                    if (!Objects.equals(tinkerId, patchInfo.tinkerIdAlias)) return;
                    // The patch's first certificate must match this app's first signing
                    // certificate byte for byte.
                    if (Arrays.equals(packageInfo.signatures[0].toByteArray(), certificate.getEncoded())) {
                        Tinker tinker = Tinker.with(context);
                        // A zero result from the patch listener counts as accepted. Only then is
                        // the file kept and isLocalPatch recorded.
                        if (tinker.getPatchListener().onPatchReceived(patchFile.getAbsolutePath()) == 0) {
                            handedToTinker = true;
                            // apply writes the flag in the background, so the worker thread does
                            // not wait on disk.
                            HotfixPreference.getInstance(context).preferences.edit().putBoolean("isLocalPatch", true).apply();
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are logged and swallowed, so a malformed patch never fails the intent.
                Log.e(TAG, "handlePatch", e);
            } finally {
                // Tinker patches asynchronously from the path it was given, so that file stays.
                if (patchFile != null && !handedToTinker) {
                    patchFile.delete();
                }
            }
        }

        /**
         * Recomputes the same digest comparison that onHandleIntent uses, for the installed debug
         * package. Lookup or digest failures, including a missing package, are rethrown unchanged,
         * so onTransact throws them instead of its SecurityException.
         */
        public final boolean isDebugSignatureValid(PackageManager pm) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA1");
                PackageInfo packageInfo = pm.getPackageInfo("com.renvozo.remote.hotfix.debug", PackageManager.GET_SIGNATURES);
                byte[] digest = md.digest(packageInfo.signatures[0].toByteArray());
                digest = Base64.encode(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                return "9U0rX2qM_FqdIGAR9JR9esEOwts".equals(new String(digest, StandardCharsets.UTF_8));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }
    }
}
