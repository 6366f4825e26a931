package app.config2

import com.blankj.utilcode.util.UtilsFileProvider
import com.renvozo.rensarix.common.data.mirror.MirrorAppConfigEntity
import com.renvozo.rensarix.common.data.mirror.TabConfigEntity
import com.renvozo.rensarix.common.sp.AppConfigDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The mirror config kept across a restart: the tab settings at once, the whole config once its stored JSON is parsed. */
@RunWith(RobolectricTestRunner::class)
class MirrorConfigHolderTest {

    @Test
    fun savedConfigIsReadBackAfterRestart() {
        val info = RuntimeEnvironment.getApplication().packageManager
            .resolveContentProvider("com.renvozo.yyym.utilcode.fileprovider", 0)!!
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create(info)
        val saved = MirrorAppConfigEntity(true, true, false, TabConfigEntity("Mirror", "new", "", true), null)
        saved.skinMode = MirrorAppConfigEntity.MIRROR_CAMERA_FRONT
        MirrorConfigHolder.INSTANCE.saveMirrorConfig(saved)

        // a restart: the memory copies are gone, the preferences stay
        MirrorConfigHolder.mirrorConfig = null
        MirrorConfigHolder.appConfig = null // also set by an earlier test's app start in this JVM
        AppConfigDao.cachedAppConfig = null

        val first = MirrorConfigHolder.INSTANCE.mirrorConfig!!
        assertEquals("Mirror", first.tab_conf!!.tab_title)

        val end = System.currentTimeMillis() + 5_000
        while (AppConfigDao.cachedAppConfig?.upload_avatar_img != true && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertEquals(MirrorAppConfigEntity.MIRROR_CAMERA_FRONT, MirrorConfigHolder.INSTANCE.skinMode)
    }
}
