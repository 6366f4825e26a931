/*
 * Builds a centred confirm/cancel dialog from fields set before it is shown. The fluent setters
 * store the title, content and confirm text and mark their views visible. onCreate then inflates
 * the layout, looks up the four text views and copies every stored visibility, text and optional
 * background onto them. Values are read only in onCreate, so setters called after the first show
 * do not change the views. create returns a SimpleDialog, the subclass that onCreate casts this
 * to.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.res.AppLayout;
import app.res.StyleIds;
import app.res.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DialogConfirmClickListener;

public abstract class CommonDialog extends Dialog {
    public TextView cancelView;
    public String cancelText = "取消";
    public boolean cancelVisible = true;
    public View.OnClickListener cancelListener;
    public TextView confirmView;
    public String confirmText = "确定";
    public boolean confirmVisible = true;
    /**
     * A drawable resource id for the confirm view's background; null leaves the layout's own
     * background.
     */
    public Integer confirmBackground;
    public View.OnClickListener confirmListener;
    public TextView titleView;
    public String titleText = "提示";
    /**
     * Defaults to false, so the title stays hidden unless setTitleText is called. The same holds
     * for contentVisible and setContentText.
     */
    public boolean titleVisible;
    public TextView contentView;
    public String contentText = "内容";
    public boolean contentVisible;

    public final CommonDialog setContentText(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.contentText = content;
        this.contentVisible = true;
        // Each setter returns this so calls can be chained, as in
        // create(context).setTitleText(...).setContentText(...).
        return this;
    }

    public final CommonDialog setConfirmText(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.confirmText = name;
        this.confirmVisible = true;
        return this;
    }

    public final CommonDialog setConfirmListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        this.confirmListener = onClickListener;
        this.confirmVisible = true;
        return this;
    }

    public final CommonDialog setTitleText(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.titleText = title;
        this.titleVisible = true;
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppLayout.ymyy_beauty_dialog);
        SimpleDialog dialog = (SimpleDialog) this;
        dialog.titleView = (TextView) dialog.findViewById(ViewIds.tv_title);
        dialog.contentView = (TextView) dialog.findViewById(ViewIds.tv_content);
        dialog.confirmView = (TextView) dialog.findViewById(ViewIds.tv_commit);
        dialog.cancelView = (TextView) dialog.findViewById(ViewIds.tv_cancel);
        setCanceledOnTouchOutside(false);
        // Neither a back press nor an outside touch dismisses it, so it stays open until dismissed
        // from code.
        setCancelable(false);
        Window window = getWindow();
        if (window == null) {
            // A missing window throws a NullPointerException instead of continuing.
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(window, "window!!");
        // Zero x/y offsets keep it exactly centred.
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        window.setAttributes(attributes);
        TextView textView = this.titleView;
        if (textView != null) {
            // GONE rather than INVISIBLE, so hidden parts take no space in the layout.
            textView.setVisibility(this.titleVisible ? View.VISIBLE : View.GONE);
        }
        TextView textView2 = this.contentView;
        if (textView2 != null) {
            textView2.setVisibility(this.contentVisible ? View.VISIBLE : View.GONE);
        }
        TextView textView3 = this.confirmView;
        if (textView3 != null) {
            textView3.setVisibility(this.confirmVisible ? View.VISIBLE : View.GONE);
        }
        textView3 = this.cancelView;
        if (textView3 != null) {
            textView3.setVisibility(this.cancelVisible ? View.VISIBLE : View.GONE);
        }
        Number number = this.confirmBackground;
        if (number != null) {
            int intValue = number.intValue();
            textView3 = this.confirmView;
            if (textView3 != null) {
                textView3.setBackgroundResource(intValue);
            }
        }
        textView3 = this.titleView;
        if (textView3 != null) {
            textView3.setText(this.titleText);
        }
        textView3 = this.contentView;
        if (textView3 != null) {
            textView3.setText(this.contentText);
        }
        textView3 = this.confirmView;
        TextView textView4;
        if (textView3 != null) {
            textView3.setText(this.confirmText);
        }
        textView3 = this.cancelView;
        if (textView3 != null) {
            textView3.setText(this.cancelText);
        }
        textView4 = this.confirmView;
        if (textView4 != null) {
            // Confirm and cancel get the same listener class with this dialog, told apart by 0 for
            // confirm and 1 for cancel.
            textView4.setOnClickListener(new DialogConfirmClickListener(0, this));
        }
        textView4 = this.cancelView;
        if (textView4 != null) {
            textView4.setOnClickListener(new DialogConfirmClickListener(1, this));
        }
    }

    /**
     * The dialog always uses the ymyy_YmyyDialog style, and no theme can be passed in.
     */
    public CommonDialog(Context context) {
        super(context, StyleIds.ymyy_YmyyDialog);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public static final CommonDialog create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Because CommonDialog is abstract, create hands back a SimpleDialog.
        return new SimpleDialog(context);
    }
}
