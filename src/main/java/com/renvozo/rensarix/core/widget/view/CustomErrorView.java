/*
 * Builds its picture, message and retry button in code and starts hidden. Each show variant goes
 * through the private show, which sets the text, shows or hides the picture, toggles the retry
 * button, sets the gravity and makes the view visible. The retry button calls whichever callback
 * setBtnClickListener set last. hide only sets GONE.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.common.PopupHost;

/**
 * The screens' status view: a picture, a message and a retry button over the content. Empty
 * states show no retry button; errors and failures do. Gravity 11 puts it at the top, anything
 * else centres it.
 */
public class CustomErrorView extends LinearLayout implements PopupHost {

    public final ImageView imageView;
    public final TextView messageView;
    public final Button retryButton;
    private PopupActionCallback retryCallback;
    private boolean fullScreen;

    public CustomErrorView(Context context) {
        this(context, null);
    }

    public CustomErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable, so touches on the visible view stop here and do not reach the content under
        // it.
        setClickable(true);
        imageView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        // The lambda reads retryCallback on each click, so a callback set later still takes
        // effect.
        retryButton.setOnClickListener(v -> {
            if (retryCallback != null) retryCallback.onAction();
        });
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until one of the show methods runs.
        setVisibility(GONE);
    }

    public void setBtnClickListener(PopupActionCallback callback) {
        retryCallback = callback;
    }

    private void show(String message, int picRes, int gravity, boolean retry) {
        messageView.setText(message);
        // A picRes of 0 or less hides the picture and shows only the text.
        if (picRes > 0) {
            imageView.setImageResource(picRes);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        retryButton.setVisibility(retry ? VISIBLE : GONE);
        // Any gravity other than 11, 0 included, centres the content.
        setGravity(gravity == 11 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        setVisibility(VISIBLE);
    }

    /** Nothing to show: the message and picture, no retry. */
    public void showEmpty(String message, int picRes) {
        show(message, picRes, 0, false);
    }

    public void showEmpty(String message, int picRes, int gravity) {
        show(message, picRes, gravity, false);
    }

    /** A failed load that a retry may mend. */
    public void showError(String message, int picRes, int gravity) {
        show(message, picRes, gravity, true);
    }

    public void showError(String message, int picRes) {
        show(message, picRes, 0, true);
    }

    /**
     * Same as showError with a gravity; both show retry.
     */
    public void showFailure(String message, int picRes, int gravity) {
        show(message, picRes, gravity, true);
    }

    @Override
    public void setPlaceholderImage(String message, int picRes) {
        // Same as showEmpty without a gravity: centred, no retry.
        show(message, picRes, 0, false);
    }

    /** Only the message, in place of the picture. */
    @Override
    public void setPlaceholderImage(String message) {
        show(message, 0, 0, false);
    }

    @Override
    public void setIsFullScreen(boolean fullScreen) {
        // Only the system window fitting follows the flag; a full-screen view does not fit system
        // windows, so it can draw under the system bars.
        this.fullScreen = fullScreen;
        setFitsSystemWindows(!fullScreen);
    }

    @Override
    public void showAtTop(String message, int picRes, int gravity) {
        // Same result as showFailure with gravity 11: top placement with retry.
        show(message, picRes, 11, true);
    }

    @Override
    public void showAtBottom(String message, int picRes, int gravity) {
        // Same result as showError without a gravity: centred with retry.
        show(message, picRes, 0, true);
    }

    /** No network: the message and picture with retry. */
    @Override
    public void showMessage(String message, int picRes) {
        show(message, picRes, 0, true);
    }

    @Override
    public void hide() {
        // The content stays; the next show overwrites it.
        setVisibility(GONE);
    }
}
