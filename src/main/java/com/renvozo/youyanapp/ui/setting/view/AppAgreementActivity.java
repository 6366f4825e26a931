/*
 * Builds the service agreement list at creation time from MirrorConfigHolder.appConfig: one
 * SingleLineView row per service clause, titled with the clause name, full width, and appended in
 * list order to the mRuleBox container. Each row gets its own click listener holding its clause
 * and this activity. With no app config, nothing is added and the container stays as the layout
 * defines it. The last row loses its divider view so the list ends without a trailing line.
 */
package com.renvozo.youyanapp.ui.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.AppConfigEntity;
import com.renvozo.rensarix.common.data.ServiceClause;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.SingleLineView;
import com.renvozo.yyym.R;

import app.common.util2.CommonUtils;
import app.ids.ViewIds;
import app.load.state.LoadViewModel;
import app.setting.ServiceLinkClickListener;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.config2.MirrorConfigHolder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class AppAgreementActivity extends CommonBaseActivity {
    /**
     * Lazily created by findViewCached; the mRuleBox lookup is cached here, so the loop finds the
     * container only once.
     */
    public HashMap viewCache44;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_agreement;
    }

    @Override
    public String getSpmPage() {
        return "rensarix_servicelistpage";
    }

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(LoadViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (LoadViewModel) viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(CommonUtils.getLocalizedString(R.string.text_setting));
        MirrorConfigHolder holder = MirrorConfigHolder.INSTANCE;
        AppConfigEntity appConfig = MirrorConfigHolder.appConfig;
        // With a null config no rows are built; the title set above still shows.
        if (appConfig != null) {
            List<ServiceClause> serviceList = appConfig.getService_clause();
            for (ServiceClause clause : serviceList) {
                SingleLineView view = new SingleLineView(this);
                view.setTitleText(clause.getName());
                // The last entry has no divider line
                if (Intrinsics.areEqual(clause, CollectionsKt.last(serviceList))) {
                    // Matching is by equals, so a clause equal to the last one also loses its
                    // divider; last() is only reached inside the loop, so the list is never empty
                    // there.
                    View line = view.findViewById(app.res.ViewIds.ymyy_id_single_line_cross_line_view);
                    if (line != null)
                        view.removeView(line);
                }
                // Full width, and as tall as the content.
                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;

                LinearLayout.LayoutParams mllp = new LinearLayout.LayoutParams(
                        width, height);
                view.setLayoutParams(mllp);
                view.setOnClickListener(new ServiceLinkClickListener(clause, this));
                ((LinearLayout) findViewCached(ViewIds.mRuleBox)).addView(view);

            }
        }
    }

    @Override
    public View findViewCached(int resId) {
        if (this.viewCache44 == null) {
            this.viewCache44 = new HashMap();
        }
        View view = (View) this.viewCache44.get(resId);
        // Stored nulls count as misses, so a missing view is looked up again on the next call.
        if (view == null) {
            view = findViewById(resId);
            this.viewCache44.put(resId, view);
        }
        return view;
    }


}
