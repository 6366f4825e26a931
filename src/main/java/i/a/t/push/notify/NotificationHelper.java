/*
 * Builds an Android notification from PushData and hands it to a Callback2, in some cases
 * asynchronously. send checks the data, sets up the channel and builder, and attaches a broadcast
 * PendingIntent to NotificationReceiver when a URI is present. When an attachment is present, send
 * first loads it through Glide as a cropped, rounded large icon. Invalid data reaches the callback
 * at once with null. Every other path ends in deliverNotification, posted through MainThreadUtils,
 * which builds the Notification and passes it to the callback.
 */
package i.a.t.push.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.youyanapp.push.receiver.NotificationReceiver;
import com.renvozo.yyym.R;

import androidx.core.app.NotificationCompat;

import app.common.util.CommonUtils;
import app.webh5.modular.MainThreadUtils;
import app.ids.AppDelegate;
import i.a.t.push.PushData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.Random;

public class NotificationHelper {

    /**
     * Computed once, when the class loads, from 50 through CommonUtils.dpToPixelInt. It is used as
     * both the width and the height of the Glide override, so the icon is requested as a square.
     */
    public static final int LARGE_ICON_SIZE = CommonUtils.dpToPixelInt(50.0f);

    /**
     * Receives the finished notification; a null argument means nothing should be posted.
     */
    public interface Callback2 {
        /**
         * @param notification notification实例，可能为null
         */
        void onNotificationReady(final Notification notification);
    }

    /**
     * The callback is called directly on the early-return paths, so it must not be null there.
     * notificationManager is used only on API 26 and above, to register the channel.
     */
    public static void send(final Context context, final PushData pushData, final NotificationManager notificationManager, final Callback2 callback) {
        if (pushData == null) {
            callback.onNotificationReady(null);
            return;
        }
        // The title and description become the content title and text, so both are required; if
        // either is empty, send ends with null.
        if (TextUtils.isEmpty(pushData.getTitle()) || TextUtils.isEmpty(pushData.getDescription())) {
            callback.onNotificationReady(null);
            return;
        }
        final NotificationCompat.Builder finalBuilder;
        // From Android O a notification needs a channel. Creating a channel again with the same id
        // yyymApp is allowed, and the builder is tied to that id. IMPORTANCE_HIGH lets the message
        // show as a heads-up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel("yyymApp", getChannelName(), NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            notificationManager.createNotificationChannel(channel);
            finalBuilder = new NotificationCompat.Builder(AppDelegate.application2, "yyymApp");
        } else {
            // Channels don't exist before O, so the builder gets a null channel id.
            finalBuilder = new NotificationCompat.Builder(AppDelegate.application2, null);
        }
        finalBuilder.setContentTitle(pushData.getTitle());
        finalBuilder.setContentText(pushData.getDescription());
        String description = pushData.getDescription();
        finalBuilder.setTicker(description);
        // Auto-cancel removes the notification once the user taps it.
        finalBuilder.setAutoCancel(true);
        finalBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // Without a URI no content intent is set, so a tap only dismisses the notification.
        if (!TextUtils.isEmpty(pushData.getUri())) {
            Intent intent = new Intent(context, NotificationReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putString("uri", pushData.getUri());
            bundle.putString("title", pushData.getTitle());
            bundle.putString("content", pushData.getDescription());
            intent.putExtras(bundle);
            // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
            // not overwrite the extras of an earlier notification. FLAG_IMMUTABLE is added only
            // from API 23, where it exists.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(Integer.MAX_VALUE), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            finalBuilder.setContentIntent(pendingIntent);
        }
        // The attachment is loaded as the large-icon image. The notification is delivered only
        // after Glide finishes, whether the load succeeds or fails.
        if (!TextUtils.isEmpty(pushData.getAttachment())) {
            RequestBuilder<Bitmap> glideAction = Glide.with(AppDelegate.application2).asBitmap().load(pushData.getAttachment());
            // override requests a LARGE_ICON_SIZE square, CenterCrop fills it, and
            // RoundedCornersTransform then rounds the corners using a radius derived from 7.
            glideAction.apply(new RequestOptions().override(LARGE_ICON_SIZE, LARGE_ICON_SIZE).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransform(7)))).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // On failure the notification is still delivered, only without a large icon.
                    // Returning false leaves Glide's normal failure handling in place.
                    if (callback != null && finalBuilder != null) {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                deliverNotification(callback, finalBuilder);
                            }
                        });
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    Bitmap largeIcon = resource;
                    // An invalid bitmap is skipped, and the notification goes out without a large
                    // icon.
                    if (CommonUtils.isBitmapValid(largeIcon)) {
                        // 旧系统上将大图标缩小到系统允许的最大尺寸
                        if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                            Resources resources = finalBuilder.mContext.getResources();
                            int maxWidth = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
                            int maxHeight = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);
                            if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                                // Taking the smaller of the two ratios keeps the aspect ratio, and
                                // Math.max(1, …) avoids dividing by zero. For example, a 200×100
                                // bitmap with 128×128 limits gives min(0.64, 1.28) = 0.64, which
                                // after ceil is 128×64.
                                double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                                        (double) maxHeight / Math.max(1, largeIcon.getHeight()));
                                largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                                        (int) Math.ceil(largeIcon.getHeight() * scale), true);
                            }
                        }
                        // The large icon must be set before the posted delivery calls build,
                        // because build reads the builder's state at that moment.
                        finalBuilder.setLargeIcon(largeIcon);
                    }
                    // Delivery goes through MainThreadUtils.post, as on the failure path.
                    // Returning false lets the Glide target still receive the resource.
                    if (callback != null && finalBuilder != null) {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                deliverNotification(callback, finalBuilder);
                            }
                        });
                    }
                    return false;
                }
            }).submit();
        } else {
            // Every branch delivers through MainThreadUtils.post, so the callback is reached the same
            // way with or without an image.
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    deliverNotification(callback, finalBuilder);
                }
            });
        }
    }

    /**
     * Builds the Notification from every setter applied so far and passes it to the callback;
     * changes made to the builder afterwards are not reflected.
     */
    public static void deliverNotification(final Callback2 callback, final NotificationCompat.Builder builder) {
        Notification notification = builder.build();
        callback.onNotificationReady(notification);
    }

    /**
     * Name of the channel, which Android O and later show to the user in the system notification
     * settings.
     */
    public static String getChannelName() {
        return "消息推送";
    }

}
