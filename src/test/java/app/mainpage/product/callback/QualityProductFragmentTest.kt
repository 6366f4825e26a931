/*
 * Hosts a QualityProductFragment given a serialized tab with two second-level tabs and waits for
 * its list to show schemes. It then clicks the second tab and waits for that tab's schemes. The
 * texts helper collects every TextView text depth-first, and schemeNames lays the list out and
 * reads each row's scheme name.
 */
package app.mainpage.product.callback

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.appEnv
import server.waitFor

/** A quality tab shows its second-level tabs and the schemes of the first; picking another tab reloads its schemes. */
@RunWith(RobolectricTestRunner::class)
class QualityProductFragmentTest {

    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun schemeNames(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // Rows with no tv_scheme_name view, such as the tab row, are dropped by mapNotNull, so
        // only scheme rows are listed.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_scheme_name)?.text?.toString() }
    }

    @Test
    fun showsTheSchemesOfTheChosenSecondTab() {
        val app = appEnv()
        val tab = SimpleTabEntity("1", "Skin care", listOf(SimpleTabEntity("11", "Hydration", null), SimpleTabEntity("12", "Whitening", null)))
        val fragment = QualityProductFragment().apply { arguments = Bundle().apply { putSerializable("tab_class", tab) } }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { schemeNames(list).isNotEmpty() }
        assertEquals(listOf("Hydration"), schemeNames(list))

        // The first child is the tab row, whose texts are the two second-level tab names in order.
        val tabRow = list.getChildAt(0)
        assertEquals(listOf("Hydration", "Whitening"), texts(tabRow))
        (tabRow as ViewGroup).getChildAt(1).performClick()
        // The reload is asynchronous, so the test polls until only the second tab's scheme
        // remains.
        waitFor { schemeNames(list) == listOf("Whitening") }
        assertEquals(listOf("Whitening"), schemeNames(list))
    }
}
