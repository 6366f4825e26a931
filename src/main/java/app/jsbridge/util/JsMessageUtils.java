package app.jsbridge.util;

import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** The scripts that answer a page's command through its bridge (MTJs.postMessage). */
public class JsMessageUtils {
    public static String buildJsPostMessage(String handlerCode, String result) {
        return "javascript:MTJs.postMessage({handler:" + handlerCode + ",data:" + result + "});";
    }

    public static String buildJsErrorCode(String handlerCode, int code) {
        return buildJsPostMessage(handlerCode, "{code:" + code + "}");
    }

    /** The picture at path as a data url, or error 110 when it can't be read. */
    public static String buildImageJsMessage(String handlerCode, String path) {
        try (FileInputStream in = new FileInputStream(new File(path))) {
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String mime = path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
            String base64 = Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
            return buildJsPostMessage(handlerCode, "{code:0,data:'data:" + mime + ";base64," + base64 + "'}");
        } catch (IOException e) {
            return buildJsErrorCode(handlerCode, 110);
        }
    }

    /**
     * Tells the page the photo taken: its path and size (the size asked for, else the picture's),
     * then the picture itself.
     */
    public static String[] getCameraDataJs(String handlerCode, String imagePath, int width, int height) {
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            width = options.outWidth;
            height = options.outHeight;
        }
        return new String[]{
                buildJsPostMessage(handlerCode, "{code:0,path:'" + imagePath + "',width:" + width + ",height:" + height + "}"),
                buildImageJsMessage(handlerCode, imagePath)};
    }
}
