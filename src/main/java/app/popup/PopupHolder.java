/*
 * Static slot keeping the most recent push notification popup shown.
 */
package app.popup;

import app.mainpage.division.PushNotification;

public final class PopupHolder {
    public static PushNotification currentTask;
    public static final PopupHolder INSTANCE = new PopupHolder();
}
