/*
 * Shows a vertical list of encyclopedia categories for one page type and handles tag clicks.
 * onCreate reads pageType from the arguments. onViewCreated registers an EncyTitleBinder for
 * EncyclopediaProject items in a MultiTypeAdapter backed by the items list, observes the view
 * model's list data and starts the first load, and onRefreshStart repeats that load. A tag click
 * arrives in onClassSelected, which sends a tracking event and then opens either a native details
 * screen or a web page, depending on pageType.
 */
package encyclopedia.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.util2.CommonUtils.trackEventParams
import app.encyclopedia.detail.ClassSelectListener
import app.encyclopedia.detail.EncyTitleBinder
import com.renvozo.yyym.R
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import com.renvozo.rensarix.common.data.ClassTwo
import com.renvozo.rensarix.common.data.EncyclopediaProject
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediaDetailsActivity
import com.renvozo.rensarix.mainpage.ui.encyclopedias.viewmodel.EncyclopediasViewModel
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity
import kotlinx.android.synthetic.main.ymyy_fragment_encyclopedias.*

class EncyclopediasFragment : BaseFragment<BaseViewModel>(),ClassSelectListener {

    private lateinit var mEncyTitleItemViewBinder: EncyTitleBinder

    // Public JVM fields; onViewCreated hands this same items list to the adapter, so the contents
    // of items are what the list shows.
    @JvmField val adapter = MultiTypeAdapter()
    @JvmField val items: Items = Items()

    // Stays 1 when there are no arguments; when arguments exist without a pageType key,
    // Bundle.getInt returns 0.
    private var pageType = 1

    override val contentLayoutId: Int get() = R.layout.ymyy_fragment_encyclopedias


    override fun createViewModel(): BaseViewModel {
        // Scoped to this fragment; the cast to EncyclopediasViewModel elsewhere relies on this
        // returning that type.
        return ViewModelProviders.of(this).get(EncyclopediasViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageType = it.getInt("pageType")
            it.getString("pageTitle").toString()
        }
    }


    // Reloads with the same pageType as the first load in onViewCreated.
    override fun onRefreshStart() {
        (viewModel as EncyclopediasViewModel).loadEncyList(pageType)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps up to 40 off-screen rows bound, so scrolling back to them does not rebind them and
        // rebuild their tags.
        mRvEncy.setItemViewCacheSize(40)
        val changeAnima = mRvEncy.itemAnimator as DefaultItemAnimator
        // Turns off the cross-fade on item change updates; the cast assumes the default animator
        // is still installed.
        changeAnima.supportsChangeAnimations = false
        // Throws if the fragment is not attached to an activity.
        val context = activity!!
        mEncyTitleItemViewBinder = EncyTitleBinder(context,this)
        // EncyclopediaProject items are drawn by the title binder, which reports tag clicks back
        // to this fragment through ClassSelectListener.
        adapter.register(EncyclopediaProject::class.java, mEncyTitleItemViewBinder)


        val manager = LinearLayoutManager(context)
        mRvEncy.layoutManager = manager
        adapter.setItems(items)
        mRvEncy.adapter = adapter

        (viewModel as EncyclopediasViewModel).listLiveData.observe(this, EncyListObserver<Any>(this))

        (viewModel as EncyclopediasViewModel).loadEncyList(pageType)
    }


    //点击类别埋点
    override fun onClassSelected(entity: ClassTwo,typeName:String) {
        val map = HashMap<String, String>()
        map[""] = entity.name
        map["百科页面名称"] = typeName//百科类型
        map[""] = entity.id.toString()//百科类型id
        // The event is sent before navigation, so the click is tracked in both branches below.
        trackEventParams("baike_aggregate_page_button_click", map)
        // Page type 1 opens the native details screen with the tab and entry id as extras; any
        // other value, including 0, opens a web page whose address is the entry's url followed by
        // its id.
        if(pageType==1){
            // Skipped when the fragment is detached, so no screen is started then.
            activity?.apply {
                val intent = Intent(activity!!, EncyclopediaDetailsActivity::class.java)
                intent.putExtra("tab_id", pageType)
                intent.putExtra("id", entity.id)
                this.startActivity(intent)
            }
        }else{
            WebViewActivity.launch(activity,entity.url + "" + entity.id)
        }
    }
}
