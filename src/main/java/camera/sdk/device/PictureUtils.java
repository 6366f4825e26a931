/*
 * Static helpers for a camera and picture-collection SDK. They cover Exif orientation parsing of
 * raw JPEG bytes, Bitmap mirror, rotate, scale and crop, and GLES shader, texture and framebuffer
 * creation. They also handle preference access, grouping of algorithm model codes, file, zip and
 * md5 handling, and reporting collected picture data through APM and the analytics agent. Shared
 * state lives in static fields: lazily filled caches (GLES version, camera support, vibrator,
 * default stats provider) and `apm` and `appContext`, which must be assigned elsewhere before the
 * methods that read them run. Picture metadata makes a round trip: `writeExifInfo` stores the
 * front/back value and extra JSON in a file's Exif, `readPictureInfo` reads them back together
 * with underscore-separated path parts, and `uploadCachedPicture` passes the result to
 * `PictureUploadTask`. GL helpers that generate object names take `GlSync.lock` around the
 * generation.
 */
package camera.sdk.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.opengl.GLES20;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.util.Pair;
import androidx.exifinterface.media.ExifInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.mtpicturecollection.core.entity.AlgModel;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionErrorInfo;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionResultListInfo;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;
import com.renvozo.library.mtpicturecollection.core.exception.CollectFailedException;
import com.renvozo.library.mtpicturecollection.core.listener.ErrorCode;
import com.renvozo.library.optimus.apm.Apm;
import com.renvozo.library.optimus.apm.ApmRequest;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule.MTSkinBCCResult;
import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethResult;

