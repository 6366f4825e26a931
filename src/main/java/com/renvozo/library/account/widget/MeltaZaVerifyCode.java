/*
 * Six-character code entry: one EditText takes the typing while six CursorTextView boxes each show
 * one character. After every text change, the watcher copies character i into box i, clears the
 * other boxes and shows the blinking cursor only in the box at the current length. It then tells
 * the listener whether six characters are present. getInputCode rebuilds the code from the boxes,
 * not from the EditText.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;

public class MeltaZaVerifyCode extends RelativeLayout {

    /**
     * 输入获取验证码输入框
     */
    public EditText inputEditText;

    /**
     * The order matches tv_code1 to tv_code6; the watcher fills box i with the character at index
     * i.
     */
    public CursorTextView[] codeViews;

    public MeltaZaVerifyCode(Context context) {
        this(context, null);
    }

    public MeltaZaVerifyCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeltaZaVerifyCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, AccountLayoutRes.meltaza_login_verify_code_layout, this);

        codeViews = new CursorTextView[6];
        codeViews[0] = (CursorTextView) findViewById(AccountIdRes.tv_code1);
        codeViews[1] = (CursorTextView) findViewById(AccountIdRes.tv_code2);
        codeViews[2] = (CursorTextView) findViewById(AccountIdRes.tv_code3);
        codeViews[3] = (CursorTextView) findViewById(AccountIdRes.tv_code4);
        codeViews[4] = (CursorTextView) findViewById(AccountIdRes.tv_code5);
        codeViews[5] = (CursorTextView) findViewById(AccountIdRes.tv_code6);

        // Input starts empty, so the cursor begins blinking in the first box.
        setCursorVisible(codeViews[0], true);

        inputEditText = (EditText) findViewById(AccountIdRes.et_input_code);
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                int length = input.length();
                // For example, input "123" puts 1, 2 and 3 in boxes 0 to 2 with no cursor. Box 3
                // is empty and shows the cursor, and boxes 4 and 5 are empty without one.
                // Characters past the sixth are not shown.
                for (int i = 0; i < codeViews.length; ++i) {
                    if(i < length){
                        codeViews[i].setText(String.valueOf(input.charAt(i)));
                        setCursorVisible(codeViews[i], false);
                    }else {
                        codeViews[i].setText("");
                        setCursorVisible(codeViews[i], i == length);
                    }
                }
                // The listener runs after every change: onComplete at six or more characters,
                // onIncomplete otherwise, including when the text is cleared. Nothing happens
                // while no listener is set.
                if (length >= codeViews.length) {
                    if (inputListener != null) {
                        inputListener.onComplete();
                    }
                } else {
                    if (inputListener != null) {
                        inputListener.onIncomplete();
                    }
                }
            }
        });
    }

    /**
     * Hiding cancels both pending blink tasks, which stops the cycle. Showing draws the cursor now
     * and queues hideCursorTask after 500 ms, which starts the show/hide loop in CursorTextView.
     */
    public static void setCursorVisible(final CursorTextView codeView, boolean visible){
        codeView.cursorVisible = visible;
        if(!visible){
            codeView.removeCallbacks(codeView.showCursorTask);
            codeView.removeCallbacks(codeView.hideCursorTask);
            codeView.invalidate();
        }else {
            codeView.invalidate();
            codeView.removeCallbacks(codeView.hideCursorTask);
            codeView.postDelayed(codeView.hideCursorTask, 500);
        }
    }

    public void clearCode(){
        // Clearing the EditText fires the watcher, which already empties the boxes, moves the
        // cursor to box 0 and calls onIncomplete. The loop below then empties the boxes again.
        inputEditText.setText("");
        for (CursorTextView codeView : codeViews) {
            codeView.setText("");
        }
    }

    public EditText getEditText() {
        return inputEditText;
    }

    /**
     * 获取输入的验证码
     */
    public String getInputCode() {
        StringBuilder builder = new StringBuilder();
        for (CursorTextView codeView : codeViews) {
            String codeString = codeView.getText().toString();
            // Empty boxes are skipped, so a partial entry returns only the characters typed so
            // far.
            if(!TextUtils.isEmpty(codeString)){
                builder.append(codeString);
            }
        }
        return builder.toString();
    }

    public OnCodeInputListener inputListener;

    /**
     * 设置验证码输入完成监听事件
     */
    public void setInputCompleteListener(OnCodeInputListener listener) {
        this.inputListener = listener;
    }

    public interface OnCodeInputListener {
        void onComplete();

        /**
         * 未输入完成，如果清除，则也会执行一次
         */
        void onIncomplete();
    }
}
