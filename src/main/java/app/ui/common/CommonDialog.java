/*
 * Displays a centred modal dialog with a title, a message and either two buttons (cancel and
 * confirm) or a single confirm button. It is configured through fluent setters and public fields
 * before it is shown. onCreate copies those values onto the views, and Dialog runs onCreate once
 * on first show, so changes made after that do not reach the screen. As a PriorityDialog it
 * reports type as its priority and adapts the queue's show and dismiss hooks to Dialog listeners.
 * show only proceeds when the owner activity is the current top activity and neither activity is
 * finishing.
 */
package app.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.util2.CommonUtils;
import app.res.AppLayout;
import app.res.DrawableRes;
import app.res.StyleIds;
import app.res.ViewIds;
import app.dialog.queue.DismissHandler;
import app.dialog.queue.PriorityDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;
import unnamed.DialogActionClickListener;

public final class CommonDialog extends Dialog implements PriorityDialog {
   public int type;
   public TextView cancelView;
   public TextView commitView;
   public TextView onlyCommitView;
   public TextView titleView;
   public TextView messageView;
   public View closeView;
   public String title;
   public String cancelText;
   public String confirmText;
   public int buttonMode;
   public boolean titleVisible;
   public CharSequence message;
   public CommonDialogListener clickListener;
   public boolean closeVisible;
   public int messageGravity;
   public Drawable cancelBackground;
   public Drawable confirmBackground;

   public CommonDialog(Context context) {
      super(context, StyleIds.ymyy_commonDialogStyle);
      // The owner is set only for an Activity context. Without one, getOwnerActivity in show
      // returns null, and the dialog never appears unless an owner is set elsewhere.
      if (context instanceof Activity) setOwnerActivity((Activity) context);
      this.title = "";
      this.message = "";
      this.cancelText = "取消";
      this.confirmText = "确定";
      this.titleVisible = true;
      this.messageGravity = Gravity.START;
      this.cancelBackground = CommonUtils.getDrawableRes(DrawableRes.ymyy_bg_selector_trans_to_f5f5f5_radius_50dp);
      this.confirmBackground = CommonUtils.getDrawableRes(DrawableRes.ymyy_bg_selector_7c70ff_radius_50dp);
      // getPriority returns this value unchanged; no setter here changes it, though the field is
      // public.
      this.type = 1;
   }

   @Override public int getPriority() {
      return this.type;
   }

   /**
    * Unlike setMessage and setTitleText, this setter does not reject null, and a null value would
    * be passed straight to setText in onCreate.
    */
   public CommonDialog setCancelText(String cancelText) {
      this.cancelText = cancelText;
      return this;
   }

   public CommonDialog setConfirmText(String confirmText) {
      this.confirmText = confirmText;
      return this;
   }

   public CommonDialog setMessage(CharSequence message) {
      // Rejects null with a NullPointerException, so onCreate never has to handle a null message.
      if (message == null) Intrinsics.throwNpe();
      this.message = message;
      return this;
   }

   public CommonDialog setClickListener(CommonDialogListener listener) {
      this.clickListener = listener;
      return this;
   }

   public CommonDialog setTitleText(String title) {
      if (title == null) Intrinsics.throwNpe();
      this.title = title;
      return this;
   }

   @Override public void setDismissHandler(final DismissHandler handler) {
      // Uses the show listener, so the handler runs each time the dialog appears. It also replaces
      // any show listener set earlier.
      this.setOnShowListener(new DialogInterface.OnShowListener() {
         @Override public final void onShow(DialogInterface dialog) {
            handler.handleDismiss();
         }
      });
   }

