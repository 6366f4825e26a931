package com.renvozo.rensarix.mainpage.ui.product.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.R;

/**
 * Lists every evaluation of one SPU/SKU; started by the web page route "pro_eval_list" with the
 * extras KEY_SPU_ID, KEY_SKU_ID and KEY_TAG_ID.
 */
public final class AllEvaluateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ymyy_activity_all_evaluate);
    }
}
