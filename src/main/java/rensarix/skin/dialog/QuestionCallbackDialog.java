/*
 * Builds a bottom-anchored feedback dialog for a report, with seven check boxes, an optional text
 * field and close and submit buttons. The constructor inflates the view, styles the text input and
 * caps it at 50 characters. It also gathers the check boxes into checkBoxes in a fixed order and
 * positions the window. Submitting turns the checked boxes' labels and the typed text into a
 * QuestionCallbackEntity and passes it to the OnSubmitListener. This happens only when at least
 * one box is checked; otherwise a toast is shown and the dialog stays open.
 */
package rensarix.skin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.rensarix.core.widget.view.CountNumEditText;
import com.renvozo.youyanvirtualmirror.data.report.QuestionCallbackEntity;

import app.animres.DrawableIds;
import app.animres.LayoutRes;
import app.animres.StringResourceIds;
import rensarix.Styles;
import app.animres.ViewIds;
import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 收集报告问题反馈
 */
public final class QuestionCallbackDialog {

    public Context context;
    /**
     * Created in the constructor and shared with both click handlers, which dismiss it.
     */
    public Dialog dialog;
    public CountNumEditText contentInput;
    /**
     * Holds the seven option boxes in the order they are added below, which is also the order of
     * the selected labels in the submitted entity.
     */
    public final List<CheckBox> checkBoxes = new ArrayList<>();


    public QuestionCallbackDialog(Context context, final OnSubmitListener listener) {
        this.context = context;
        View dialogView = LayoutInflater.from(context).inflate(LayoutRes.dialog_report_question_callbak, null);
        dialog = new Dialog(this.context, Styles.ymyy_commonDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        ImageView closeView = dialogView.findViewById(ViewIds.iv_close);
        contentInput = dialogView.findViewById(ViewIds.input);
        // The input may be absent from the layout, so every use of contentInput is guarded.
        if (contentInput != null) {
            Drawable background = CommonUtils.getDrawableRes(DrawableIds.ymyy_shape_white_radius_8_border_1);
            if (background != null) {
                // The background goes on the input widget's root view rather than on the inner
                // EditText.
                View root = contentInput.rootView;
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                root.setBackgroundDrawable(background);
            }
        }
        TextView submitView = dialogView.findViewById(ViewIds.bt_submit);
        if (contentInput != null) {
            String hint = CommonUtils.getLocalizedString(StringResourceIds.ymyy_text_input_extra_desc);
            // 无提示文字时使用默认提示
            if (TextUtils.isEmpty(hint)) {
                EditText editText = contentInput.editText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
                editText.setHint("请输入内容");
            } else {
                EditText editText = contentInput.editText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
                editText.setHint(hint);
            }
            // Both limits are set to 50; the LengthFilter stops input beyond 50 characters in the
            // EditText.
            contentInput.maxLength = 50;
            EditText editText = contentInput.editText;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editText");
                throw null;
            }
            editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(50)});
        }
        CheckBox sbBox = dialogView.findViewById(ViewIds.cbSB);
        CheckBox ddBox = dialogView.findViewById(ViewIds.cbDD);
        CheckBox htBox = dialogView.findViewById(ViewIds.cbHT);
        CheckBox hyqBox = dialogView.findViewById(ViewIds.cbHYQ);
        CheckBox ydBox = dialogView.findViewById(ViewIds.cbYD);
        CheckBox xwBox = dialogView.findViewById(ViewIds.cbXW);
        CheckBox mgBox = dialogView.findViewById(ViewIds.cbMG);
        checkBoxes.add(sbBox);
        checkBoxes.add(ddBox);
        checkBoxes.add(htBox);
        checkBoxes.add(hyqBox);
        checkBoxes.add(ydBox);
        checkBoxes.add(xwBox);
        checkBoxes.add(mgBox);

        // 设置Content所在Layout的宽度
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Anchored to the bottom edge, lp.y = 10 lifts the window 10 pixels above it, and
        // MATCH_PARENT spans the full width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 10;
        dialogWindow.setAttributes(lp);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (submitView != null) {
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionCallbackEntity questionCallbackEntity = new QuestionCallbackEntity();
                    ArrayList<String> selectedOptions = new ArrayList<>();
                    // For example, with the second and fifth boxes checked, selectedOptions holds
                    // their two labels in that order.
                    for (CheckBox checkBox : checkBoxes) {
                        if (checkBox.isChecked()) {
                            selectedOptions.add(checkBox.getText().toString());
                        }
                    }
                    String extraDesc = contentInput != null ? contentInput.getContent() : null;
                    // A missing input or null content becomes an empty string, so the entity never
                    // carries null here.
                    if (extraDesc == null) {
                        extraDesc = "";
                    }
                    questionCallbackEntity.setSelectedOption(selectedOptions);
                    questionCallbackEntity.setExtraDesc(extraDesc);
                    // Conform is always set to false for feedback built here.
                    questionCallbackEntity.setConform(false);
                    // The check runs after the entity is built; with no box checked, nothing is
                    // dismissed or reported.
                    if (questionCallbackEntity.getSelectedOption() == null || questionCallbackEntity.getSelectedOption().isEmpty()) {
                        CommonUtils.showToast(CommonUtils.getLocalizedString(StringResourceIds.ymyy_text_you_must_be_select_one_question));
                        return;
                    }
                    // The dialog closes before the listener runs, and listener is called without a
                    // null check, so one must be passed in.
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    listener.onSubmit(questionCallbackEntity);
                }
            });
        }

    }

    /**
     * Receives the entity only after at least one option is checked.
     */
    public interface OnSubmitListener {
        void onSubmit(QuestionCallbackEntity questionCallbackEntity);
    }
}
