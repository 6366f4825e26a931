package app.im.initializer;

import android.app.Application;

import app.initializers.Initializer;

import com.renvozo.rensarix.common.initializers.iml.MirrorInitializer$fetchMirrorConfig$1;
import com.renvozo.rensarix.common.repository.MirrorChannelBackgroundRepository;

import i.b0.d.p5.g1_2;

import i1.r.b.o;

import j1.a.x0;

/**
 * 加载镜频道配置
 *
 */
public final class MirrorConfigInitializer implements Initializer {
    @Override
    public void initialize(Application application) {
        o.f(application, "application");
        g1_2.K0(x0.a, null, null, new MirrorInitializer$fetchMirrorConfig$1(null), 3, null);
        MirrorChannelBackgroundRepository companion = MirrorChannelBackgroundRepository.Companion;
        // Runs on the repository singleton after the step above; the application passed in is not
        // given to either step.
        MirrorChannelBackgroundRepository.getInstance().initMirrorChannelBackground();
    }
}
