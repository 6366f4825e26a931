/*
 * A query screen where the user types an account name or an account id. launch hands a
 * QuerySession to the intent. onCreate reads it back under "query_session" and closes the screen
 * if it is absent. It then wires the back, query and switch buttons to
 * MeltaZaLoginMethodActivity$ClickListener with codes 0, 1 and 2. The session supplies page
 * titles, hints and switch text for each mode. The listener reads queryIdEdit, querySession and
 * isAccountNameMode and toggles the mode.
 */
package com.renvozo.library.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvozo.library.account.util.login.QuerySession;
import com.renvozo.library.account.widget.AccountCustomButton;
import com.renvozo.library.account.widget.AccountCustomTitleTextView;
import com.renvozo.library.account.widget.MeltaZaClearEditText;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;

/**
 * 查询主页面
 */
public final class MeltaZaLoginMethodActivity extends BaseMeltaZaActivity {
    /**
     * Public so MeltaZaLoginMethodActivity$ClickListener can reach the field and the views from
     * outside this class.
     */
    public MeltaZaClearEditText queryIdEdit;
    public TextView btnSwitch;

    public QuerySession querySession;
    /**
     * Starts false, which the listener treats as account-id mode, so the screen opens for an
     * account id.
     */
    public boolean isAccountNameMode;

    public static final void launch(Context context, QuerySession querySession) {
        Intent intent = new Intent(context, MeltaZaLoginMethodActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        querySession.serialize(intent);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountLayoutRes.meltaza_login_method_activity);

        Intent intent = getIntent();
        QuerySession oldQuerySession = (QuerySession) intent.getSerializableExtra("query_session");
        // Without a session the screen finishes before any view is wired, so no listener runs with
        // a null querySession.
        if (oldQuerySession == null) {
            finish();
            return;
        }
        querySession = oldQuerySession;
        MeltaZaNewTopBar topBar = findViewById(AccountIdRes.meltaza_login_top_bar);
        topBar.setOnBackClickListener(new MeltaZaLoginMethodActivity$ClickListener(0, this));
        AccountCustomTitleTextView title = findViewById(AccountIdRes.title_view);
        queryIdEdit = findViewById(AccountIdRes.et_query_id);
        // Posted so the focus request runs later on the UI thread, after the view hierarchy from
        // setContentView is in place.
        queryIdEdit.post(new Runnable() {
            @Override
            public void run() {
                queryIdEdit.requestFocus();
            }
        });
        AccountCustomButton queryBtn = findViewById(AccountIdRes.btn_query);
        queryBtn.setButtonEnabled(true);
        queryBtn.setOnClickListener(new MeltaZaLoginMethodActivity$ClickListener(1, this));
        btnSwitch = findViewById(AccountIdRes.btn_switch);
        btnSwitch.setOnClickListener(new MeltaZaLoginMethodActivity$ClickListener(2, this));

        // 0 is never a valid resource id, so a 0 title or button title keeps the text from the
        // layout.
        if (querySession.getQueryPageTitle() != 0) {
            title.setText(querySession.getQueryPageTitle());
        }
        if (querySession.getQueryPageBtnTitle() != 0) {
            queryBtn.setText(querySession.getQueryPageBtnTitle());
        }
        // isAccountNameMode is still false here, so the initial hint and switch text come from the
        // id-mode resources.
        queryIdEdit.setHint(querySession.getQueryHint(isAccountNameMode));
        btnSwitch.setText(querySession.getQueryPageSwitchBtnTitle(isAccountNameMode));
    }

}
