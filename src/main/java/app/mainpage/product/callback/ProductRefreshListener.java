/*
 * Handles load-more pulls on a product tab by choosing between two paging requests on the
 * fragment's view model. Products are requested when both tabs are set, the second tab's id is not
 * "0" and the page is not 1. Otherwise schemes are requested. On either path, a model already
 * marked finished posts a next-page RefreshState instead of requesting, and any exception is
 * logged.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.common.data.tab.SimpleTabEntity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.QualityProductViewModel;

import app.common.util2.CommonUtils;
import app.load.state.LoadState;
import app.load.state.RefreshType;
import com.blankj.utilcode.util.LogUtils;

public final class ProductRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final QualityProductFragment fragment;


    public ProductRefreshListener(QualityProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");

        try {
            QualityProductViewModel model = (QualityProductViewModel)this.fragment.getViewModel();
            SimpleTabEntity secondTab;
            boolean loadByTab;
            // Example: a second tab with id "12" on page 2 takes the product path. The same tab on
            // page 1, or a tab with id "0", takes the scheme path. secondTab is assigned inside
            // the condition so that the null check and the id read use the same value.
            if (model.firstTab != null && (secondTab = model.secondTab) != null && model.page != 1 && !kotlin.jvm.internal.Intrinsics.areEqual(secondTab.getTab_id(), "0")) {
                loadByTab = true;
            } else {
                loadByTab = false;
            }

            if (loadByTab) {
                QualityProductViewModel productModel = (QualityProductViewModel)this.fragment.getViewModel();
                if (productModel.finished) {
                    productModel.getStatusData().setValue(new LoadState.RefreshState("", RefreshType.NextPage.instance, true));
                } else {
                    productModel.requestProducts();
                }
            } else {
                QualityProductViewModel productModel = (QualityProductViewModel)this.fragment.getViewModel();
                if (productModel.finished) {
                    productModel.getStatusData().setValue(new LoadState.RefreshState("", RefreshType.NextPage.instance, true));
                } else {
                    // false is the only argument this path passes to requestSchemes.
                    productModel.requestSchemes(false);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
