/*
 * Checks the product review screen in two ways. Against the server: after one buyer reviews sku
 * 1021, the list's first row is the tag bar reading "All(1)" and its second row is that review.
 * Without the server: one EvaluateListBinder view holder is bound twice, and a tap on its first
 * picture shows which album the click listener receives.
 */
package com.renvozo.rensarix.mainpage.ui.product.view

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.item.adapter.EvaluateListBinder
import com.google.gson.Gson
import com.renvozo.rensarix.common.data.EvaluateListEntity
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import android.widget.TextView
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.appEnv
import server.TestOrders
import server.waitFor

/** A product's reviews (the web page's "pro_eval_list" route): the filter tags and the buyers' reviews. */
@RunWith(RobolectricTestRunner::class)
class AllEvaluateActivityTest {

    @Test
    fun showsTheTagsAndTheReviews() {
        val app = appEnv()
        val token = TestOrders.signIn("13900000061")
        // Exactly one review exists for the sku, so the "All" tag's count reads 1.
        TestOrders.review(token, TestOrders.paidOrder(token, "13900000061", 1021, 1), "Smooth skin")
        // as PageRouteScript builds it for spu_id=102, sku_id=1021 and no tab_id
        val intent = Intent(app, AllEvaluateActivity::class.java)
            .putExtra("KEY_SPU_ID", "102").putExtra("KEY_SKU_ID", "1021").putExtra("KEY_TAG_ID", -1)
        val activity = Robolectric.buildActivity(AllEvaluateActivity::class.java, intent).setup().get()
        val list = (activity as Activity).findViewById<YmyyRefreshLayout>(R.id.mRvEvaluate).recyclerView
        // More than one row means the tag row plus at least one review.
        waitFor { list.adapter!!.itemCount > 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val tags = list.getChildAt(0) as android.view.ViewGroup
        // The tag text is the first child of the tag row's first child.
        assertEquals("All(1)", ((tags.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as TextView).text.toString())
        assertEquals("Smooth skin", list.getChildAt(1).findViewById<TextView>(R.id.mTvContent).text.toString())
    }

    @Test
    fun aReboundRowOpensItsOwnPictures() {
        val intent = Intent(appEnv(), AllEvaluateActivity::class.java)
            .putExtra("KEY_SPU_ID", "102").putExtra("KEY_SKU_ID", "1021").putExtra("KEY_TAG_ID", -1)
        val activity = Robolectric.buildActivity(AllEvaluateActivity::class.java, intent).setup().get()
        var opened: Any? = null
        // The listener keeps the data passed with a click in opened.
        val binder = EvaluateListBinder(activity, BaseItemMultiClickListener { _, _, data -> opened = data })
        val holder = binder.createViewHolder(LayoutInflater.from(activity), FrameLayout(activity)) as EvaluateListBinder.EvaluateViewHolder
        // review builds an EvaluateListEntity from JSON with a single album picture at the given
        // url.
        val review = { url: String -> Gson().fromJson("{\"user_avatar\":\"\",\"description\":\"ok\",\"albums\":[{\"url\":\"$url\"}]}", EvaluateListEntity::class.java) }
        binder.bindViewHolder(holder, review("a.jpg"))
        // The same holder is bound first with a.jpg and then with b.jpg, as when a row is rebound.
        // The tap must report the latest data, a one-element list holding b.jpg.
        binder.bindViewHolder(holder, review("b.jpg"))
        // Measuring and laying out picBox gives its first picture view a size before the tap.
        holder.picBox.measure(0, 0)
        holder.picBox.layout(0, 0, 1080, 400)
        holder.picBox.getChildAt(0).performClick()
        assertEquals(listOf("b.jpg"), opened)
    }
}
