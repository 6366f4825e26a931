/*
 * Declares popup operations for implementers: a full-screen flag, messages shown at the top, the
 * bottom or a default place with colours, hiding, and placeholder setters; PopupActionCallback
 * takes no arguments.
 */
package app.ui.common;

public interface PopupHost {
    void setIsFullScreen(boolean fullScreen);

    void showAtTop(String message, int backgroundColor, int textColor);

    void showAtBottom(String message, int backgroundColor, int textColor);

    void showMessage(String message, int backgroundColor);

    void hide();

    void setPlaceholderImage(String message, int picRes);

    void setPlaceholderImage(String message);

    interface PopupActionCallback {
        void onAction();
    }
}
