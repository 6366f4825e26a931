package com.renvozo.library.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.account.ui.DialogHost;

/**
 * Base of the account screens. Helpers raise a loading indicator before a request (clearState, l)
 * and drop it when the answer arrives (hideLoading, E0, refresh); a captcha or tip dialog is kept
 * in tipDialog under lock, so only one is open. Request callbacks hold the screen and its views
 * weakly: addObserver keeps them alive as long as the screen is.
 */
public class BaseMeltaZaActivity extends AppCompatActivity implements DialogHost {

    private static long lastClickTime;

    public final Object lock = new Object();
    public Dialog tipDialog;
    public boolean hasExitAnimation;

    private final List<Object> observers = new ArrayList<>();
    private Dialog loadingDialog;
    private PopupWindow popupWindow;

    /** True when called again within 300 ms of the last call that returned false. */
    public static boolean isFastClick() {
        return isFastClickInterval(300L);
    }

    public static synchronized boolean isFastClickInterval(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public void addObserver(Object observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    /** The views that the screens look up are in their layouts. */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /** Also called from request threads (an answer that starts the next request): the dialog is shown on the UI thread. */
    public void showLoading() {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setContentView(new ProgressBar(this));
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void clearState() {
        showLoading();
    }

    public void l() {
        showLoading();
    }

    public void E0() {
        hideLoading();
    }

    @Override
    public void refresh() {
        hideLoading();
    }

    @Override
    public void showDialog(Dialog dialog) {
        synchronized (lock) {
            tipDialog = dialog;
        }
    }

    public void dismissTipDialog() {
        synchronized (lock) {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
    }

    @Override
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void L0(String message) {
        showToast(message);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String message) {
        showToastMessage(message, Toast.LENGTH_SHORT);
    }

    public void showToastMessage(String message, int duration) {
        if (TextUtils.isEmpty(message) || isFinishing()) {
            return;
        }
        // the account requests' callbacks toast from their own thread
        runOnUiThread(() -> Toast.makeText(this, message, duration).show());
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        dismissTipDialog();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        observers.clear();
        super.onDestroy();
    }
}
