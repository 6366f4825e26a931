@file:JvmName("AppEnv")

package server

import android.Manifest
import android.app.Application
import android.os.Environment
import app.analysis.LabAnalysisUtils2
import app.config2.ModelRegistry
import com.renvozo.library.mtpicturecollection.ModelFileDownloadServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import app.ids.AppDelegate
import com.blankj.utilcode.util.SPUtils
import com.renvozo.youyanapp.StartAppTest
import org.robolectric.RuntimeEnvironment

/**
 * A screen test's app as the host has it: the server stand-in up, and utilcode's Utils on this
 * test's app (on the host its manifest provider does that at start; Robolectric creates no
 * providers, and Utils would keep an earlier test's app). The app's own start sets CoreEnv.
 */
fun appEnv(): Application {
    LocalServer.start()
    return RuntimeEnvironment.getApplication().also { com.blankj.utilcode.util.Utils.init(it) }
}

/**
 * The app's start with the privacy terms agreed: the manifest's providers (StartAppTest's), the
 * consent stored, then the modules that AppDelegate starts once it is given (initializeModules),
 * AppInitializer's WorkManager among them (once a process: an earlier test's app's is dropped).
 */
fun agreedStart(): Application {
    val app = appEnv()
    androidx.work.impl.WorkManagerImpl.setDelegate(null)
    StartAppTest.startProviders()
    SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true)
    AppDelegate.instance.initializeModules()
    return app
}

/** A device whose storage the app may use: mounted, and both storage permissions granted (the camera page asks for them). */
fun storageGranted(): Application {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    return RuntimeEnvironment.getApplication().also {
        shadowOf(it).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}

/** Waits until the detection models that the app's start downloads (the picture collection strategy's) are in its model folder. */
fun modelsDownloaded() = waitFor {
    !ModelFileDownloadServer.isDownloading && ModelRegistry.modelPaths.values.all { File(LabAnalysisUtils2.getModelDir(), it).exists() }
}
