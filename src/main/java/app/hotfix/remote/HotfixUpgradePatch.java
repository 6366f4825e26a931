/*
 * Tinker UpgradePatch subclass that overrides nothing, so it behaves as its parent.
 */
package app.hotfix.remote;

import com.tencent.tinker.lib.patch.UpgradePatch;

public final class HotfixUpgradePatch extends UpgradePatch {
}