import analytics.api.AgentFacade;
import i.a.c.d.u.n.intent.RouteInfo;
import lib.media.kit.camera.engine.device.DeviceLists;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.GlSync;
import i.a.c.g.b.a.frame.state.GlTexture;
import app.render.monitor.StatsProviderImpl;
import app.render.monitor.stats.StatsProvider;
import i.a.c.g.a.camera.util.CameraLogger;
import collection.FilePictureSaver;
import app.teeth.detect.model.DetectParams;
import collection.lab.LabAnalysisUtils;
import collection.listener.CollectionMarker;
import upload.task.FileErrorReportTask;
import upload.task.PictureErrorReportTask;
import upload.task.PictureUploadTask;
import upload.task.UploadAnalysisTask;
import collection.upload.DetectFailReportListener;
import app.common.util.CommonUtils;
import app.common.util.JsonUtils;
import app.common.util.PictureLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PictureUtils {

  /**
   * Read only by the no-argument getSettingPrefs; while it is null that method returns null
   * instead of preferences.
   */
  public static Context appContext;
  public static int flags;
  public static String glesVersion;
  /**
   * Cache for getCameraSupportLevel; null means not yet queried, and it is only set after a
   * successful query. volatile makes a value written by one thread visible to the others.
   */
  public static volatile Integer cameraSupportLevel = null;
  /**
   * Cache for isCameraSupported; null means not yet computed. Once set, either TRUE or FALSE, it
   * is returned for the rest of the process.
   */
  public static volatile Boolean cameraSupported = null;
  /**
   * Optional override for getFactory; when it is null, getFactory falls back to defaultFactory,
   * which it creates on first use.
   */
  public static StatsProvider factory;
  public static StatsProvider defaultFactory;
  public static Vibrator vibrator;
  /**
   * Must be assigned before clearLocation or uploadSync run, since both dereference it directly;
   * uploadErrorInfo checks it for null and returns early.
   */
  public static Apm apm;

  /**
   * A null item or a null list gives false rather than an exception; otherwise this relies on
   * List.contains and therefore on equals.
   */
  public static <T> boolean containsItem(T item, List<T> itemList) {
    return item != null && itemList != null && itemList.contains(item);
  }

  /**
   * Reads from the private preferences file named by folder through getPreferences; defValue is
   * returned when the key is absent.
   */
  public static boolean getBooleanPref(String folder, String key,
      boolean defValue) {
    SharedPreferences prefs = getPreferences(folder);
    return prefs.getBoolean(key, defValue);
  }

  /**
   * An explicitly set factory wins; otherwise one StatsProviderImpl is created lazily and reused
   * on later calls.
   */
  public static StatsProvider getFactory() {
    if (factory != null) {
      return factory;
    } else {
      if (defaultFactory == null) {
        defaultFactory = new StatsProviderImpl();
      }
      return defaultFactory;
    }
  }

  /**
   * Walks the JPEG marker segments to the APP1 Exif block, then scans IFD0 of its TIFF data for
   * the orientation tag and returns degrees. Null input, malformed lengths or offsets, an
   * unsupported value or no tag all give 0. Example: orientation value 6 yields 90.
   */
  public static int getExifOrientation(byte[] picture) {
    if (picture == null) {
      return 0;
    }
    int pos = 0;
    int len = 0;
    // 查找包含Exif数据的APP1段.
    while (pos + 3 < picture.length && (picture[pos++] & 0xFF) == 0xFF) {
      // The loop condition consumes a 0xFF marker prefix, and b is the marker code after it.
      // Repeated 0xFF bytes are fill and are skipped. If a byte other than 0xFF appears where a
      // marker should start, the loop exits with len still 0.
      int b = picture[pos] & 0xFF;
      if (b == 0xFF) {
        continue;
      }
      pos++;
      // Start-of-image and the 0x01 marker carry no length field, so the scan moves straight on to
      // the next marker.
      if (b == 0xD8 || b == 0x01) {
        continue;
      }
      // End-of-image or start-of-scan means the Exif header was not found before the image data,
      // so the scan stops with len still 0.
      if (b == 0xD9 || b == 0xDA) {
        break;
      }

      // The length field counts its own two bytes, so pos + segmentLength is the start of the next
      // marker; a value under 2 or running past the array is rejected.
      int segmentLength = readUnsignedBytes(picture, pos, 2, false); // 2个字节, 16bit.
      if (segmentLength < 2 || pos + segmentLength > picture.length) {
        if (CameraLogger.enabled) {
          CameraLogger.error("ExifUtils", "Invalid length");
        }
        return 0;
      }

      // An APP1 segment whose payload starts with the Exif identifier and two zero bytes. pos += 8
      // skips the 2 length bytes plus that 6-byte header, so pos lands on the TIFF header and len
      // becomes the TIFF data size.
      if (b == 0xE1 && segmentLength >= 8 &&
          readUnsignedBytes(picture, pos + 2, 4, false) == 0x45786966 &&
          readUnsignedBytes(picture, pos + 6, 2, false) == 0) {
        pos += 8;
        len = segmentLength - 8;
        break;
      }
      pos += segmentLength;
    }
    // At least the 8-byte TIFF header (byte order plus IFD0 offset) must fit before any entry can
    // be read.
    if (len > 8) {
      int tag = readUnsignedBytes(picture, pos, 4, false);
      if (tag != 0x49492A00 && tag != 0x4D4D002A) {
        if (CameraLogger.enabled) {
          CameraLogger.error("ExifUtils", "Invalid byte order");
        }
        return 0;
      }

      // Only the two standard TIFF byte-order marks are accepted, and which one matched decides
      // how every later multi-byte field is read.
      boolean littleEndian = tag == 0x49492A00;

      // The IFD0 offset is relative to the TIFF header. Adding 2 skips the entry count, so after
      // pos += offset, pos points at the first 12-byte entry and the count sits at pos - 2.
      // Example: offset 8 becomes 10. Values below 10 would overlap the header.
      int offset = readUnsignedBytes(picture, pos + 4, 4, littleEndian);
      offset += 2;
      if (offset < 10 || offset > len) {
        if (CameraLogger.enabled) {
          CameraLogger.error("ExifUtils", "Invalid offset");
        }
        return 0;
      }

      pos += offset;
      int length = len - offset;
      int num = readUnsignedBytes(picture, pos - 2, 2, littleEndian);
      // Each IFD entry is 12 bytes (tag, type, count, value). num bounds the entries visited, and
      // the length check stops the scan before it would read past the APP1 data.
      while (num-- > 0 && length >= 12) {
        int code = readUnsignedBytes(picture, pos, 2, littleEndian);

        if (code == 0x0112) {
          int o;
          // The orientation is a 16-bit value in the first two bytes of the entry's value field,
          // at entry offset 8. Only 1, 3, 6 and 8 map to degrees; mirrored values reach the
          // default case and return 0.
          int value = readUnsignedBytes(picture, pos + 8, 2, littleEndian);
          switch (value) {
            case 1:
              o = 0;
              break;
            case 8:
              o = 270;
              break;
            case 3:
              o = 180;
              break;
            case 6:
              o = 90;
              break;
            default:
              if (CameraLogger.enabled) {
                CameraLogger.debug("ExifUtils", "Unsupported orientation");
              }
              return 0;
          }
          return o;
        }
        pos += 12;
        length -= 12;
      }
    }
    if (CameraLogger.enabled) {
      CameraLogger.warn("ExifUtils", "Orientation not found");
    }
    return 0;
  }

  /**
   * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 3 dp at density 2.75 is
   * 8.25, plus 0.5 is 8.75, giving 8.
   */
  public static int dpToPx(Context context, double dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }

  /**
   * Two empty or null strings count as not equal; only non-empty strings with identical content
   * return true.
   */
  public static boolean equalsNonEmpty(String first, String second) {
    if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
      return false;
    }
    return first.equals(second);
  }

  /**
   * Fixed absolute tolerance of 0.05, independent of magnitude. Example: 1.0 and 1.06 differ,
   * while 1.0 and 1.02 count as equal.
   */
  public static boolean floatEquals(float a, float b) {
    float eps = 0.05f;
    return Math.abs(a - b) < eps;
  }

  public static int getIntPref(String folder, String key,
      int defValue) {
    SharedPreferences prefs = getPreferences(folder);
    return prefs.getInt(key, defValue);
  }

  /**
   * Flips horizontally through a -1 x-scale with filtering. Returns null for a null or recycled
   * input or on OutOfMemoryError. The source is recycled only when recycleOri is set and a
   * distinct bitmap was produced. The logged duration is 0 unless CameraLogger is enabled.
   */
  public static Bitmap mirrorBitmap(Bitmap bitmap, boolean recycleOri) {
    if (bitmap == null || bitmap.isRecycled()) {
      return null;
    }
    Bitmap result = null;
    long start = PictureUtils.currentTimeMillis();
    try {
      Matrix matrix = new Matrix();
      matrix.preScale(-1.0f, 1.0f);
      result = Bitmap
          .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
              true);
      if (recycleOri && bitmap != result) {
        bitmap.recycle();
      }
    } catch (OutOfMemoryError error) {
      if (CameraLogger.enabled) {
        CameraLogger.error("CameraUtils", "mirror oom");
      }
    } finally {
      if (CameraLogger.enabled) {
        CameraLogger
            .debug("MTCameraUtils",
                "Mirror bitmap: " + (PictureUtils.currentTimeMillis() - start) + "ms");
      }
    }
    return result;
  }

  /**
   * A zero angle returns the same instance untouched and never recycles it. Otherwise createBitmap
   * sizes the result to the rotated bounds, so 90 or 270 degrees swaps width and height. Returns
   * null on OutOfMemoryError.
   */
  public static Bitmap rotateBitmap(Bitmap bitmap, float rotate, boolean recycleOri) {
    if (bitmap == null || bitmap.isRecycled()) {
      return null;
    }
    if (rotate == 0f) {
      return bitmap;
    }
    Bitmap result = null;
    long start = PictureUtils.currentTimeMillis();
    try {
      Matrix matrix = new Matrix();
      matrix.postRotate(rotate);
      result = Bitmap
          .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
              true);
      if (recycleOri && bitmap != result) {
        bitmap.recycle();
      }
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
      if (CameraLogger.enabled) {
        CameraLogger.error("MTCameraUtils", "Failed to rotate bitmap: " + error.getMessage());
      }
    } finally {
      if (CameraLogger.enabled) {
        CameraLogger.debug("MTCameraUtils",
            "Rotate bitmap: " + (PictureUtils.currentTimeMillis() - start) + "ms");
      }
    }
    return result;
  }

  /**
   * Scales only when the target keeps the source aspect ratio exactly, comparing float ratios; any
   * mismatch returns the original unscaled and unrecycled. The scale factor comes from the width
   * alone.
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight,
      boolean recycleOri) {
    if (bitmap == null || bitmap.isRecycled()) {
      return null;
    }
    if (dstWidth == 0 && dstHeight == 0) {
      return bitmap;
    }
    int oldW = bitmap.getWidth();
    int oldH = bitmap.getHeight();
    // Example: 4000x3000 to 2000x1500 has equal ratios of 1.333, so the scale is 0.5. A target of
    // 2000x1000 differs and returns the input unchanged. A zero height gives an infinite ratio,
    // which also never matches.
    float scale = 1.0f * dstWidth / oldW;
    if (1.f * oldW / oldH != 1.f * dstWidth / dstHeight) {
      return bitmap;
    }
    long start = PictureUtils.currentTimeMillis();
    Matrix matrix = new Matrix();
    matrix.postScale(scale, scale);
    Bitmap result = null;
    try {
      result = Bitmap.createBitmap(bitmap, 0, 0, oldW, oldH, matrix, true);
      if (recycleOri && result != bitmap) {
        bitmap.recycle();
      }
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
      if (CameraLogger.enabled) {
        CameraLogger.error("MTCameraUtils", "Failed to scale bitmap: " + error.getMessage());
      }
    } finally {
      if (CameraLogger.enabled) {
        CameraLogger.debug("MTCameraUtils",
            "scale bitmap: " + (PictureUtils.currentTimeMillis() - start) + "ms");
      }
    }
    return result;
  }

  /**
   * apply() commits to memory at once and writes to disk in the background, so a read right after
   * this sees the new value.
   */
  public static void putIntPref(String folder, String key, int value) {
    getPreferences(folder).edit().putInt(key, value).apply();
  }

  // 读取count个字节组成无符号整数, littleEndian时从高地址向低地址读取.
  public static int readUnsignedBytes(byte[] bytes, int offset, int count, boolean littleEndian) {
    // Example: bytes 0x12, 0x34. Big-endian reads 0x12 then 0x34, giving 0x1234. Little-endian
    // starts at the last byte, giving 0x3412. With count 4 and the top bit set, the int result is
    // negative.
    int step;
    if (littleEndian) {
      offset += count - 1;
      step = -1;
    } else {
      step = 1;
    }
    int result = 0;
    while (count-- > 0) {
      result = (bytes[offset] & 0xFF) | result << 8;
      offset += step;
    }
    return result;
  }

  /**
   * Buzzes for 100 ms at the default amplitude. API 26 and later use VibrationEffect, older
   * versions use the deprecated duration overload. The Vibrator is looked up once and cached; a
   * missing service returns quietly.
   */
  public static void vibrate() {
    try {
      if (vibrator == null) {
        vibrator = (Vibrator) BaseApplication.getApplication().getSystemService(
            Context.VIBRATOR_SERVICE);
      }
      if (vibrator == null) {
        return;
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(
            100,
            VibrationEffect.DEFAULT_AMPLITUDE)
        );
      } else {
        vibrator.vibrate(100);
      }
    } catch (Exception e) {
      // vibrate异常, 不处理.
    }
  }

  /**
   * region holds fractions of the bitmap's size (0 to 1), not pixels. A full-size region returns
   * the input itself. Unlike mirror, rotate and scale, an OutOfMemoryError here is not caught and
   * reaches the caller.
   */
  public static Bitmap cropBitmap(Bitmap bitmap, RectF region, boolean recycleOri) {
    if (bitmap == null || bitmap.isRecycled() || region == null) {
      return null;
    }
    if (region.width() == 1.0f && region.height() == 1.0f) {
      return bitmap;
    }
    long start = PictureUtils.currentTimeMillis();
    Bitmap result = null;
    int oldWidth = bitmap.getWidth();
    int oldHeight = bitmap.getHeight();
    // 宽高加0.5f四舍五入, 并限制在原图范围内.
    int x = (int) (region.left * oldWidth);
    int y = (int) (region.top * oldHeight);
    int width = (int) (oldWidth * region.width() + 0.5f);
    int height = (int) (oldHeight * region.height() + 0.5f);
    // The right and bottom edges are clamped to the bitmap. Example: 1000x800 with left 0.25, top
    // 0.1 and width and height 0.5 gives x=250, y=80, width 500 (from 500.5) and height 400 (from
    // 400.5).
    width = x + width > oldWidth ? oldWidth - x : width;
    height = y + height > oldHeight ? oldHeight - y : height;
    result = Bitmap.createBitmap(bitmap,
        x,
        y,
        width,
        height);
    if (recycleOri && result != bitmap) {
      bitmap.recycle();
    }
    if (CameraLogger.enabled) {
      CameraLogger
          .debug("MTCameraUtils",
              "Crop bitmap: " + (PictureUtils.currentTimeMillis() - start) + "ms");
    }
    return result;
  }

  /**
   * Integer division truncates, so 2,500,000 ns gives 2 ms. Returns 0 whenever logging is off,
   * matching nanoTime.
   */
  public static long toMillis(long nanos) {
    if (!CameraLogger.enabled) {
      return 0;
    }
    return nanos / 1000000;
  }

  public static long nanoTime() {
    if (!CameraLogger.enabled) {
      return 0;
    }
    return System.nanoTime();
  }

  /**
   * Returns 0 when CameraLogger is disabled, so the bitmap timing logs in this class measure
   * nothing unless logging is on.
   */
  @Deprecated
  public static long currentTimeMillis() {
    if (!CameraLogger.enabled) {
      return 0;
    }
    return System.currentTimeMillis();
  }

  // 按opacity在两个ARGB颜色之间逐通道插值.
  public static int blendColor(float opacity, int inColor, int outColor) {
    // opacity 0 gives inColor and 1 gives outColor. Each channel step is truncated toward zero.
    // Example: black 0xFF000000 to white 0xFFFFFFFF at 0.5 gives 127 per color channel, so
    // 0xFF7F7F7F, with alpha unchanged at 255.
    int inA = (inColor >> 24) & 0xFF;
    int inR = (inColor >> 16) & 0xFF;
    int inG = (inColor >> 8) & 0xFF;
    int inB = inColor & 0xFF;
    int outA = (outColor >> 24) & 0xFF;
    int outR = (outColor >> 16) & 0xFF;
    int outG = (outColor >> 8) & 0xFF;
    int outB = outColor & 0xFF;
    return (inA + (int) ((outA - inA) * opacity)) << 24 |
        (inR + (int) ((outR - inR) * opacity)) << 16 |
        (inG + (int) ((outG - inG) * opacity)) << 8 |
        (inB + (int) (opacity * (outB - inB)));
  }

  public static void logLifecycle(final String tag, final String msg, Boolean isCamera) {
    CameraLogger.debug(tag, formatLifecycleTag(tag, msg, isCamera));
  }

  /**
   * When isCamera is null, it is inferred from the tag: "Camera" without "Image" means camera,
   * "Image" without "Camera" means image, and both or neither give the generic prefix. Example:
   * tag "CameraRender" with msg "open" yields "[CameraLifecycle]open". The tag is not part of the
   * result.
   */
  public static String formatLifecycleTag(final String tag, final String msg,
      Boolean isCamera) {
    if (isCamera == null) {
      if (tag.contains("Camera") && !tag.contains("Image")) {
        isCamera = true;
      } else if (tag.contains("Image") && !tag.contains("Camera")) {
        isCamera = false;
      }
    }
    String msgWithTag;
    if (isCamera == null) {
      msgWithTag = "[Lifecycle]" + msg;
    } else if (isCamera) {
      msgWithTag = "[CameraLifecycle]" + msg;
    } else {
      msgWithTag = "[ImageLifecycle]" + msg;
    }
    return msgWithTag;
  }

  /**
   * Needs a current GL context on the calling thread. On compile failure it logs the info log,
   * deletes the shader and returns 0, which callers such as createProgram treat as failure.
   */
  public static int compileShader(int type, String shaderCode) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, shaderCode);
    GLES20.glCompileShader(shader);
    int[] compiled = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
    if (compiled[0] == 0) {
      CameraLogger.error("MTGLUtils", "Could not compile shader " + type + ":");
      CameraLogger.error("MTGLUtils", " " + GLES20.glGetShaderInfoLog(shader));
      GLES20.glDeleteShader(shader);
      shader = 0;
    }
    return shader;
  }

  public static void genTextures(int[] textures) {
    setTextureParams(textures, GLES20.GL_TEXTURE_2D, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_LINEAR);
  }

  /**
   * Generates names with clamp-to-edge and linear filtering, then allocates uninitialized storage
   * for each one because the data pointer is null. Every texture gets the same size and format.
   */
  public static void allocTextures(int[] textures, int width, int height, int format) {
    genTextures(textures);
    for (int i = 0; i < textures.length; i++) {
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
      // One-byte-per-pixel rows can have widths that are not multiples of 4, so unpack alignment
      // is dropped to 1 for luminance and reset to the GL default of 4 after each allocation,
      // leaving later uploads unaffected.
      if (format == GLES20.GL_LUMINANCE) {
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
      }
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
          GLES20.GL_UNSIGNED_BYTE, null);
      if (format == GLES20.GL_LUMINANCE) {
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
      }
    }
  }

  /**
   * A direct buffer in native byte order, 4 bytes per float, so GL can read it. Position is reset
   * to 0 after put, otherwise readers would start at the end of the data.
   */
  public static FloatBuffer toFloatBuffer(float[] floats) {
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(floats.length * 4);
    byteBuffer.order(ByteOrder.nativeOrder());
    FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
    floatBuffer.put(floats);
    floatBuffer.position(0);
    return floatBuffer;
  }

  /**
   * Returns 0 when either shader fails to compile or linking fails, and frees the shader objects
   * it made on each of those paths. Any nonzero result is a linked program owned by the caller.
   */
  public static int createProgram(String vertexCode, String fragmentCode) {
    int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexCode);
    if (vertexShader == 0) {
      return 0;
    }

    int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentCode);
    if (fragmentShader == 0) {
      GLES20.glDeleteShader(vertexShader);
      return 0;
    }

    int program = GLES20.glCreateProgram();
    if (program == 0) {
      CameraLogger.error("MTGLUtils", "Could not create program");
    }
    GLES20.glAttachShader(program, vertexShader);
    GLES20.glAttachShader(program, fragmentShader);
    GLES20.glLinkProgram(program);
    int[] linkStatus = new int[1];
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
    if (linkStatus[0] != GLES20.GL_TRUE) {
      CameraLogger.error("MTGLUtils", "Could not link program: ");
      CameraLogger.error("MTGLUtils", GLES20.glGetProgramInfoLog(program));
      GLES20.glDeleteProgram(program);
      program = 0;
    }

    // Once linked, the program no longer needs separate shader objects; GL defers their actual
    // deletion while they are still attached, so this only releases the names.
    GLES20.glDeleteShader(vertexShader);
    GLES20.glDeleteShader(fragmentShader);
    return program;
  }

  /**
   * For models listed in DeviceLists (front camera only below Android N, back camera on any
   * version), adds 180 degrees modulo 360. Example: a matched front camera at 270 returns 90.
   * Other devices return the input unchanged.
   */
  public static int getTextureOrientation(boolean isFromFrontCamera, int deviceOrientation) {
    if (CameraLogger.enabled) {
      CameraLogger.debug("TAG",
          "deviceOrientationTo texture orientation isFromFrontCamera:" + isFromFrontCamera
              + " deviceOrientation:" + deviceOrientation);
    }
    boolean matched = false;
    if (isFromFrontCamera) {
      for (int i = 0; i < DeviceLists.nexus6Models.length; i++) {
        if (DeviceLists.nexus6Models[i].contentEquals(Build.MODEL)
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
          matched = true;
          break;
        }
      }
    } else {
      for (int i = 0; i < DeviceLists.nexus5XModels.length; i++) {
        if (DeviceLists.nexus5XModels[i].contentEquals(Build.MODEL)) {
          matched = true;
          break;
        }
      }
    }
    if (matched) {
      deviceOrientation += 180;
      deviceOrientation %= 360;
    }
    return deviceOrientation;
  }

  /**
   * Fills textures in place with textures.length fresh names and sets wrap and filter on each. The
   * last texture is left bound to target when the method returns.
   */
  public static void setTextureParams(int[] textures, int target, int wrap, int filter) {
    GLES20.glGenTextures(textures.length, textures, 0);
    for (int i = 0; i < textures.length; i++) {
      GLES20.glBindTexture(target, textures[i]);
      GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrap);
      GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrap);
      GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, filter);
      GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, filter);
    }
  }

  public static GlTexture createRgbaTexture(int width, int height) {
    return createTexture(width, height, GLES20.GL_RGBA);
  }

  /**
   * Allocation happens under GlSync.lock, the same lock createFramebuffer uses for framebuffer
   * names, so these helpers never generate GL names at the same time. The list and loop only ever
   * hold one texture.
   */
  public static GlTexture createTexture(int width, int height, int format) {
    if (CameraLogger.enabled) {
      CameraLogger
          .debug("MTTextureFactory", "createTextures thread:" + Thread.currentThread().getName() +
          " count:" + 1 + " width: " + width + " height:" + height);
    }
    List<GlTexture> result = new ArrayList<>(1);
    int[] textures = new int[1];
    synchronized (GlSync.lock) {
      allocTextures(textures, width, height, format);
    }
    for (int i = 0; i < 1; i++) {
      if (CameraLogger.enabled) {
        CameraLogger.debug("MTTextureFactory", "createTexture id:" + textures[i]);
      }
      result.add(new GlTexture(textures[i], width, height, format));
    }
    return result.get(0);
  }

  /**
   * Creates an RGBA texture of the requested size, generates one framebuffer name under
   * GlSync.lock, and attaches the texture.
   */
  public static FrameBuffer createFramebuffer(int width, int height) {
    GlTexture textureTarget = createRgbaTexture(width, height);
    CameraLogger.debug("MTFboFactory", "create");
    int[] aFrame = new int[1];
    synchronized (GlSync.lock) {
      GLES20.glGenFramebuffers(1, aFrame, 0);
    }
    CameraLogger.debug("MTFboFactory", "createFbo id:" + aFrame[0]);
    FrameBuffer frameBuffer = new FrameBuffer(aFrame[0]);
    // If the first attach reports failure, one more attempt is made with a freshly created
    // texture.
    if (!frameBuffer.attachTexture(textureTarget)) {
      CameraLogger.error("MTFboFactory", "attachTexture failed, try again");
      frameBuffer.attachTexture(createRgbaTexture(width, height));
    }
    return frameBuffer;
  }

  /**
   * Rebuilds the picture info from the cached file's path and Exif, then starts an upload of that
   * file. Every exception, including the one thrown for an unreadable file, is caught and logged,
   * so callers see no failure. The closing log line follows start().
   */
  public static void uploadCachedPicture(String tag, File pictureFile, CollectionMarker marker) {
    try {
      PictureLog.debug(tag, "------上传缓存图片[%s]开始------", pictureFile.getPath());
      CollectionPictureInfo info = PictureUtils.readPictureInfo(pictureFile);
      if (info == null) {
        throw new CollectFailedException(ErrorCode.NO_FOUND_PICTURE_BY_PATH);
      }
      FilePictureSaver pictureSaver = new FilePictureSaver(pictureFile);
      PictureUploadTask pictureUploadTask = new PictureUploadTask("COLLECT_RESULT",
          tag,
          info,
          pictureSaver,
          marker);
      pictureUploadTask.start();
      PictureLog.debug(tag, "------上传缓存图片[%s]结束------", pictureFile.getPath());
    } catch (Exception e) {
      PictureLog.debug(tag, "------上传缓存图片[%s]失败------", pictureFile.getPath());
      PictureLog.warnException(tag, e);
    }
    PictureLog.debug(tag, "\r\n");
  }

  /**
   * Clears all four location fields in the APM context; apm must already be set.
   */
  public static void clearLocation() {
    apm.getApmContext().setLatitude(null);
    apm.getApmContext().setLongitude(null);
    apm.getApmContext().setCity(null);
    apm.getApmContext().setCountry(null);
  }

  /**
   * Queues a PictureErrorReportTask through CommonUtils.executeAsync and returns without waiting
   * for it.
   */
  public static void postReport(String upReportType, String message, CollectionPictureInfo info) {
    CommonUtils.executeAsync(new PictureErrorReportTask(info, upReportType, message));
  }

  public static void postErrorReport(String upReportType, String message, String extra) {
    CommonUtils.executeAsync(new FileErrorReportTask(null, upReportType, message));
  }

  /**
   * 缓存图片文件名: mtpc_base64(businessId)或no_timestamp_length_width_height.
   */
  public static String buildFileName(final String businessId,
      final long timestamp,
      final int length,
      final int width,
      final int height) {
    // Example: empty businessId, timestamp 123, length 4096, width 1080, height 1920 gives
    // "mtpc_no_123_4096_1080_1920". A non-empty id is Base64-encoded without line breaks so it
    // forms one segment.
    StringBuilder fileName = new StringBuilder();
    fileName.append("mtpc");
    if (TextUtils.isEmpty(businessId)) {
      fileName.append("_").append("no");
    } else {
      fileName.append("_")
          .append(Base64.encodeToString(businessId.getBytes(), Base64.NO_WRAP));
    }
    fileName.append("_").append(timestamp);
    fileName.append("_").append(length);
    fileName.append("_").append(width);
    fileName.append("_").append(height);
    PictureLog.debug("FileNameGenerator", "new fileName generator :[%s] ", fileName.toString());
    return fileName.toString();
  }

  /**
   * Synchronized on the class so concurrent calls cannot race between the exists check and
   * creation. An existing path returns true. Otherwise the parent folder is created if needed and
   * an empty file is made. An empty path or an IOException gives false.
   */
  public static boolean ensureFile(String path) {
    synchronized (PictureUtils.class) {
      if (!TextUtils.isEmpty(path)) {
        File file = new File(path);
        if (file.exists()) {
          return true;
        } else {
          if (file.isDirectory()) {
            return file.mkdirs();
          } else {
            String folder = null;
            if (!TextUtils.isEmpty(path)) {
              // The folder is everything up to and including the last slash. Example: "/a/b/c.jpg"
              // gives "/a/b/".
              int frontIndex = path.lastIndexOf("/");
              folder = path.substring(0, frontIndex + 1);
            }
            File fileFolder = new File(folder);
            if (fileFolder.exists()) {
              try {
                return file.createNewFile();
              } catch (IOException e) {
                Debug.g(e);
              }
            } else if (fileFolder.mkdirs()) {
              try {
                return file.createNewFile();
              } catch (IOException e) {
                Debug.g(e);
              }
            }
          }
        }
      }

      return false;
    }
  }

  /**
   * Stored under FR_Client_Enable in the "ReportConfig" preferences, written asynchronously
   * through apply().
   */
  public static void setReportEnabled(boolean enabled) {
    CommonUtils.getSharedPrefs("ReportConfig")
        .edit().putBoolean("FR_Client_Enable", enabled).apply();
  }

  /**
   * Computed once and cached as the hex string of reqGlEsVersion, so later calls ignore their
   * context argument.
   */
  public static String getGlesVersion(Context context) {
    if (glesVersion == null) {
      String req = Integer.toHexString(((ActivityManager) context.getSystemService(
          Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion);
      if (CameraLogger.enabled) {
        CameraLogger.debug("StatisticsStoreUtil", "application req gles version:" + req);
      }
      glesVersion = req;
    }
    return glesVersion;
  }

  /**
   * Returns null when appContext was never set, so callers must check the result before use.
   */
  public static SharedPreferences getSettingPrefs() {
    if (appContext != null) {
      return PictureUtils.appContext.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
    } else {
      if (CameraLogger.enabled) {
        CameraLogger
            .error("StatisticsStoreUtil", "SharedPreferences is null,sApplicationContext may be null");
      }
      return null;
    }
  }

  public static SharedPreferences getSettingPrefs(Context context) {
    if (context == null) {
      return null;
    }
    return context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
  }

  /**
   * Any facing other than exactly "FRONT_FACING", including null, reads the rear key. A missing
   * preferences object or key gives 0.
   */
  public static int getImageOrientation(Context context, String facing) {
    SharedPreferences prefs = getSettingPrefs(context);
    if (prefs == null) {
      return 0;
    }
    return prefs.getInt("FRONT_FACING".equals(facing) ? "NEW_FRONT_IMAGE_ORITATION_NEW"
        : "NEW_REAR_IMAGE_ORITATION_NEW", 0);
  }

  // 由角度和是否镜像得到Exif方向值, 不镜像为1/6/3/8, 镜像为2/7/4/5.
  public static int toExifOrientation(boolean noMirror, int degrees) {
    // Angles outside 0, 90, 180 and 270 fall to the default branch and keep orientation 1 in both
    // branches. Example: a mirrored 45 gives 1, a mirrored 90 gives 7.
    int orientation = 1;
    if (noMirror) {
      switch (degrees) {
        case 90:
          orientation = 6;
          break;
        case 180:
          orientation = 3;
          break;
        case 270:
          orientation = 8;
          break;
        default:
          break;
      }
    } else {
      switch (degrees) {
        case 0:
          orientation = 2;
          break;
        case 90:
          orientation = 7;
          break;
        case 180:
          orientation = 4;
          break;
        case 270:
          orientation = 5;
          break;
        default:
          break;
      }
    }
    return orientation;
  }

  /**
   * The literal is the receiver, so a null selector returns false instead of throwing; isTDefault
   * works the same way.
   */
  public static boolean isSDefault(String selector) {
    return "sDef".equals(selector);
  }

  public static boolean isTDefault(String selector) {
    return "tDef".equals(selector);
  }

  /**
   * Always false below Android O. From O on, support levels 1 and 3 qualify, and level 0 qualifies
   * only when the manufacturer is HUAWEI. The result, including false after a failed query (-1),
   * is cached for the process.
   */
  public static boolean isCameraSupported(Context context) {
    if (cameraSupported != null) {
      return cameraSupported;
    }
    Boolean supported = Boolean.FALSE;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int supportLevel = getCameraSupportLevel(context);
      if (supportLevel == 1 || supportLevel == 3) {
        supported = Boolean.TRUE;
      }
      if (supportLevel == 0 && "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
        supported = Boolean.TRUE;
      }
      if (CameraLogger.enabled) {
        CameraLogger.debug("CameraInfo",
            "camera supportLevel = " + supportLevel + " isSupport:" + supported
                + " MANUFACTURER:" + Build.MANUFACTURER);
      }
    }
    cameraSupported = supported;
    return supported;
  }

  /**
   * Collects every model's codes into one HashSet, so duplicates collapse and order is lost. Null
   * or empty input gives an empty set, never null; getVirtualTypes does the same for virtualTypes.
   */
  public static Collection<String> getModelCodes(List<AlgModel> models) {
    Collection<String> result = new HashSet<>();
    if (models != null && !models.isEmpty()) {
      for (AlgModel model : models) {
        List<String> modelCodes = model.modelCodes;
        if (modelCodes != null && !modelCodes.isEmpty()) {
          result.addAll(modelCodes);
        }
      }
    }
    return result;
  }

  public static Collection<String> getVirtualTypes(List<AlgModel> models) {
    Collection<String> result = new HashSet<>();
    if (models != null && !models.isEmpty()) {
      for (AlgModel model : models) {
        List<String> virtualTypes = model.virtualTypes;
        if (virtualTypes != null && !virtualTypes.isEmpty()) {
          result.addAll(virtualTypes);
        }
      }
    }
    return result;
  }

  // 计算目录下文件的md5, 文件名->md5; 非普通文件记为"", md5计算失败的文件不记录.
  public static Map<String, String> getFileMd5Map(File dir, boolean recursive) {
    // Returns null when dir is not a directory or cannot be listed.
    if (!dir.isDirectory()) {
      return null;
    }
    Map<String, String> result = new HashMap<>(16);
    File[] files = dir.listFiles();
    if (files == null) {
      return null;
    }
    for (File child : files) {
      // Keys are bare file names, so with recursion a name found in several subdirectories keeps
      // the entry merged last. A subdirectory that fails to list is skipped. When not recursive, a
      // subdirectory is not a plain file and gets "".
      if (child.isDirectory() && recursive) {
        Map<String, String> childResult = getFileMd5Map(child, recursive);
        if (childResult != null && !childResult.isEmpty()) {
          result.putAll(childResult);
        }
      } else {
        String md5 = "";
        if (child.isFile()) {
          md5 = null;
          byte[] buffer = new byte[1024];
          try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(child);
            try {
              int read;
              while ((read = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, read);
              }
            } finally {
              in.close();
            }
            // Each byte is padded to two lowercase hex digits. Example: byte 0x0A becomes "0a",
            // giving a 32-character md5 string.
            byte[] bytes = digest.digest();
            if (bytes != null && bytes.length > 0) {
              StringBuilder hex = new StringBuilder("");
              for (byte b : bytes) {
                String s = Integer.toHexString(b & 0xff);
                if (s.length() < 2) {
                  hex.append(0);
                }
                hex.append(s);
              }
              md5 = hex.toString();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (md5 != null) {
          result.put(child.getName(), md5);
        }
      }
    }
    return result;
  }

  /**
   * Each input value pairs virtual types (first) with model codes (second). Model codes from all
   * entries are pooled, virtual types stay grouped by key, a few keys are added from the pooled
   * codes, and each resulting key maps to a list with one AlgModel. An empty input gives an empty
   * map.
   */
  public static Map<String, List<AlgModel>> buildAlgModels(
      Map<String, Pair<List<String>, List<String>>> algRelations) {
    Map<String, List<AlgModel>> models = new ConcurrentHashMap<>();
    if (algRelations.isEmpty()) {
      return models;
    }

    List<String> modelCodes = new ArrayList<>();
    HashMap<String, List<String>> virtualTypes = new HashMap<>();
    // Null pairs are skipped. An entry whose second list is non-empty adds to the pooled
    // modelCodes, duplicates kept. An entry's first list, when non-empty, is appended under its
    // key. An entry with both lists empty leaves no trace.
    for (Map.Entry<String, Pair<List<String>, List<String>>> entry : algRelations.entrySet()) {
      Pair<List<String>, List<String>> algRelation = entry.getValue();
      if (algRelation == null) {
        continue;
      } else {
        if (algRelation.second != null && !algRelation.second.isEmpty()) {
          modelCodes.addAll(algRelation.second);
          if (algRelation.first == null || algRelation.first.isEmpty()) {
            continue;
          }
          if (!virtualTypes.containsKey(entry.getKey())) {
            virtualTypes.put(entry.getKey(), new ArrayList<>());
          }
          virtualTypes.get(entry.getKey()).addAll(algRelation.first);
        } else if (algRelation.first != null && !algRelation.first.isEmpty()) {
          if (!virtualTypes.containsKey(entry.getKey())) {
            virtualTypes.put(entry.getKey(), new ArrayList<>());
          }
          virtualTypes.get(entry.getKey()).addAll(algRelation.first);
        }
      }
    }

    // 额外处理
    if (!modelCodes.isEmpty()) {
      if (!virtualTypes.containsKey("1")) {
        List<String> faceDetectRect = new ArrayList<>(1);
        faceDetectRect.add("1110");
        faceDetectRect.add("1030");
        virtualTypes.put("1", faceDetectRect);
      } else {
        List<String> faceVirtualTypes = virtualTypes.get("1");
        if (faceVirtualTypes == null) {
          faceVirtualTypes = new ArrayList<>();
          virtualTypes.put("1", faceVirtualTypes);
        }
        if (!faceVirtualTypes.contains("1110")) {
          faceVirtualTypes.add("1110");
        }
      }
      if (!virtualTypes.containsKey("4") && modelCodes.contains("104")) {
        List<String> faceBeautyRect = new ArrayList<>(1);
        virtualTypes.put("4", faceBeautyRect);
      }
      if ((modelCodes.contains("105")
          || modelCodes.contains("107")
          || modelCodes.contains("108")
          || modelCodes.contains("106"))
          && !virtualTypes.containsKey("3")) {
        List<String> portraitRect = new ArrayList<>(1);
        virtualTypes.put("3", portraitRect);
      }
    }

    if (virtualTypes.isEmpty()) {
      return models;
    } else {
      // Keys "5" to "8" produce a model only when their own codes include the listed required
      // codes; otherwise that key is left out. Every other key goes through the default branch.
      Set<Map.Entry<String, List<String>>> entry = virtualTypes.entrySet();
      for (Map.Entry<String, List<String>> data : entry) {
        String type = data.getKey();
        List<String> codes = data.getValue();
        switch (type) {
          case "5":
            if (codes.contains("5020")) {
              AlgModel algModel = new AlgModel();
              // The model reuses the very list object held in virtualTypes rather than a copy.
              algModel.modelCodes = codes;
              List<AlgModel> modelList = new ArrayList<>(1);
              modelList.add(algModel);
              models.put(type, modelList);
            }
            break;
          case "6":
            if (codes.contains("6010") && codes.contains("6020")) {
              AlgModel algModel = new AlgModel();
              algModel.modelCodes = codes;
              List<AlgModel> modelList = new ArrayList<>(1);
              modelList.add(algModel);
              models.put(type, modelList);
            }
            break;
          case "7":
            if (codes.contains("7010") && codes.contains("7020")) {
              AlgModel algModel = new AlgModel();
              algModel.modelCodes = codes;
              List<AlgModel> modelList = new ArrayList<>(1);
              modelList.add(algModel);
              models.put(type, modelList);
            }
            break;
          case "8":
            if (codes.contains("8010")) {
              AlgModel algModel = new AlgModel();
              algModel.modelCodes = codes;
              List<AlgModel> modelList = new ArrayList<>(1);
              modelList.add(algModel);
              models.put(type, modelList);
            }
            break;
          default:
            // This map is rebuilt for every key in the default branch, so the segmentation entries
            // derived from the pooled codes are recomputed each time.
            HashMap<String, AlgModel> algModelMap = new HashMap<>();
            if (!modelCodes.isEmpty()) {
              if (modelCodes.contains("101")
                  || modelCodes.contains("100")
                  || modelCodes.contains("103")
                  || modelCodes.contains("102")
                  || modelCodes.contains("109")) {
                List<String> segTypes = new ArrayList<>();
                if (modelCodes.contains("100")) {
                  segTypes.add("100");
                }
                if (modelCodes.contains("101")) {
                  segTypes.add("101");
                }
                if (modelCodes.contains("102")) {
                  segTypes.add("102");
                }
                if (modelCodes.contains("103")) {
                  segTypes.add("103");
                }
                if (modelCodes.contains("109")) {
                  segTypes.add("109");
                }
                AlgModel algModel = new AlgModel();
                algModel.virtualTypes = segTypes;
                algModelMap.put("1", algModel);
              }
              // Unlike the other segmentation groups, the "104" model is only built while the
              // current key is "4".
              if (modelCodes.contains("104") && type.equals("4")) {
                AlgModel algModel = new AlgModel();
                List<String> segTypes = new ArrayList<>(1);
                segTypes.add("104");
                algModel.virtualTypes = segTypes;
                algModelMap.put("4", algModel);
              }
              if (modelCodes.contains("105")
                  || modelCodes.contains("106")
                  || modelCodes.contains("107")
                  || modelCodes.contains("108")) {
                // Codes are appended in the order 105, 106, 108, 107, regardless of input order.
                List<String> segTypes = new ArrayList<>();
                AlgModel algModel = new AlgModel();
                algModel.virtualTypes = segTypes;
                algModelMap.put("3", algModel);
                if (modelCodes.contains("105")) {
                  segTypes.add("105");
                }
                if (modelCodes.contains("106")) {
                  segTypes.add("106");
                }
                if (modelCodes.contains("108")) {
                  segTypes.add("108");
                }
                if (modelCodes.contains("107")) {
                  segTypes.add("107");
                }
              }
            }
            // 按模型编码所属类别归入对应的AlgModel.
            if (codes != null && !codes.isEmpty()) {
              // A code matching several categories lands only in the first one checked: face, then
              // skin, then makeup.
              for (String code : codes) {
                if (ModelType.FaceModels.models.containsKey(code)) {
                  AlgModel algModel = algModelMap.get("1");
                  if (algModel == null) {
                    algModel = new AlgModel();
                    algModelMap.put("1", algModel);
                  }
                  if (algModel.modelCodes == null) {
                    algModel.modelCodes = new ArrayList<>();
                  }
                  algModel.modelCodes.add(code);
                  continue;
                }
                if (ModelType.SkinModels.models.containsKey(code)) {
                  AlgModel algModel = algModelMap.get("3");
                  if (algModel == null) {
                    algModel = new AlgModel();
                    algModelMap.put("3", algModel);
                  }
                  if (algModel.modelCodes == null) {
                    algModel.modelCodes = new ArrayList<>();
                  }
                  algModel.modelCodes.add(code);
                  continue;
                }
                if (ModelType.MakeupModels.models.containsKey(code)) {
                  AlgModel algModel = algModelMap.get("4");
                  if (algModel == null) {
                    algModel = new AlgModel();
                    algModelMap.put("4", algModel);
                  }
                  if (algModel.modelCodes == null) {
                    algModel.modelCodes = new ArrayList<>();
                  }
                  algModel.modelCodes.add(code);
                }
              }
            }
            // Only the model under the current key is kept. Example: input {"1": (["1010"],
            // ["100","104"])} pools [100, 104] and gives key "1" ["1010","1110"] plus an empty key
            // "4". Key "1" keeps a model with virtualTypes [100], and key "4" gets one with
            // virtualTypes [104].
            AlgModel algModel = algModelMap.get(type);
            if (algModel != null) {
              List<AlgModel> modelList = new ArrayList<>(1);
              modelList.add(algModel);
              models.put(type, modelList);
            }
            break;
        }
      }
      return models;
    }
  }

  /**
   * Extracts every entry under dir, adding a trailing slash if needed, in 4096-byte chunks,
   * creating parent folders on demand. Any Throwable, including the rejection of a name containing
   * "../", is logged and gives false, and files already written stay on disk.
   */
  public static boolean unzipMaterial(String saveZipPath, String dir) {
    if (!dir.endsWith("/")) {
      dir += "/";
    }
    byte buff[] = new byte[4096];
    boolean success = false;
    File file;
    BufferedOutputStream out = null;
    //解压
    ZipInputStream zipIn = null;
    try {
      zipIn = new ZipInputStream(
          new BufferedInputStream(new FileInputStream(saveZipPath)));
      ZipEntry entry = null;
      while ((entry = zipIn.getNextEntry()) != null) {
        String unzipSubFilepath = entry.getName();
        // Rejecting names with "../" keeps every extracted path inside dir; the RuntimeException
        // is caught below and turned into a false result.
        if (unzipSubFilepath != null && unzipSubFilepath.contains("../")) {
          //安全漏洞，文件名称中不应该包含 ../
          Debug.f("MaterialUtil", "material unZip exception. file name contains '../' !", null);
          throw new RuntimeException("material unZip exception. file name contains '../' !");
        }
        file = new File(dir + unzipSubFilepath);
        if (!entry.isDirectory()) {
          File parent = file.getParentFile();
          if (!parent.exists()) {
            boolean mkResult = parent.mkdirs();
            Debug.d("MaterialUtil", "parent.mkdirs result=" + mkResult, null);
          }
          out = new BufferedOutputStream(new FileOutputStream(file), 4096);
          int len = 0;
          while ((len = zipIn.read(buff, 0, 4096)) != -1) {
            out.write(buff, 0, len);
          }
          out.flush();
          out.close();
        } else {
          boolean mk = file.mkdirs();
          Debug.d("MaterialUtil", "file.mkdirs result=" + mk, null);
        }
        zipIn.closeEntry();
      }
      // true requires at least one file entry to have been written. An archive holding only
      // directories, or nothing at all, returns false.
      if (out != null) {
        success = true;
      }
      return success;
    } catch (Throwable t) {
      Debug.g(t);
      return false;
    } finally {
      try {
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        if (zipIn != null) {
          zipIn.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns silently when apm is not yet initialized. Otherwise the info is serialized to JSON and
   * uploaded asynchronously, with DetectFailReportListener receiving the outcome.
   */
  public static void uploadErrorInfo(final String upReportType,
      final String tag,
      CollectionErrorInfo info) throws Exception {
    if (apm == null) {
      if (PictureLog.enabled) {
        PictureLog.printLong(tag, "---APM未初始化");
      }
      return;
    }
    String report = JsonUtils.toJson(info);
    if (PictureLog.enabled) {
      PictureLog.printLong(tag, "---上报检测失败结果数据:\n" + report);
    }
    DetectFailReportListener listener = new DetectFailReportListener(tag);
    apm.uploadAsync(upReportType, report.getBytes(), null, listener);
  }

  /**
   * Serializes the result list and sends it as a COLLECT_RESULT request with async off through
   * apm.uploadSync. Exceptions from that call reach the caller through the throws clause, and apm
   * is dereferenced without a null check.
   */
  public static void uploadSync(final String tag, CollectionResultListInfo info,
      CollectionMarker marker) throws Exception {
    String reportString = JsonUtils.toJson(info);
    if (PictureLog.enabled) {
      PictureLog.debug("b", "【默认监听】开始上报：" + reportString);
    }
    if (PictureLog.enabled) {
      PictureLog.info(tag, "uploadResult: \n " + reportString);
      PictureLog.info(tag, "uid:" + apm.getApmContext().getUid()
          + "imei:" + apm.getApmContext().getImei());
    }
    ApmRequest request =
        new ApmRequest.Builder("COLLECT_RESULT").setData(reportString.getBytes()).setAsync(false)
            .build();
    apm.uploadSync(request);
  }

  /**
   * Any exception while creating or starting the analysis task is logged and reported with code
   * "1012" through postReport, together with LabAnalysisUtils.getPictureInfo(), instead of being
   * rethrown.
   */
  public static void uploadReport(final String upReportType,
      final String tag,
      CollectionResultListInfo info) {
    try {
      new UploadAnalysisTask(upReportType, tag, info).start();
    } catch (Exception e) {
      String message = e.getMessage();
      PictureLog.warnException(tag, e);
      postReport("1012",
          "upload exception: " + message,
          LabAnalysisUtils.getPictureInfo());
    }
  }

  /**
   * Searches the object's class, then each superclass up to but excluding Object, so a subclass
   * field shadows a same-named superclass field. Private fields are made accessible first. A null
   * object or empty name returns silently.
   */
  public static void setFieldValue(final Object obj, final String fieldName, Object fieldValue)
      throws NoSuchFieldException, IllegalAccessException {
    if (obj == null || TextUtils.isEmpty(fieldName)) {
      return;
    }

    Field field = null;
    Class<?> clazz = obj.getClass();
    while (Object.class != clazz) {
      try {
        field = clazz.getDeclaredField(fieldName);
        break;
      } catch (Exception e) {
        clazz = clazz.getSuperclass();
      }
    }

    if (field != null) {
      field.setAccessible(true);
      field.set(obj, fieldValue);
    } else {
      throw new NoSuchFieldException("field " + fieldName + " NOT found");
    }
  }

  // 读取CollectionPictureInfo属性
  public static CollectionPictureInfo readPictureInfo(File file) {
    // Returns null for a missing file. Otherwise facing, picture source and scene id come from the
    // underscore-separated parts of the whole path, and flash and the extra JSON come from Exif.
    // An Exif read error is printed, and an info with only the path-derived fields is still
    // returned.
    if (!file.exists()) {
      return null;
    }
    CollectionPictureInfo info = new CollectionPictureInfo();
    String name = file.getPath();
    // Parts are counted across the full path, folders included. Example: "/d/x_y_z_1_2_3.jpg"
    // gives facing "1", source "2" and scene "3.jpg". The non-numeric scene fails to parse and
    // stays 0.
    String facing = PictureUtils.getSplitPart(name, 3);
    int frontOrBack = 0;
    if (!TextUtils.isEmpty(facing)) {
      frontOrBack = Integer.parseInt(facing);
    }
    int picSource = 0;
    try {
      picSource = Integer.parseInt(PictureUtils.getSplitPart(name, 4));
    } catch (NumberFormatException exp) {
    }
    int sceneId = 0;
    try {
      sceneId = Integer.parseInt(PictureUtils.getSplitPart(name, 5));
    } catch (NumberFormatException exp) {
    }
    info.sceneId = sceneId;
    info.pic_source = picSource;
    info.getExif().setFrontOrBack(frontOrBack);
    JsonObject jsonObject = null;
    try {
      String path = file.getPath();
      ExifInterface exifInterface = new ExifInterface(path);
      // writeExifInfo stores the front/back value under TAG_FLASH, so this reads back whatever was
      // written there.
      info.getExif().setFlash(exifInterface.getAttribute(ExifInterface.TAG_FLASH));
      if (info.getExif().getWidth() == 0 || info.getExif().getHeight() == 0) {
        readImageSize(info.getExif(), path);
      }
      // The user comment holds Base64-encoded JSON. Any decode or parse failure is printed and
      // leaves extra null.
      String extra = exifInterface.getAttribute(ExifInterface.TAG_USER_COMMENT);
      if (extra != null) {
        try {
          String ret = new String(Base64.decode(extra, Base64.NO_WRAP));
          jsonObject = JsonUtils.parseObject(ret);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      info.extra = jsonObject;
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return info;
  }

  /**
   * Opens a private preferences file named name through the BaseApplication's application context.
   */
  public static SharedPreferences getPreferences(String name) {
    return BaseApplication
        .getBaseApplication().getApplicationContext()
        .getSharedPreferences(
            name,
            Context.MODE_PRIVATE);
  }

  /**
   * Only the first camera id is queried. A success is cached in cameraSupportLevel, while a
   * failure, or a device with no cameras, returns -1 uncached so a later call queries again.
   */
  public static int getCameraSupportLevel(Context context) {
    if (cameraSupportLevel != null) {
      return cameraSupportLevel;
    }

    try {
      CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
      String[] idList = manager.getCameraIdList();
      if (idList != null && idList.length > 0) {
        CameraCharacteristics characteristics = manager.getCameraCharacteristics(idList[0]);
        int supportLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        cameraSupportLevel = supportLevel;
        return supportLevel;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } catch (AssertionError e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * inJustDecodeBounds reads only the image header without allocating pixels. If the file cannot
   * be decoded, BitmapFactory reports -1 for both sizes and those values are stored as they are.
   */
  public static void readImageSize(CollectionPictureInfo.Exif exif, String path) {
    if (exif == null) {
      return;
    }

    int width, height;
    BitmapFactory.Options options = new BitmapFactory.Options();
    width = height = 0;
    options.inJustDecodeBounds = true;
    try {
      BitmapFactory.decodeFile(path, options);
    } catch (OutOfMemoryError e) {
      if (PictureLog.enabled) {
        e.printStackTrace();
      }
    }
    width = options.outWidth;
    height = options.outHeight;
    exif.setWidth(width);
    exif.setHeight(height);
  }

  // 将CollectionPictureInfo写入图片exif.
  public static void writeExifInfo(CollectionPictureInfo info, String path) {
    // Writes front/back under TAG_FLASH and the Base64-encoded extra JSON under TAG_USER_COMMENT,
    // then rewrites the file through saveAttributes. The stored width and height are refreshed
    // afterwards. Any exception is printed and swallowed.
    if (info == null) {
      return;
    }
    try {
      CollectionPictureInfo.Exif exif = info.getExif();
      ExifInterface exifInterface = new ExifInterface(path);
      exifInterface.setAttribute(ExifInterface.TAG_FLASH, String.valueOf(exif.getFrontOrBack()));
      JsonElement extra = info.extra;
      exifInterface.setAttribute(ExifInterface.TAG_USER_COMMENT,
          extra == null ? null
              : Base64.encodeToString(extra.toString().getBytes(), Base64.NO_WRAP));
      exifInterface.saveAttributes();
      // 读取image的width和Height
      readImageSize(info.getExif(), path);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 填充设备、尺寸、前后置、闪光灯、CPU和内存信息.
  public static void fillExtraInfo(CollectionPictureInfo.Exif exif, CollectionPictureInfo info,
      String path) {
    // Device brand and model come from Build, size from the file when a path is given, and
    // front/back and flash are copied from info's own Exif. CPU usage and memory figures are added
    // below. Both exif and info must be non-null.
    exif.setDeviceBrand(Build.BRAND);
    exif.setDeviceModel(Build.MODEL);
    // 设置width和height
    if (path != null) {
      readImageSize(exif, path);
    }
    // 前后置摄像头
    exif.setFrontOrBack(info.getExif().getFrontOrBack());
    // 闪光灯状态
    exif.setFlash(info.getExif().getFlash());
    RandomAccessFile reader = null;
    float usage = 0;
    try {
      // Reads the first line of /proc/stat and splits it on single spaces. Token 5 is taken as
      // idle time, and tokens 2 to 4 and 6 to 9 are summed as busy time.
      reader = new RandomAccessFile("/proc/stat", "r");
      String load = reader.readLine();
      String[] toks = load.split(" ");
      double idle2 = Double.parseDouble(toks[5]);
      double cpu2 = Double.parseDouble(toks[2]) + Double.parseDouble(toks[3]) +
          Double.parseDouble(toks[4]) + Double.parseDouble(toks[6]) +
          Double.parseDouble(toks[7]) + Double.parseDouble(toks[8]) +
          Double.parseDouble(toks[9]);

      // Usage is busy delta over total delta since the previous call, using the totals kept in
      // CommonUtils. Example: busy goes from 1000 to 1100 and idle from 3000 to 3300, giving 100 /
      // 400 = 0.25. An unchanged total gives 0 rather than dividing by zero.
      double cpuUsage = 0.0 != cpu2 + idle2 - (CommonUtils.lastValueA + CommonUtils.lastValueB)
          ? (cpu2 - CommonUtils.lastValueA)
              / (cpu2 + idle2 - (CommonUtils.lastValueA + CommonUtils.lastValueB))
          : 0.0;
      CommonUtils.lastValueA = cpu2;
      CommonUtils.lastValueB = idle2;
      usage = (float) cpuUsage;
      String val = String.valueOf(usage);
      // Truncates to two decimals through the string form. Example: 0.256789 becomes "0.25".
      // Scientific forms such as 1.0E-4 are left as they are.
      if (val.contains(".") && !val.contains("E")) {
        String[] temp = val.split("\\.");
        val = temp[0] + "." + temp[1].substring(0, Math.min(2, temp[1].length()));
        usage = Float.parseFloat(val);
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    CollectionPictureInfo.CpuInfo cpuInfo = new CollectionPictureInfo.CpuInfo();
    cpuInfo.usage = usage;
    exif.setCpuInfo(cpuInfo);

    // These are the JVM heap figures of this process from Runtime, not device RAM, and used is
    // simply total minus free.
    CollectionPictureInfo.MemoryInfo info2 = new CollectionPictureInfo.MemoryInfo();
    info2.total = Runtime.getRuntime().totalMemory();
    info2.free = Runtime.getRuntime().freeMemory();
    info2.used = info2.total - info2.free;
    exif.setRamInfo(info2);
  }

  /**
   * Returns "" when the index is beyond the parts. Example: "a_b_c" with index 1 gives "b", and
   * with index 5 gives "". String.split drops trailing empty parts, so "a_b_" has only two parts.
   */
  public static String getSplitPart(String str, int index) {
    String ret = "";
    String[] parts = str.split("_");
    if (parts.length > index) {
      ret = parts[index];
    }
    return ret;
  }

  /**
   * An empty list returns before building anything. Each accessory becomes {value: count,
   * confidence: threshold}, and the result is stored in LabAnalysisUtils.accessoriesReport only
   * when face data is present.
   */
  public static void reportAccessories(List<DetectParams> accessories) {
    if (accessories.isEmpty()) {
      return;
    }
    JsonArray array = new JsonArray();
    for (DetectParams accessory : accessories) {
      JsonObject item = new JsonObject();
      item.addProperty("value", accessory.count);
      item.addProperty("confidence", accessory.threshold);
      array.add(item);
    }
    JsonObject data = new JsonObject();
    data.add("accessories", array);
    if (PictureLog.enabled) {
      PictureLog.info("LabAnalysisUtils", "配饰上报:" + data.toString());
    }
    if (LabAnalysisUtils.hasFaceData()) {
      LabAnalysisUtils.accessoriesReport.set(data);
    }
  }

  /**
   * Needs at least ten values, read by fixed index 0 to 9 as hair attributes. Confidences are
   * added only when their array has exactly as many entries as values. Example: ten values and
   * nine confidences produce value-only entries.
   */
  public static void reportHairAttributes(int[] values, float[] confidences) {
    if (values == null || values.length < 10) {
      return;
    }
    boolean hasConfidence = confidences != null && confidences.length == values.length;
    JsonObject data = new JsonObject();

    JsonObject hairLength = new JsonObject();
    hairLength.addProperty("value", values[0]);
    if (hasConfidence) {
      hairLength.addProperty("confidence", confidences[0]);
    }
    data.add("hair_length", hairLength);

    JsonObject hairBang = new JsonObject();
    hairBang.addProperty("value", values[1]);
    if (hasConfidence) {
      hairBang.addProperty("confidence", confidences[1]);
    }
    data.add("hair_bang", hairBang);

    JsonObject hairCurl = new JsonObject();
    hairCurl.addProperty("value", values[2]);
    if (hasConfidence) {
      hairCurl.addProperty("confidence", confidences[2]);
    }
    data.add("hair_curl", hairCurl);

    JsonObject hairLine = new JsonObject();
    hairLine.addProperty("value", values[3]);
    if (hasConfidence) {
      hairLine.addProperty("confidence", confidences[3]);
    }
    data.add("hair_line", hairLine);

    JsonObject hairPonytail = new JsonObject();
    hairPonytail.addProperty("value", values[4]);
    if (hasConfidence) {
      hairPonytail.addProperty("confidence", confidences[4]);
    }
    data.add("hair_ponytail", hairPonytail);

    JsonObject hairBun = new JsonObject();
    hairBun.addProperty("value", values[5]);
    if (hasConfidence) {
      hairBun.addProperty("confidence", confidences[5]);
    }
    data.add("hair_bun", hairBun);

    JsonObject hairShaven = new JsonObject();
    hairShaven.addProperty("value", values[6]);
    if (hasConfidence) {
      hairShaven.addProperty("confidence", confidences[6]);
    }
    data.add("hair_shaven", hairShaven);

    JsonObject hairBaldness = new JsonObject();
    hairBaldness.addProperty("value", values[7]);
    if (hasConfidence) {
      hairBaldness.addProperty("confidence", confidences[7]);
    }
    data.add("hair_baldness", hairBaldness);

    JsonObject hairShortStraight = new JsonObject();
    hairShortStraight.addProperty("value", values[8]);
    if (hasConfidence) {
      hairShortStraight.addProperty("confidence", confidences[8]);
    }
    data.add("hair_short_straight", hairShortStraight);

    JsonObject hairOther = new JsonObject();
    hairOther.addProperty("value", values[9]);
    if (hasConfidence) {
      hairOther.addProperty("confidence", confidences[9]);
    }
    data.add("hair_other", hairOther);

    if (LabAnalysisUtils.hasFaceData()) {
      LabAnalysisUtils.hairReport.set(data);
    }
  }

  /**
   * Builds rect scores and rect geometry from the skin result and stores them in
   * LabAnalysisUtils.skinbccReport, but only when face data is present. A null result returns
   * without building anything.
   */
  public static void reportSkinBcc(MTSkinBCCResult result) {
    if (result == null) {
      return;
    }
    if (PictureLog.enabled) {
      PictureLog.info("LabAnalysisUtils", "collectReportData: 皮肤癌 " + result);
      PictureLog.info("LabAnalysisUtils",
          "collectReportData: 皮肤癌... size= " + result.size + "， height="
              + result.size.height + ", width=" + result.size.width + "， runTime= "
              + result.runTime + "， normalize= " + result.normalize + "， orientation= "
              + result.orientation + "， rects= " + Arrays.toString(result.skinBCC.rects)
              + "， rectScores= " + Arrays.toString(result.skinBCC.rectScores));
    }
    JsonObject data = new JsonObject();
    float[] rectScores = result.skinBCC.rectScores;
    if (rectScores != null) {
      // Scores are stored as one string, such as "[0.9, 0.4]", not as a JSON array.
      data.addProperty("rect_scores", Arrays.toString(rectScores));
    }
    RectF[] rects = result.skinBCC.rects;
    if (rects != null) {
      JsonArray array = new JsonArray();
      // Each rectangle is reported by its center plus width and height. Null rectangles are
      // skipped and not added to the array.
      for (RectF rect : rects) {
        JsonObject item = new JsonObject();
        if (rect != null) {
          item.addProperty("x", rect.centerX());
          item.addProperty("y", rect.centerY());
          item.addProperty("width", rect.width());
          item.addProperty("height", rect.height());
          array.add(item);
        }
      }
      data.add("rects", array);
      if (PictureLog.enabled) {
        PictureLog.info("LabAnalysisUtils", "皮肤癌上报结果: " + data.toString());
      }
    }
    PictureLog.info("LabAnalysisUtils", "collectReportData: 皮肤癌 data= " + data.toString());
    if (LabAnalysisUtils.hasFaceData()) {
      LabAnalysisUtils.skinbccReport.set(data);
    }
  }

  /**
   * Strengths and original strengths are stored as Arrays.toString strings, and the object is set
   * on LabAnalysisUtils.teethReport only when face data is present. A null result returns without
   * building anything.
   */
  public static void reportTeeth(MTTeethResult result) {
    if (result == null) {
      return;
    }
    if (PictureLog.enabled) {
      PictureLog.info("LabAnalysisUtils", "collectReportData:美牙 " + result);
      PictureLog.info("LabAnalysisUtils",
          "collectReportData:美牙size= " + result.size + "， height=" + result.size.height
              + ", width=" + result.size.width + "， image= " + result.image + "， runTime= "
              + result.runTime + "， normalize= " + result.normalize + "， orientation= "
              + result.orientation + "， orgStrengths= " + result.orgStrengths
              + "， strengths= " + result.strengths);
    }
    JsonObject data = new JsonObject();
    int[] strengths = result.strengths;
    if (strengths != null) {
      data.addProperty("strengths", Arrays.toString(strengths));
    }
    int[] orgStrengths = result.orgStrengths;
    if (orgStrengths != null) {
      data.addProperty("org_strengths", Arrays.toString(orgStrengths));
    }
    PictureLog.info("LabAnalysisUtils", "collectReportData: 美牙 data= " + data.toString());
    if (LabAnalysisUtils.hasFaceData()) {
      LabAnalysisUtils.teethReport.set(data);
    }
  }

  /**
   * Tracks the event with a null parameter array, and any exception from the analytics agent is
   * passed to Debug.k instead of being thrown.
   */
  public static void cancelReport(String eventId) {
    try {
      AgentFacade.trackEvent(eventId, null);
    } catch (Exception e) {
      Debug.k(e);
    }
  }

  /**
   * An empty list is sent through cancelReport, so the event is still tracked, just without
   * parameters. Otherwise the list is copied into an exactly sized array for trackEvent.
   */
  public static void reportExtraList(String eventId,
      List<RouteInfo.RouteParam> extras) {
    if (extras.isEmpty()) {
      cancelReport(eventId);
      return;
    }
    RouteInfo.RouteParam[] extraArray = new RouteInfo.RouteParam[extras.size()];
    extras.toArray(extraArray);
    try {
      AgentFacade.trackEvent(eventId, extraArray);
    } catch (Exception e) {
      Debug.k(e);
    }
  }

  /**
   * Tracks the event with exactly one key-value parameter, handling exceptions the same way as
   * cancelReport.
   */
  public static void reportExtra(String eventId,
      String key,
      String value) {
    RouteInfo.RouteParam[] extras = new RouteInfo.RouteParam[1];
    extras[0] = new RouteInfo.RouteParam(key, value);
    try {
      AgentFacade.trackEvent(eventId, extras);
    } catch (Exception e) {
      Debug.k(e);
    }
  }

  /**
   * Null or empty input gives an empty array, never null, so callers can add the result to JSON
   * directly.
   */
  public static JsonArray toJsonArray(int[] attr) {
    JsonArray jsonArray = new JsonArray();
    if (attr == null || attr.length <= 0) {
      return jsonArray;
    }
    for (int hairAttr : attr) {
      jsonArray.add(hairAttr);
    }
    return jsonArray;
  }
}