   @Override public void setOnDismissListener2(final app.dialog.queue.OnDismissListener listener) {
      // Wraps the queue's listener in Dialog's own listener type, replacing any dismiss listener
      // set before.
      this.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override public final void onDismiss(DialogInterface dialog) {
            listener.onDismiss();
         }
      });
   }

   @Override
   public void onCreate( Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(AppLayout.ymyy_dialog_common);

      // Neither outside touches nor the back key close the dialog. Closing is left to the click
      // handlers set below or to a dismiss call.
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
      Window window = this.getWindow();
      // Throws if the dialog has no window, since the gravity and offsets below could not be
      // applied without one.
      if (window == null) Intrinsics.throwNpe();
      Intrinsics.checkNotNullExpressionValue(window, "window!!");
      window.setGravity(Gravity.CENTER);
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // Zero offsets keep the window exactly centred by the gravity set above.
      layoutParams.x = 0;
      layoutParams.y = 0;
      window.setAttributes(layoutParams);

      View findViewById = findViewById(ViewIds.tv_cancle);
      // Each lookup throws if the layout lacks the id, so every id here must exist in the dialog's
      // layout.
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_cancle)");
      this.cancelView = (TextView) findViewById;
      findViewById = findViewById(ViewIds.tv_title);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_title)");
      this.titleView = (TextView) findViewById;
      findViewById = findViewById(ViewIds.tv_message);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_message)");
      this.messageView = (TextView) findViewById;
      findViewById = findViewById(ViewIds.tv_commit);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_commit)");
      this.commitView = (TextView) findViewById;
      findViewById = findViewById(ViewIds.tv_only_commit);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_only_commit)");
      this.onlyCommitView = (TextView) findViewById;
      findViewById = findViewById(ViewIds.iv_close);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.iv_close)");
      this.closeView = findViewById;

      TextView textView = this.titleView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_title");
      textView.setText(title);
      textView = this.messageView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_msg");
      textView.setText(message);

      View view = this.closeView;
      if (view == null) Intrinsics.throwUninitializedPropertyAccessException("iv_close_icon");
      view.setVisibility(closeVisible ? View.VISIBLE : View.GONE);

      CharSequence charSequence = this.message;
      // Only spannable text, such as a SpannableString with clickable spans, gets link handling.
      // The default empty String is not spannable, so plain messages stay non-clickable.
      if (charSequence instanceof Spannable) {
         textView = this.messageView;
         if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_msg");
         textView.setMovementMethod(LinkMovementMethod.getInstance());
         textView = this.messageView;
         if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_msg");
         // Alpha 00 makes the tap highlight fully transparent, so clicking a span leaves no
         // coloured box.
         textView.setHighlightColor(Color.parseColor("#00ffffff"));
      }

      if (buttonMode == 0) {//双按钮
         textView = this.onlyCommitView;
         if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_only_commit");
         textView.setVisibility(View.GONE);
         textView = this.commitView;
         if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_commit");
         textView.setVisibility(View.VISIBLE);
         textView = this.cancelView;
         if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_cancel");
         textView.setVisibility(View.VISIBLE);
      } else {
         textView = this.onlyCommitView;
         if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_only_commit");
         textView.setVisibility(View.VISIBLE);
         textView = this.commitView;
         if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_commit");
         textView.setVisibility(View.GONE);
         textView = this.cancelView;
         if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_cancel");
         textView.setVisibility(View.GONE);
      }

      // Both confirm views get confirmText, so the label is the same whichever button mode is
      // shown.
      textView = this.commitView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_commit");
      textView.setText(confirmText);
      textView = this.onlyCommitView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_only_commit");
      textView.setText(confirmText);
      textView = this.cancelView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_cancel");
      textView.setText(cancelText);
      textView = this.titleView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_title");
      // titleVisible defaults to true and has no setter, so hiding the title means setting the
      // public field before first show.
      textView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);

      // Backgrounds go only to the cancel view and the two-button confirm view; the single confirm
      // view keeps its layout background.
      if (cancelBackground != null) {
         view = this.cancelView;
         if (view == null) Intrinsics.throwUninitializedPropertyAccessException("tv_cancel");
         view.setBackgroundDrawable(cancelBackground);
      }

      if (confirmBackground != null) {
         view = this.commitView;
         if (view == null) Intrinsics.throwUninitializedPropertyAccessException("tv_commit");
         view.setBackgroundDrawable(confirmBackground);
      }

      // Recomputes cancel visibility from buttonMode with the same rule as the branch above: 0
      // shows it and any other value hides it. The two places must stay in step.
      int cancelVisibility = this.buttonMode == 0 ? View.VISIBLE : View.GONE;
      textView = this.cancelView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_cancel");
      textView.setVisibility(cancelVisibility);
      textView = this.messageView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_msg");
      // Uses Gravity.START from the constructor unless the public field was changed before first
      // show.
      textView.setGravity(messageGravity);

      textView = this.commitView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_commit");
      // The int picks DialogActionClickListener's action: 1 confirm (commit), 0 cancel, 3 cancel
      // (close), 2 confirm (single confirm).
      textView.setOnClickListener(new DialogActionClickListener(1, this));
      textView = this.cancelView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_cancel");
      textView.setOnClickListener(new DialogActionClickListener(0, this));
      view = this.closeView;
      if (view == null) Intrinsics.throwUninitializedPropertyAccessException("iv_close_icon");
      view.setOnClickListener(new DialogActionClickListener(3, this));
      textView = this.onlyCommitView;
      if (textView == null) Intrinsics.throwUninitializedPropertyAccessException("tv_only_commit");
      textView.setOnClickListener(new DialogActionClickListener(2, this));
   }

   /** Shows the dialog only while its owner activity is the current, unfinished activity. */
   @Override public void show() {
      try {
         // The top activity comes from ActivityUtils, and a dialog whose owner is not on top is
         // skipped, not queued or retried. Example: if the dialog is owned by A while B is on top,
         // show logs both activities and returns without displaying.
         Activity curActivity = ActivityUtils.getTopActivity();
         Activity dialogActivity = this.getOwnerActivity();
         LogUtils.d("showElement--curActivity--->" + curActivity + "--dialogActivity-->" + dialogActivity);
         if (curActivity != null && !curActivity.isFinishing() && dialogActivity != null && !dialogActivity.isFinishing() && Intrinsics.areEqual(curActivity, dialogActivity)) {
            super.show();
         }
      } catch (Exception exception) {
         // Any failure while showing is logged and swallowed, so callers never see an exception
         // from show.
         LogUtils.e(exception);
      }
   }

   public interface CommonDialogListener {
      void onCancel();

      void onConfirm();
   }

   /**
    * Returns the listener to callers outside the class. It throws
    * UninitializedPropertyAccessException if setClickListener was never called, or was last called
    * with null.
    */
   public static final CommonDialogListener getClickListener(CommonDialog $this) {
      CommonDialogListener listener = $this.clickListener;
      if (listener == null) Intrinsics.throwUninitializedPropertyAccessException("onclickListener");
      return listener;
   }

   /**
    * Dismisses with any exception logged instead of thrown, so a failed dismissal cannot crash the
    * caller.
    */
   public static final void dismissSafely(CommonDialog $this) {
      try {
         $this.dismiss();
      } catch (Exception exception) {
         LogUtils.e(exception);
      }
   }
}
