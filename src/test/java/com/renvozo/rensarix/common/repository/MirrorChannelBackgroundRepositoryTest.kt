package com.renvozo.rensarix.common.repository

import com.blankj.utilcode.util.UtilsFileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalServer

/** The mirror channel's background: none until the list is fetched, then the slot that holds the time of day. */
@RunWith(RobolectricTestRunner::class)
class MirrorChannelBackgroundRepositoryTest {

    @Test
    fun backgroundOfTheCurrentSlotAfterFetch() {
        val info = RuntimeEnvironment.getApplication().packageManager
            .resolveContentProvider("com.renvozo.yyym.utilcode.fileprovider", 0)!!
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create(info)
        LocalServer.start()
        // a fresh repository: the app's one may have posted this slot in an earlier test already
        val repo = MirrorChannelBackgroundRepository::class.java.getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
        val live = repo.getMirrorChannelBackgroundLiveData()

        repo.updateCurrentBackground()
        assertNull(live.value)

        val end = System.currentTimeMillis() + 10_000
        while (live.value == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            repo.updateCurrentBackground()
        }
        assertEquals(LocalServer.get().baseUrl + "/img/mirror-bg.png", live.value!!.backImg)

        // a later update within the same slot (the channel refreshes after each detection) keeps it
        repo.updateCurrentBackground()
        assertEquals(LocalServer.get().baseUrl + "/img/mirror-bg.png", live.value?.backImg)
    }
}
