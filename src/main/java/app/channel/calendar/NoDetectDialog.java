/*
 * Builds a centred dialog from a fixed layout that the user cannot cancel. Clicks on its root view
 * and its close view go to CalendarPopupClickListener instances tagged 0 and 1, and each of them
 * receives this dialog.
 */
package app.channel.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.animres.LayoutRes;
import app.animres.StyleRes;
import app.animres.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import unnamed.CalendarPopupClickListener;

public final class NoDetectDialog extends Dialog {

  public View.OnClickListener clickListener;


  public NoDetectDialog(Context context) { super(context,StyleRes.ymyy_commonDialogStyle); }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.ymyy_dialog_no_detect);
    // Neither a back press nor an outside touch dismisses the dialog, so closing is left to click
    // handlers or an explicit dismiss().
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    Window window = getWindow();
    // A null window throws a NullPointerException here, before any window call is made.
    if (window == null) Intrinsics.throwNpe();
    Intrinsics.checkNotNullExpressionValue(window, "window!!");
    // With zero x and y offsets the dialog sits exactly centred.
    window.setGravity(Gravity.CENTER);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.x = 0;
    lp.y = 0;
    window.setAttributes(lp);
    ((LinearLayout)findViewById(ViewIds.rootView)).setOnClickListener(new CalendarPopupClickListener(0,this));
    findViewById(ViewIds.closeView).setOnClickListener(new CalendarPopupClickListener(1,this));
  }
  
}
