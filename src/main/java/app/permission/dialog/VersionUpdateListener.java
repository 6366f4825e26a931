/*
 * Callbacks for a ready version result and for the update dialog's dismissal.
 */
package app.permission.dialog;

import com.renvozo.youyanapp.utils.versionUtil.Version;

public interface VersionUpdateListener {

    void onVersionReady(Version version);

    void onDismiss();
}
