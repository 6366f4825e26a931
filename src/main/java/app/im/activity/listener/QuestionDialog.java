/*
 * Shows a dialog listing quick questions for a chat. showQuestions stores the list, builds one row
 * per question with createQuestionItem, and shows the dialog if it isn't already showing. Tapping
 * a row goes through QuestionClickListener, which logs an event and passes the row id and question
 * to onItemClickedCallback. Every analytics event goes through trackEvent, which reads the shared
 * orgId and questions. Events are therefore only sent after orgId is set and a non-empty list has
 * been stored.
 */
package app.im.activity.listener;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.UserSession;
import app.callback.ItemClickListener;
import app.common.util2.CommonUtils;
import app.ids.drawable.ColorRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.StyleRes;
import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.common.data.im.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description Im 快捷问题面板
 */
public final class QuestionDialog extends Dialog {
    public Context context;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout questionListView;
    /**
     * questionListView and onItemClickedCallback must be assigned before showQuestions or a row
     * click. If questionListView is null, showQuestions' catch block logs the exception and the
     * dialog is not shown.
     */
    public ItemClickListener onItemClickedCallback;
    public final List<Question> questions;
    // 所属机构id
    public String orgId;
    /**
     * Set just before the dialog is first shown by showQuestions, and used by dismissAndReport to
     * work out how long it stayed open.
     */
    public long showTimeMillis;

    // defaultMask 的第 2 位被置位时使用默认弹窗样式
    public QuestionDialog(Context context, int themeResId, int defaultMask) {
        // For example, a defaultMask of 3 selects the common dialog style, while 1 uses
        // themeResId.
        super(context, (defaultMask & 2) != 0 ? StyleRes.ymyy_commonDialogStyle : themeResId);
        this.context = context;
        // orgId starts empty, so trackEvent sends nothing until the caller sets it.
        orgId = "";
        questions = new ArrayList<>();
    }

    public void dismissAndReport(boolean needReported) {
        if (needReported) {
            long now = System.currentTimeMillis();
            HashMap<String, String> params = new HashMap<>();
            // The reported duration is in milliseconds, measured from showTimeMillis.
            params.put("时长", String.valueOf(now - showTimeMillis));
            trackEvent("IM_popup_leave_button_click", params);
        }
        super.dismiss();
    }

    /**
     * Builds a 40dp row in code. The question text sits on the start side, limited to one
     * ellipsized line with 20dp end padding to keep it clear of the arrow at the end. The row id
     * is what the click callback receives through v.getId().
     */
    public static FrameLayout createQuestionItem(QuestionDialog dialog, final Question question, boolean isLast) {
        FrameLayout root = new FrameLayout(dialog.context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPxFromApp(40.0F));
        params.gravity = Gravity.CENTER_VERTICAL;
        root.setLayoutParams(params);
        root.setBackgroundDrawable(CommonUtils.getDrawableRes(DrawableIds.ymyy_line_click_style));
        root.setId(ViewIds.ymyy_id_question_dialog_item_click);
        // 初始化左边TextView
        TextView tv1 = new TextView(dialog.context);
        tv1.setGravity(Gravity.CENTER_VERTICAL);
        tv1.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_2c2e47));
        tv1.setText(question.getContent());
        tv1.setEllipsize(TextUtils.TruncateAt.END);
        tv1.setMaxLines(1);
        tv1.setTextSize(13);
        tv1.setPadding(CommonUtils.dpToPxFromApp(12.0F), 0, CommonUtils.dpToPxFromApp(20.0F), 0);
        // 初始化右边ImageView
        ImageView iv = new ImageView(dialog.context);
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ivParams.gravity = Gravity.END;
        iv.setLayoutParams(ivParams);
        iv.setImageDrawable(CommonUtils.getDrawableRes(DrawableIds.ymyy_ic_arrowright));
        // 将左右两个view添加到父容器
        root.addView(tv1);
        root.addView(iv);
        // 最后一条问题不显示分隔线
        if (!isLast) {
            View line = new View(dialog.context);
            FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, 1);
            lineParams.setMarginStart(CommonUtils.dpToPxFromApp(12.0F));
            lineParams.setMarginEnd(CommonUtils.dpToPxFromApp(12.0F));
            lineParams.gravity = Gravity.BOTTOM;
            line.setLayoutParams(lineParams);
            line.setBackgroundColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_f7f7f8));
            root.addView(line);
        }
        return root;
    }

    public void showQuestions(List<Question> questionList) {
        // questions is cleared first, so an empty input leaves it empty and later events are
        // suppressed. That early return also leaves the old rows in place and doesn't show the
        // dialog.
        questions.clear();
        if (questionList.isEmpty()) return;
        // questions is filled before the impression event because trackEvent returns early while
        // the list is empty.
        questions.addAll(questionList);
        try {
            questionListView.removeAllViews();
            final int size = questionList.size();
            for (int i = 0; i < size; i++) {
                Question question = questionList.get(i);
                // Only the row at the last index gets isLast, so it is the one row drawn without a
                // divider.
                FrameLayout itemLayout = createQuestionItem(this, question, i == questionList.size() - 1);
                itemLayout.setOnClickListener(new QuestionClickListener(question, this, questionList));
                questionListView.addView(itemLayout);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("来源", "点击换一换");
            // If the dialog is already showing, the source stays as the first value. Otherwise it
            // is overwritten, the start time is recorded and the dialog is shown, so
            // showTimeMillis is set only on the call that opens it.
            if (isShowing()) {
                trackEvent("IM_popup_impression", params);
            } else {
                params.put("来源", "点击返回");
                trackEvent("IM_popup_impression", params);
                showTimeMillis = System.currentTimeMillis();
                super.show();
            }
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e(e);
        }
    }

    // 问题点击事件监听类
    private static final class QuestionClickListener implements View.OnClickListener {

        private final Question question;
        private final QuestionDialog dialog;

        QuestionClickListener(Question question, QuestionDialog dialog, List<?> list) {
            this.question = question;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Passing null is allowed because trackEvent creates an empty map.
            // onItemClickedCallback must be non-null here or the click throws.
            dialog.trackEvent("IM_popup_question_click", null);
            dialog.onItemClickedCallback.itemClicked(v.getId(), question);
        }
    }

    public void trackEvent(String eventName, HashMap<String, String> params) {
        // Returns without sending when the event name or orgId is empty or no questions are
        // stored. The caller's params map is filled in place.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        if (TextUtils.isEmpty(orgId)) return;
        if (questions.isEmpty()) return;
        StringBuilder questionId = new StringBuilder();
        // Each config id is followed by a comma, for example ids 5 and 7 give "5,7,", and the
        // trailing comma is removed below to leave "5,7".
        for (Question question : questions) {
            questionId.append(question.getConfig_id()).append(",");
        }
        // 去掉末尾多余的逗号
        if (questionId.indexOf(",") >= 0) {
            questionId.deleteCharAt(questionId.length() - 1);
        }
        params.put("机构ID", orgId);
        // The UID parameter takes the current session token from UserSession.
        params.put("UID", UserSession.instance.getToken());
        params.put("问题ID", questionId.toString());
        CommonUtils.trackEventParams(eventName, params);
    }
}
