/*
 * Startup step that launches fetchMirrorConfig in a GlobalScope coroutine and then initializes the
 * mirror channel background without waiting for the fetch.
 */
package app.im.initializer;

import android.app.Application;

import app.initializers.Initializer;

import com.renvozo.rensarix.common.initializers.iml.MirrorInitializerFetchMirrorConfigKt;
import com.renvozo.rensarix.common.repository.MirrorChannelBackgroundRepository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * 加载镜频道配置
 *
 */
public final class MirrorConfigInitializer implements Initializer {
    @Override
    public void initialize(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // launch returns at once and the coroutine is bound to no lifecycle, so the background
        // setup on the next line may run before the config arrives.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> MirrorInitializerFetchMirrorConfigKt.fetchMirrorConfig(continuation));
        MirrorChannelBackgroundRepository.Companion.getInstance().initMirrorChannelBackground();
    }
}
