/*
 * Composite text field that inflates a layout holding an edit box and a counter label, and
 * rewrites the label as length/maxLength on every text change. getContent and setContent read and
 * write the inner edit box, and setContent also updates the counter through the same listener.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.res.AppLayout;
import app.res.ViewIds;

public final class CountNumEditText extends FrameLayout implements TextWatcher {
    public View rootView;

    public EditText editText;

    public TextView textCounter;

    /**
     * Used only in the counter label; a new value shows on the next text change.
     */
    public int maxLength = 200;

    public final String getContent() {
        return editText.getText().toString();
    }

    public final void setContent(String content) {
        editText.setText(content);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null text counts as 0; for example, 37 characters shows 37/200.
        int length = s != null ? s.length() : 0;
        textCounter.setText(length + "/" + maxLength);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public CountNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, AppLayout.ymyy_view_count_num_editor, this);
        this.rootView = this.findViewById(ViewIds.root_view);
        this.editText = (EditText) this.findViewById(ViewIds.editText);
        this.textCounter = (TextView) this.findViewById(ViewIds.textCounter);
        // Registered only after the views are found, because onTextChanged writes to textCounter.
        this.editText.addTextChangedListener(this);
    }
}
