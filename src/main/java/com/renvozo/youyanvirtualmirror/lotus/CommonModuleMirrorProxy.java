/*
 * Proxy class bound to the CommonModuleMirrorImpl key; its only method delegates straight to
 * DetectFaceSkinReporter.INSTANCE.fetchTips().
 */
package com.renvozo.youyanvirtualmirror.lotus;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusProxy;
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter;

@LotusProxy("CommonModuleMirrorImpl")
@Keep
public class CommonModuleMirrorProxy {
    public void fetchTipOfficials() {
        DetectFaceSkinReporter.INSTANCE.fetchTips();
    }
}
