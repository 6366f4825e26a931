package app.permission.dialog;

import android.content.Context;

import com.renvozo.youyanapp.utils.versionUtil.VersionManager$initViewModel$2$$special$$inlined$tryWith$lambda$1;

import androidx.lifecycle.Observer;

import org.jetbrains.anko.AsyncKt;

import app.log.core.util.Logger;

public final class VersionErrorObserver<T> implements Observer {

    public static final VersionErrorObserver instance = new VersionErrorObserver<>();

    @Override
    public void a(Object obj) {
        // Errors are handed on only while PushConfig.context is set. Any exception on the way is
        // logged and dropped.
        final Integer errorCode = (Integer) obj;
        try {
            Context context = PushConfig.context;
            if (context != null) {
                AsyncKt.a(context, new VersionManager$initViewModel$2$$special$$inlined$tryWith$lambda$1(errorCode));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
