package com.renvozo.youyanvirtualmirror.ui.detect.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.youyanvirtualmirror.data.detect.skin.MirrorPageEnum;
import com.renvozo.youyanvirtualmirror.ui.MirrorBaseActivity;
import com.renvozo.youyanvirtualmirror.ui.detect.viewmodel.MirrorAggregateViewModel;

import app.common.util2.CommonUtils;

/**
 * Host of the three mirror pages (skin detection, magic mirror, rear mirror), which its pages put
 * into window_fragment. Opened by launch with the entrance it came from (1 the skin mirror, 2 a
 * channel or report list page) and the origin text of the skin detection.
 */
public class MirrorAggregateActivity extends MirrorBaseActivity<BaseViewModel> {
    public int entrancePage;
    public String skinDetectOrigin;
    /** The page shown now; null until the first page is shown. */
    public MirrorPageEnum mirrorPage;
    public int currentTab;

    public static void launch(Context context, int entrancePage, String origin) {
        Intent intent = new Intent(context, MirrorAggregateActivity.class);
        intent.putExtra("entrancePage", entrancePage);
        intent.putExtra("skinDetectOrigin", origin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Counts a visit of the skin test page, with the entrance it came from (skinDetectOrigin). */
    public void reportPageAccess() {
        CommonUtils.trackEventWithParam("skin_test_page_access", "来源", skinDetectOrigin);
    }

    @Override
    public BaseViewModel createViewModel() {
        return ViewModelProviders.of(this).get(MirrorAggregateViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return com.renvozo.yyym.R.layout.ymyy_activity_mirror_aggregate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        entrancePage = intent.getIntExtra("entrancePage", 0);
        skinDetectOrigin = intent.getStringExtra("skinDetectOrigin");
    }
}
