/*
 * Each test makes a CardViewModel, sets currentTab to a CardTabEntity id and calls requestData,
 * then idles the main looper until the result lands. For tab "5" the first page loads, page moves
 * to 2 and statusData reports a first-page refresh. For tab "1" the request fails, loadTipStatus
 * holds status 2 with the network failure text, and page stays at 1.
 */
package com.renvozo.rensarix.common.ui.card

import app.load.state.LoadState
import app.load.state.RefreshType
import com.renvozo.rensarix.common.data.card.CardTabEntity
import com.renvozo.rensarix.common.ui.card.viewmodel.CardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.appEnv

/** The card list's view model: its tab picks the request, pages advance, and a failed first page shows the failure tip. */
@RunWith(RobolectricTestRunner::class)
class CardViewModelTest {

    @Before
    fun startHost() {
        appEnv()
    }

    private fun idleUntil(done: () -> Boolean) {
        // idleUntil gives up silently after 10 seconds. The assertions that follow are what fail.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun experienceTabLoadsFirstPageAndAdvances() {
        val vm = CardViewModel()
        val states = mutableListOf<LoadState>()
        // observeForever records every state without a lifecycle owner, including states that are
        // replaced before the test looks.
        vm.statusData.observeForever { states.add(it) }
        vm.currentTab = CardTabEntity("5")
        vm.requestData()
        idleUntil { vm.cardListEntity.value != null }

        assertTrue(vm.cardListEntity.value!!.list.isNotEmpty())
        // Page starts at 1 and moves to 2 after the first page succeeds. The failing test shows it
        // does not move on failure.
        assertEquals(2, vm.page)
        assertTrue(states.any { it is LoadState.RefreshState && it.refreshType is RefreshType.FirstPage })
    }

    @Test
    fun failedFirstPageShowsLoadFailedTip() {
        val vm = CardViewModel()
        vm.currentTab = CardTabEntity("1")
        vm.requestData()
        // Status 2 is the value the failure tip carries here.
        idleUntil { vm.loadTipStatus.value?.status == 2 }

        assertEquals(2, vm.loadTipStatus.value!!.status)
        assertEquals("网络错误~", vm.loadTipStatus.value!!.message)
        assertEquals(1, vm.page)
    }
}
