/*
 * Turns bitmaps into circular drawables and fetches bitmaps over HTTP off the main thread. Both
 * drawable builders copy the source into a square ARGB_8888 bitmap sized from its shorter side.
 * The source is centred, so the longer side is cropped evenly. The square is then wrapped in a
 * circular RoundedBitmapDrawable, and the stroked variant also paints a light grey ring.
 * loadBitmapAsync runs the download on the shared two-thread executor and hands the result back
 * through a Handler on the main looper, so the callback runs on the main thread.
 */
package app.account.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;

import app.common.util.CommonUtils;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    /**
     * Shared by every loadBitmapAsync call, so at most two downloads run at once and later ones
     * wait in the executor's queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(2);

    public static Drawable createCircleDrawable(Context context, Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int bmpSize = Math.min(bmpWidth, bmpHeight);
        Bitmap circleBitmap = Bitmap.createBitmap(bmpSize, bmpSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        // Negative when the source is wider than the square, which shifts it left so its middle
        // lands in view: a 200x100 source gives bmpSize 100, left (100-200)>>1 = -50, top 0.
        int left = (bmpSize - bmpWidth) >> 1;
        int top = (bmpSize - bmpHeight) >> 1;
        canvas.drawBitmap(bmp, left, top, null);
        Resources resources = context.getResources();
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, circleBitmap);
        roundedBitmapDrawable.setGravity(Gravity.CENTER);
        roundedBitmapDrawable.setCircular(true);
        return roundedBitmapDrawable;
    }

    public static Drawable createStrokedCircleDrawable(Context context, Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int strokWidth = CommonUtils.dpToPixelInt(1.0F);
        // The stroke width is added so the square is slightly larger than the image: a 100x100
        // source with a 3 px stroke gives a 103 px square and offsets of 3>>1 = 1 on each axis.
        int bmpSize = Math.min(bmpWidth, bmpHeight) + strokWidth;
        Bitmap circleBitmap = Bitmap.createBitmap(bmpSize, bmpSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        int left = (bmpSize - bmpWidth) >> 1;
        int top = (bmpSize - bmpHeight) >> 1;
        canvas.drawBitmap(bmp, left, top, null);

        // draw circle stroke
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokWidth);
        paint.setColor(Color.parseColor("#E8E8E8"));
        // The canvas is square, so its width serves as both centre coordinates, and the radius is
        // half the padded size.
        canvas.drawCircle(canvas.getWidth() >> 1, canvas.getWidth() >> 1, bmpSize >> 1, paint);

        Resources resources = context.getResources();
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, circleBitmap);
        roundedBitmapDrawable.setGravity(Gravity.CENTER);
        roundedBitmapDrawable.setCircular(true);
        return roundedBitmapDrawable;
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap, String url);
    }

    public static void loadBitmapAsync(final URL url, final BitmapCallback callback) {
        // A new Handler is built on each call, bound to the main looper, so handleMessage and the
        // callback run on the main thread; the url argument it passes on is always null.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                callback.onBitmapLoaded((Bitmap) msg.obj, null);
            }
        };

        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    is = conn.getInputStream();
                    // BitmapFactory.decodeStream returns null when the stream cannot be decoded,
                    // and that null is passed on as-is.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    Message message = handler.obtainMessage();
                    message.obj = bitmap;
                    message.sendToTarget();
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any failure still sends a message, with a null obj, so the callback is
                    // called once with a null bitmap.
                    handler.obtainMessage().sendToTarget();
                } finally {
                    // Runs on success and failure alike; either reference stays null if
                    // openConnection or getInputStream threw first.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
