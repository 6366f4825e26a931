package com.renvozo.remote.hotfix.internal;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The application that the manifest names: Tinker's shell, which loads a patch if one is
 * installed and then creates RemoteApplicationLike.
 */
public class RemoteApplication extends TinkerApplication {

    public RemoteApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.renvozo.remote.hotfix.internal.RemoteApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
