/*
 * Fills the activity's avatar view, evaluation detail view and image adapter from each
 * evaluation-detail value, then sends one tracking event. Null values, and values whose star count
 * is missing or below 1, leave every view untouched. The remark and SKU order ids come from the
 * activity's view model, which must be an OrderEvaluateDetailViewModel or the casts throw.
 */
package app.order.listener

import android.view.View
import androidx.lifecycle.Observer
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.data.OrderEvaluateDetailEntity
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateDetailActivity
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderEvaluateDetailViewModel
import java.util.HashMap

class EvaluateDetailObserver<T>(private val activity: OrderEvaluateDetailActivity):Observer<T>{
    override fun onChanged(t: T) {
        // The cast to the entity class is checked at run time, so a value of another type throws
        // here instead of being skipped.
        val detailEntity=t as OrderEvaluateDetailEntity?
        detailEntity?.let { detailEntity1 ->
            if (detailEntity1.remark_info?.all_stars?:0 >=1){
                //用户评价数据
                OrderEvaluateDetailActivity.getAvatarView(activity).visibility = View.VISIBLE
                OrderEvaluateDetailActivity.getEvaluateDetailView(activity).visibility = View.VISIBLE
                OrderEvaluateDetailActivity.getAvatarView(activity).setTime(detailEntity1.remark_info?.update_time)
                OrderEvaluateDetailActivity.getAvatarView(activity).setUserInfo(detailEntity1.user_info)
                OrderEvaluateDetailActivity.getEvaluateDetailView(activity).remarkId = (activity.viewModel as OrderEvaluateDetailViewModel).remarkId
                OrderEvaluateDetailActivity.getEvaluateDetailView(activity).skuOrderId = (activity.viewModel as OrderEvaluateDetailViewModel).orderSkuId
                OrderEvaluateDetailActivity.getEvaluateDetailView(activity).setData(detailEntity1)
                val showList = detailEntity1.remark_info?.albums?.toTypedArray()
                // The adapter keeps its previous image URLs when albums is null or empty; only a
                // non-empty list replaces them and triggers a redraw.
                if (showList != null) {
                    if(showList.isNotEmpty()){
                        activity.adapter.imageUrls = showList
                        activity.adapter.notifyDataSetChanged()
                    }
                }
                val map = HashMap<String, String>()
                map["评价ID"] = (activity.viewModel as OrderEvaluateDetailViewModel).remarkId
                map["SKU_订单ID"] = (activity.viewModel as OrderEvaluateDetailViewModel).orderSkuId
                // business_type 2 gives the first label; any other value, including null
                // product_info, gives the second.
                map["商品类型"] = if (detailEntity1.product_info?.business_type == 2){
                    "严选商品"
                }else{
                    "普通商品"
                }
                CommonUtils.trackEventParams("comment_detail_page_access", map)
            }
        }
    }

}
