/*
 * Composes several local images onto one canvas of the model's size, each cropped from a source
 * rectangle and scaled into a destination rectangle, then saves the result as a JPEG temp file and
 * posts its path, or error code 110 if saving fails, to the script's handler.
 */
package app.webview.command;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.common.util.CommonUtils;
import app.jsbridge.util.JsMessageUtils;
import app.webh5.modular.PathUtils;

import com.renvozo.webview.mtscript.MTCommandDrawImageScript;

import java.util.List;

public class DrawImageTask implements Runnable {

    public final MTCommandDrawImageScript.Model model;
    public final BaseCommandScript script;

    public DrawImageTask(BaseCommandScript script, MTCommandDrawImageScript.Model model) {
        this.script = script;
        this.model = model;
    }

    @Override
    public void run() {
        BaseCommandScript commandScript = script;
        MTCommandDrawImageScript.Model model = this.model;
        int canvasWidth = model.width;
        int originCanvasHeight = model.height;
        // Bitmap.createBitmap throws for a width or height of zero or less, which would end run
        // before any message is posted.
        Bitmap canvasBitmap = Bitmap.createBitmap(canvasWidth, originCanvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        List<MTCommandDrawImageScript.Model.DrawImageModel> images = model.data;
        Paint paint = new Paint();
        // A null or empty list still saves and reports a blank canvas.
        if (images != null && !images.isEmpty()) {
            for (MTCommandDrawImageScript.Model.DrawImageModel drawImageModel : images) {
                // Missing files and images that fail to decode are skipped silently; the rest are
                // drawn in list order, later ones over earlier ones.
                if (!CommonUtils.fileExists(drawImageModel.url)) {
                    continue;
                }

                Bitmap image = CommonUtils.decodeSampledBitmap(drawImageModel.url, -1, -1, -1);
                if (image == null) {
                    continue;
                }

                // Source and destination are given in image and canvas pixels
                Rect source = new Rect(drawImageModel.sx,
                        drawImageModel.sy,
                        drawImageModel.sx + drawImageModel.swidth,
                        drawImageModel.sy + drawImageModel.sheight);
                // Example: sx 10 and swidth 100 crop image columns 10 to 110; dx 0 and dwidth 50
                // draw them into canvas columns 0 to 50, halving the width.
                RectF destination = new RectF((float) drawImageModel.dx, (float) drawImageModel.dy,
                        (float) (drawImageModel.dx + drawImageModel.dwidth),
                        (float) (drawImageModel.dy + drawImageModel.dheight));
                canvas.drawBitmap(image, source, destination, paint);
                // Each decoded image is released right after drawing, before the next decode.
                CommonUtils.recycleBitmap(image);
            }
        }

        String imageName = PathUtils.newTempImagePath();
        boolean saveSuccess = CommonUtils.saveBitmap(canvasBitmap, imageName, Bitmap.CompressFormat.JPEG);
        CommonUtils.recycleBitmap(canvasBitmap);
        if (saveSuccess) {
            String message = JsMessageUtils.buildJsPostMessage(commandScript.getHandlerCode(), "{code: 0, img:'" + imageName + "'}");
            commandScript.doJsPostMessage(message);
        } else {
            String errorMessage = JsMessageUtils.buildJsErrorCode(commandScript.getHandlerCode(), 110);
            commandScript.doJsPostMessage(errorMessage);
        }
    }


}
