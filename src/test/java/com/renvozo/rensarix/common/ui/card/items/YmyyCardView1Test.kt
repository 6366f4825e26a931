/*
 * Parses server-style JSON with Gson into a CardEntity, binds it at position 0 into a
 * YmyyCardView1 and reads back its three text views. CoreEnv.application is set before the view is
 * built.
 */
package com.renvozo.rensarix.common.ui.card.items

import android.widget.TextView
import app.env.CoreEnv
import com.google.gson.Gson
import com.renvozo.rensarix.common.data.card.CardEntity
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A feed card bound from the server's JSON: title, subtitle and the price with its currency sign. */
@RunWith(RobolectricTestRunner::class)
class YmyyCardView1Test {

    @Test
    fun cardShowsTitleSubtitleAndPrice() {
        val app = RuntimeEnvironment.getApplication()
        // Set before the card is constructed, since the view is created right after from the app
        // context.
        CoreEnv.application = app
        val entity = Gson().fromJson(
            """{"title":"Hydra facial","sub_title":"Clinic A","image":"","price_str":"199"}""",
            CardEntity::class.java
        )
        val card = YmyyCardView1(app)
        card.bindData(0, entity)

        assertEquals("Hydra facial", card.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals("Clinic A", card.findViewById<TextView>(R.id.subTitleView).text.toString())
        // The price string "199" is shown with the currency sign prepended, giving "¥199".
        assertEquals("¥199", card.findViewById<TextView>(R.id.priceView).text.toString())
    }
}
