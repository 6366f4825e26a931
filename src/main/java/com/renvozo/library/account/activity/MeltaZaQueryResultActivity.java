/*
 * Shows the result of an account lookup. launch puts a MeltaZaLoginMethodBean into the intent, and
 * onCreate reads it back. onCreate shows the response message, or a default string when that
 * message is empty, and lists one row per login method. MethodAdapter formats each MethodBean
 * through a string resource and shows the rows disabled.
 */
package com.renvozo.library.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.library.account.bean.MeltaZaLoginMethodBean;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;

/**
 * 查询结果
 */
public final class MeltaZaQueryResultActivity extends BaseMeltaZaActivity {

    public static final void launch(Context context,
                                    MeltaZaLoginMethodBean loginMethodBean) {
        Intent intent = new Intent(context, MeltaZaQueryResultActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the caller's context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // onCreate reads this back with getSerializableExtra under the same "login_method_bean"
        // key.
        intent.putExtra("login_method_bean", loginMethodBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountLayoutRes.meltaza_query_result_activity);

        MeltaZaNewTopBar topBar =
                findViewById(AccountIdRes.meltaza_login_top_bar);
        topBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeltaZaQueryResultActivity.this.finish();
            }
        });
        MeltaZaLoginMethodBean loginMethodBean =
                (MeltaZaLoginMethodBean) getIntent().getSerializableExtra("login_method_bean");
        // A missing bean closes the screen before any list or message is filled.
        if (loginMethodBean == null) {
            finish();
            return;
        }

        String msg = loginMethodBean.getResponse().getMsg();
        // A null or empty message falls back to the meltaza_query_result_msg string.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(StringIds.meltaza_query_result_msg);
        }
        MeltaZaLoginMethodBean.MethodBean[] methodList =
                loginMethodBean.getResponse().getMethod_list();
        ListView listView = findViewById(AccountIdRes.content_list);
        // With a null method list no adapter is set: the list stays empty, and the message is
        // still shown.
        if (methodList != null) {
            listView.setAdapter(new MethodAdapter(methodList));
        }
        TextView tvMsg = findViewById(AccountIdRes.tv_msg);
        tvMsg.setText(msg);
    }

    /**
     * An inner, non-static class, so it can call the activity's getString and use it as the
     * inflater context.
     */
    public final class MethodAdapter extends BaseAdapter {
        public final MeltaZaLoginMethodBean.MethodBean[] methods;

        public MethodAdapter(MeltaZaLoginMethodBean.MethodBean[] methodList) {
            this.methods = methodList;
        }

        @Override
        public int getCount() {
            // onCreate only builds this adapter with a non-null array, so length is always
            // available here.
            return methods.length;
        }

        @Override
        public String getItem(int position) {
            // Returns display text rather than the bean. The meltaza_query_result_item resource is
            // formatted with the method as the first argument and the content as the second.
            return getString(StringIds.meltaza_query_result_item,
                    methods[position].getMethod(), methods[position].getContent());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled row and inflates only when none is given. attachToRoot is false
            // because ListView attaches the row itself.
            if (view == null) {
                view = LayoutInflater.from(MeltaZaQueryResultActivity.this)
                        .inflate(AccountLayoutRes.meltaza_query_result_item, parent, false);
            }
            // Set on every call, so recycled rows are disabled as well as new ones.
            view.setEnabled(false);
            // Text is set only when the inflated row root is a TextView; any other root is
            // returned as inflated.
            if (view instanceof TextView) {
                ((TextView) view).setText(getItem(position));
            }

            return view;
        }
    }

}
