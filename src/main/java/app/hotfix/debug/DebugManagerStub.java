/*
 * Server side of a binder interface for hotfix debugging; every handled transaction first checks
 * the interface token. Code 2 returns a Bundle describing the patch state, 3 hands a Uri from a
 * Bundle to the debug helper's handlePatch, 4 rolls back the Tinker patch, 5 starts a patch fetch
 * with a zero interval, and 7 kills the current process. Other codes go to Binder's default
 * handling. The casts require the concrete object to be a HotfixDebugService.HotfixDebugBinder,
 * whose context the branches use.
 */
package app.hotfix.debug;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.renvozo.remote.hotfix.debug.HotfixDebugService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import app.hotfix.ActivationResultIgnorer;
import app.hotfix.DebugInfo;
import app.hotfix.HotfixManager;
import app.hotfix.ResourceIds;
import app.hotfix.remote.ChatIdConverter;
import app.hotfix.remote.FetchTask;

import java.util.concurrent.TimeUnit;

public abstract class DebugManagerStub extends Binder implements IInterface {

    public DebugManagerStub() {
        // Registers this object under the descriptor, so queryLocalInterface in the same process
        // returns it directly and callers' tokens can be matched in onTransact.
        attachInterface(this, "com.renvozo.remote.hotfix.debug.IHotfixDebugManager");
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION is the standard descriptor query; answering with the same string
        // lets a client confirm which interface it reached.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("com.renvozo.remote.hotfix.debug.IHotfixDebugManager");
            return true;
        }
        switch (code) {
            case 2:
                data.enforceInterface("com.renvozo.remote.hotfix.debug.IHotfixDebugManager");
                // The downcast is unchecked, so a subclass that is not a HotfixDebugBinder fails
                // here with ClassCastException.
                HotfixDebugService.HotfixDebugBinder hotfixDebugBinder = (HotfixDebugService.HotfixDebugBinder) this;
                HotfixManager hotfixManager = HotfixManager.instance;
                DebugInfo debugInfo = HotfixManager.debugInfo;
                // "schema" fixes the layout version at 1. Last result, safe mode and last
                // timestamp are always written, but each string or stack trace is added only when
                // non-null, so readers must treat those keys as optional.
                Bundle state = new Bundle();
                state.putInt("schema", 1);
                state.putInt("lr", debugInfo.getLastResult());
                state.putBoolean("sm", debugInfo.isSafeMode());
                state.putLong("lts", debugInfo.getLastTimestamp());
                if (debugInfo.getBaseAppVersion() != null) {
                    state.putString("bav", debugInfo.getBaseAppVersion());
                }
                if (debugInfo.getPatchVersion() != null) {
                    state.putString("pav", debugInfo.getPatchVersion());
                }
                if (debugInfo.getPatchHash() != null) {
                    state.putString("ph", debugInfo.getPatchHash());
                }
                if (debugInfo.getPatchId() != null) {
                    state.putString("pi", debugInfo.getPatchId());
                }
                if (debugInfo.getPatchException() != null) {
                    state.putString("pe", Log.getStackTraceString(debugInfo.getPatchException()));
                }
                if (debugInfo.getInstallException() != null) {
                    state.putString("ie", Log.getStackTraceString(debugInfo.getInstallException()));
                }
                // The variant string resource and the manifest Tinker id are always included.
                state.putString("vi", hotfixDebugBinder.context.getString(ResourceIds.meitu_ci_variant_id));
                state.putString("bvi", ShareTinkerInternals.getManifestTinkerID(hotfixDebugBinder.context));
                // Reply layout for a Bundle result: the no-exception marker, then 1 to say a
                // non-null Bundle follows, then the Bundle. The client must read in this same
                // order.
                reply.writeNoException();
                reply.writeInt(1);
                state.writeToParcel(reply, 1);
                break;
            case 3:
                data.enforceInterface("com.renvozo.remote.hotfix.debug.IHotfixDebugManager");
                // A leading int of 0 means the caller sent no Bundle; any other value means a
                // Bundle follows in the parcel.
                Bundle args = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                HotfixDebugService.HotfixDebugBinder patchBinder = (HotfixDebugService.HotfixDebugBinder) this;
                Bundle result = new Bundle();
                // The Uri is read from the "data" key. Without it nothing is handled, but an empty
                // result Bundle is still written.
                Uri uri = args != null ? (Uri) args.getParcelable("data") : null;
                if (uri != null) {
                    HotfixDebugService.HotfixDebugHelper.handlePatch(HotfixDebugService.helper, patchBinder.context, uri);
                }
                reply.writeNoException();
                reply.writeInt(1);
                result.writeToParcel(reply, 1);
                break;
            case 4:
                data.enforceInterface("com.renvozo.remote.hotfix.debug.IHotfixDebugManager");
                Tinker.with(((HotfixDebugService.HotfixDebugBinder) this).context).rollbackPatch();
                reply.writeNoException();
                break;
            case 5:
                data.enforceInterface("com.renvozo.remote.hotfix.debug.IHotfixDebugManager");
                HotfixManager companion = HotfixManager.instance;
                HotfixManager instance = HotfixManager.getInstance();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                if (instance.isEnabled()) {
                    ChatIdConverter chatIdConverter = instance.fetchHandler;
                    // Converts zero milliseconds to seconds, so this fetch is given an interval of
                    // 0 instead of the stored interval that fetchPatch uses.
                    long seconds = timeUnit.toSeconds(0L);
                    // The task is neither returned nor awaited. The reply is written right after
                    // scheduling, so the caller does not learn how the fetch turns out.
                    Tasks.forResult(null).onSuccessTask(chatIdConverter.executor, new FetchTask(chatIdConverter, seconds)).onSuccessTask(ActivationResultIgnorer.instance);
                } else {
                    Tasks.forResult(null);
                }
                reply.writeNoException();
                break;
            default:
                // Java matches case labels regardless of where they appear, so code 7 below still
                // reaches its own branch.
                return super.onTransact(code, data, reply, flags);
            case 7:
                data.enforceInterface("com.renvozo.remote.hotfix.debug.IHotfixDebugManager");
                // Ends the process that is serving this binder, so the reply written after it may
                // never reach the client.
                Process.killProcess(Process.myPid());
                reply.writeNoException();
                break;
        }
        return true;
    }
}
