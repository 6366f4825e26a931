/*
 * Builds clickable agreement text and wires each link to an in-app web page. buildAgreementText
 * formats policy names into one rule sentence and attaches an AgreementClickListener span to each
 * name. When a mobile operator is given, the last name goes through addAgreementSpan instead,
 * which links an operator agreement page. setOperatorRuleText uses addAgreementSpan alone on an
 * operator rule string. The remaining helpers size an EditText hint and post a ShowExitDialogTask
 * for a DialogHost.
 */
package app.account.ui;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.bean.AccountPolicyBean;
import com.renvozo.library.account.bean.MeltaZaAgreementBean;
import com.renvozo.library.account.open.MobileOperator;
import com.renvozo.library.account.util.MeltaZaLog;

import account.sdk.res.ColorRes;
import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import app.account.widget.ColorClickableSpan;
import app.common.library.helper.toast.ToastUtil;
import app.net.SnsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理协议跳转链接的弹窗等场景
 */
public class AgreementSpanHelper {

    /**
     * Returns null for a null or empty array. Otherwise it returns the formatted rule with a span
     * over each name it can find; a name missing from the rule stays plain text.
     */
    public static SpannableString buildAgreementText(Activity activity,
            AccountPolicyBean[] beans, String mobileOperator) {
        if (beans == null || beans.length == 0) {
            return null;
        }
        List<String> names = new ArrayList<>(beans.length);
        StringBuilder leadingNames = new StringBuilder();
        // A non-empty mobileOperator switches both the separator and the rule string to their _zh
        // resources, and uses bean labels instead of names.
        boolean hasOperator = !TextUtils.isEmpty(mobileOperator);
        String format = hasOperator
                ? activity.getString(StringIds.meltaza_login_rule_agree_new_separator_zh)
                : activity.getString(StringIds.meltaza_login_rule_agree_new_separator);
        String lastName = null;
        // Example with beans A, B, C: names become A+separator, B, C; leadingNames is A+separator+B and
        // lastName is C. With a single bean, leadingNames stays empty and lastName is that name.
        for (int i = 0; i < beans.length; i++) {
            String name = hasOperator ? beans[i].getLabel() : beans[i].getName(activity);
            // Only names before the last two get the separator appended; the second-to-last name
            // is passed without one.
            if (i < beans.length - 2) {
                name += format;
            }
            names.add(name);

            if (i < beans.length - 1) {
                leadingNames.append(name);
            } else {
                lastName = name;
            }
        }
        // leadingNames and lastName fill the rule string's two format arguments, and the
        // StringBuilder is formatted through its toString.
        final String rule = activity.getResources().getString(
                hasOperator ?
                        StringIds.meltaza_login_rule_agree_new_zh
                        : StringIds.meltaza_login_rule_agree_new,
                leadingNames, lastName);
        SpannableString result = new SpannableString(rule);
        // The shared SnsUtils.agreementBean may be null, in which case the resource link color and
        // a null user agent are used.
        MeltaZaAgreementBean mAgreementBean = SnsUtils.agreementBean;
        for (int i = 0; i < beans.length; i++) {
            // With an operator, the last entry is linked by its getName text rather than the label
            // used in the rule, and it opens the operator page. If that text is absent from rule,
            // addAgreementSpan adds no span.
            if (hasOperator && i == beans.length - 1) {
                addAgreementSpan(mAgreementBean, activity, result, rule,
                        beans[i].getName(activity),
                        mobileOperator, 0);
            } else {
                String key = names.get(i);
                String url = beans[i].getUrl();
                // indexOf finds the first match, so two equal names both end up spanning the first
                // occurrence.
                final int start = rule.indexOf(key);
                final int end = start + key.length();
                if (start <= -1 || end <= -1) {
                    MeltaZaLog.error("setSpanString failed ! start=" + start + ",end=" + end +
                            ",rule=" + rule + ",key=" + key + ",type=" + 1);
                    continue;
                }
                try {
                    int color = activity.getResources().getColor(ColorRes.color3F66FF);
                    String userAgent;
                    if (mAgreementBean != null) {
                        int defaultAgreementColor = mAgreementBean.getDefaultAgreementColor();
                        // A zero color from the bean counts as unset and keeps the resource color.
                        if (defaultAgreementColor != 0) {
                            color = defaultAgreementColor;
                        }
                        userAgent = mAgreementBean.getUserAgent();
                    } else {
                        userAgent = null;
                    }
                    // Type 1 with useLocalUrl true makes a click open the bean's own url, and
                    // nothing when that url is empty.
                    ColorClickableSpan span = new ColorClickableSpan(
                            color,
                            new AgreementClickListener(activity, url,
                                    userAgent,
                                    1, true));
                    result.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Chooses the rule string for one of the three MobileOperator values; any other operator gives
     * an empty rule and so an empty text view.
     */
    public static void setOperatorRuleText(final Activity activity, TextView textView, final String operator) {
        String rule;
        if (MobileOperator.CMCC.getOperatorName().equals(operator)) {
            rule = activity.getResources().getString(StringIds.meltaza_bind_cmcc_rule_without_meitu);
        } else if (MobileOperator.CTCC.getOperatorName().equals(operator)) {
            rule = activity.getResources().getString(StringIds.meltaza_bind_ctcc_rule_without_meitu);
        } else if (MobileOperator.CUCC.getOperatorName().equals(operator)) {
            rule = activity.getResources().getString(StringIds.meltaza_bind_cucc_rule_without_meitu);
        } else {
            rule = "";
        }

        String operatorName = SnsUtils.getOperatorAgreementName(activity, operator);

        SpannableString result = new SpannableString(rule);
        // A null bean here means the resource color and a null user agent, and textColor 0 selects
        // that default color.
        addAgreementSpan(null, activity, result, rule, operatorName, operator, 0);

        textView.setText(result);
        // LinkMovementMethod lets a TextView deliver taps to ClickableSpans, and the transparent
        // highlight stops the tapped link from being painted with a highlight background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(
                activity.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Links the last occurrence of key in text; for example, text "read A and A" with key "A"
     * spans 11 to 12. Nothing is added when key is absent. The color follows the bean default, as
     * in buildAgreementText, unless textColor is nonzero.
     */
    public static void addAgreementSpan(MeltaZaAgreementBean mAgreementBean, final Activity activity,
            SpannableString result, String text, String key, final String operator,
            int textColor) {
        final int agreeStart = text.lastIndexOf(key);
        final int agreeEnd = text.lastIndexOf(key) + key.length();
        if (agreeStart < 0) {
            return;
        }
        // The position log is written only when debug logging is on.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.error("setCMCCSpanString:" + agreeStart + " | " + agreeEnd);
        }
        int defaultAgreementColor = activity.getResources().getColor(ColorRes.color3F66FF);
        String ua = null;
        if (mAgreementBean != null) {
            if (mAgreementBean.getDefaultAgreementColor() != 0) {
                defaultAgreementColor = mAgreementBean.getDefaultAgreementColor();
            }
            ua = mAgreementBean.getUserAgent();
        }
        if (textColor == 0) {
            textColor = defaultAgreementColor;
        }

        final String userAgent = ua;
        ColorClickableSpan span = new ColorClickableSpan(
                textColor,
                new ColorClickableSpan.WeakActivityListener<ColorClickableSpan>(activity) {
                    @Override
                    public void onSpanClick(View widget, ColorClickableSpan span) {
                        // The click reads the activity again and ignores taps after it is gone or
                        // finishing.
                        Activity a = getActivity();
                        if (a == null || a.isFinishing()) {
                            return;
                        }
                        if (SdkHelper.isNetworkAvailable(a)) {
                            SdkHelper.hideKeyboard(a);
                            String url;
                            // The operator captured when the span was built picks a fixed
                            // agreement page. An unknown operator yields an empty url, and the tap
                            // opens nothing.
                            if (MobileOperator.CMCC.getOperatorName().equals(operator)) {
                                url = "http://wap.cmpassport.com/resources/html/contract.html";
                            } else if (MobileOperator.CTCC.getOperatorName().equals(operator)) {
                                url = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                            } else if (MobileOperator.CUCC.getOperatorName().equals(operator)) {
                                url = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                            } else {
                                url = "";
                            }
                            if (!TextUtils.isEmpty(url)) {
                                MeltaZaWebViewActivity
                                        .launch(a, url, userAgent,
                                                -1);
                            }
                        } else {
                            // Without a network, a toast is posted to the UI thread instead.
                            a.runOnUiThread(() -> {
                                ToastUtil.showSafely(a.getApplicationContext(), activity
                                        .getResources()
                                        .getString(StringIds.meltaza_error_network));
                            });
                        }
                    }
                });
        result.setSpan(span, agreeStart, agreeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * size is in dp because the AbsoluteSizeSpan flag is true, and the span covers the whole hint.
     */
    public static void setHintSize(EditText editText, String hint, int size) {
        //新建一个可以添加属性的文本对象
        SpannableString ss = new SpannableString(hint);
        //新建一个属性对象,设置文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        //附加属性到文本
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置hint
        editText.setHint(new SpannableString(ss));
    }

    /**
     * Does nothing when the host has no activity or it is finishing. Otherwise it posts a
     * ShowExitDialogTask with tip, smsData and sid to the UI thread, so it can be called from a
     * network callback thread.
     */
    public static void showOnActivity(final DialogHost observable, final String tip, final String smsData, final String sid) {
        Activity activity = observable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(
                new ShowExitDialogTask(observable, activity, tip, smsData, sid));
    }
}
