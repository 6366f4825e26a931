/*
 * Lets the user crop an image file and returns the saved crop as the activity result. onCreate
 * reads the source path and optional box settings, prepares a loading dialog and starts
 * CompressOriTask. That task decodes a downsampled, EXIF-rotated bitmap into oriBitmap off the
 * main thread, then shows it in the crop view or in an error dialog. Confirm starts CropTask,
 * which draws the boxed area into a new bitmap at most 720 pixels wide, saves it as JPEG to
 * outputPath and finishes. Because both tasks share oriBitmap, cropping only succeeds after
 * decoding has produced a valid bitmap.
 */
package com.renvozo.library.account.photocrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.photocrop.widget.MeltaZaPhotoCropView;
import com.renvozo.library.account.util.MeltaZaLog;

import app.kit.lib.account.R;
import account.dialog.DismissListener;
import account.dialog.base.CommonDialog;
import account.dialog.base.DismissClickListener;
import app.sdk.helper.SdkHelper;
import app.account.widget.LoadingDialog;
import app.common.util.CommonUtils;

import java.io.File;

/**
 * 图片裁剪
 */
public class MeltaZaPhotoCropActivity extends BaseMeltaZaActivity implements View.OnClickListener {


    /**
     * Destination of the saved crop. onCreate fills it from SdkHelper.getCropPath, and CropTask
     * fetches it again if it is still empty.
     */
    public String outputPath = "";

    public MeltaZaPhotoCropView cropView;
    public CropTask cropTask;
    public CompressOriTask compressTask;
    public LoadingDialog loadingDialog;
    public String resultKey;
    public CommonDialog errorDialog;
    /**
     * The decoded, downsampled and rotated source image, written by CompressOriTask on a
     * background thread and read by CropTask.
     */
    public Bitmap oriBitmap;
    /**
     * CompressOriTask deletes this file and recreates it before decoding.
     */
    public String tempPath = "";
    public MeltaZaCropExtra cropExtra;

    /**
     * Starts the crop screen without a crop extra, so onCreate leaves the crop view's own box
     * settings in place.
     */
    public static void startCrop(Activity activity, String oriPath, int requestCode) {
        Intent intent = new Intent(activity, MeltaZaPhotoCropActivity.class);
        intent.putExtra("ACCOUNT_PATH_ORI", oriPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The extra is stored under the simple class name, which is the same key onCreate uses to read
     * it back.
     */
    public static void startCropWithExtra(Activity activity, String oriPath, MeltaZaCropExtra meltaZaCropExtra, int requestCode) {
        Intent intent = new Intent(activity, MeltaZaPhotoCropActivity.class);
        intent.putExtra("ACCOUNT_PATH_ORI", oriPath);
        intent.putExtra(MeltaZaCropExtra.class.getSimpleName(), meltaZaCropExtra);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onClick(View v) {
        if (BaseMeltaZaActivity.isFastClickInterval(500L)) {
            return;
        }
        // Cancel finishes with RESULT_CANCELED and no data. Confirm reads the current box, scale
        // and matrix from the crop view at the moment of the click and hands them to a new
        // CropTask on the shared thread pool.
        if (v.getId() == R.id.account_crop_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.account_crop_sure) {
            if (cropView != null) {
                cropTask = new CropTask(cropView.getCropRect(), cropView.getBitmapScale(),
                        cropView.getBitmapMatrix());
                cropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meltaza_photo_crop_activity);
        // This is null when the screen was started through startCrop; in that case the box
        // padding, radius, ratio and stroke width are not touched.
        cropExtra = getIntent().getParcelableExtra(MeltaZaCropExtra.class.getSimpleName());
        findViewById(R.id.account_crop_cancel).setOnClickListener(this);
        findViewById(R.id.account_crop_sure).setOnClickListener(this);

        cropView = (MeltaZaPhotoCropView) findViewById(R.id.pcv_crop_photo);
        if (cropExtra != null) {
            cropView.setClipBoxPadding(cropExtra.offset);
            cropView.setClipBoxRadius(cropExtra.cornerRadius);
            cropView.setClipBoxRatio(cropExtra.aspectRatio);
            cropView.setClipBoxWidth(cropExtra.strokeWidth);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The loading dialog can be dismissed with back but not by touching outside it. Its window
        // is sized to 153 by 101 dp, converted to pixels, and centered.
        loadingDialog = new LoadingDialog(this, R.style.meltaza_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(inflater.inflate(R.layout.meltaza_loading_layout, null));
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        params.dimAmount = 0.0F;
        params.width = CommonUtils.dpToPixelInt(153);
        params.height = CommonUtils.dpToPixelInt(101);
        loadingDialog.getWindow().setAttributes(params);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        outputPath = SdkHelper.getCropPath();

        String oriPath = getIntent().getStringExtra("ACCOUNT_PATH_ORI");
        // resultKey names the extra that will carry the output path; if the intent has no such
        // extra, the result is returned without data.
        resultKey = getIntent().getStringExtra("ACCOUNT_PATH_TAG");

        tempPath = SdkHelper.getCompressedPath();
        MeltaZaLog.debug("mOriPicPath:" + oriPath);

        compressTask = new CompressOriTask();
        // Decoding runs on the shared thread pool so that a large file does not block the main
        // thread.
        compressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, oriPath);
    }

    @Override
    public void onDestroy() {
        // Cancelling the tasks makes AsyncTask skip their onPostExecute, so a destroyed activity
        // does not set a result, finish again or show the error dialog.
        super.onDestroy();
        if (compressTask != null) {
            compressTask.cancel(true);
            compressTask = null;
        }

        if (cropTask != null) {
            cropTask.cancel(true);
            cropTask = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the chosen region of oriBitmap using the rectangle, scale and matrix taken from the
     * crop view when confirm was pressed.
     */
    public class CropTask extends AsyncTask<String, Void, Boolean> {
        public RectF cropRect;
        public float scale = 1F;
        public Matrix cropMatrix;

        public CropTask(RectF cropRect, float scale, Matrix cropMatrix) {
            this.cropRect = cropRect;
            this.cropMatrix = cropMatrix;
            this.scale = scale;
        }

        @Override
        public Boolean doInBackground(String... params) {
            boolean okToSave = false;
            // Returns false if the click gave no rectangle or matrix, or if decoding has not yet
            // produced a valid bitmap.
            if (cropRect != null && cropMatrix != null && CommonUtils.isBitmapValid(oriBitmap)) {
                int outputWidth = (int) cropRect.width();
                int outputHeight = (int) cropRect.height();
                // 输出宽度最大 720，超出时按比例缩小
                if (outputWidth > 720) {
                    outputWidth = 720;
                    // The height keeps the box's aspect ratio and is rounded to nearest. For
                    // example, a 1080 by 700 box gives 720 by 467, since 720 / 1080 * 700 =
                    // 466.67.
                    outputHeight = (int) (720.0F / cropRect.width() * cropRect.height() + 0.5f);
                }
                Bitmap bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                RectF src = new RectF();
                // Mapping an empty rectangle at the origin through the view's matrix gives the
                // on-screen position of the bitmap's top-left corner.
                cropMatrix.mapRect(src);

                Matrix finalMatrix = new Matrix();
                finalMatrix.reset();
                finalMatrix.postScale(scale, scale);
                // Scales the source by the view's bitmap scale, then shifts it so that the crop
                // box's top-left corner lands at the output's origin.
                finalMatrix.postTranslate(src.left - cropRect.left, src.top - cropRect.top);
                // Applies the same 720 / width factor used for the output size so the drawn image
                // fills the reduced canvas; for a 1080-wide box the factor is about 0.667.
                if (cropRect.width() > 720.0F) {
                    float scale = 720.0F / cropRect.width();
                    finalMatrix.postScale(scale, scale);
                }
                canvas.drawBitmap(oriBitmap, finalMatrix, null);
                if (TextUtils.isEmpty(outputPath)) {
                    outputPath = SdkHelper.getCropPath();
                }
                // Removes any earlier crop at outputPath before writing; the task returns whether
                // saveBitmap reported success.
                CommonUtils.deleteFileByPath(outputPath);
                okToSave = CommonUtils.saveBitmap(bitmap, outputPath,
                        Bitmap.CompressFormat.JPEG);
            }
            return okToSave;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        public void onPostExecute(Boolean okToSave) {
            super.onPostExecute(okToSave);
            loadingDialog.dismiss();
            // The activity finishes in every case. On success the path is attached only when both
            // outputPath and resultKey are non-empty.
            if (okToSave) {
                if (!TextUtils.isEmpty(outputPath) && !TextUtils.isEmpty(resultKey)) {
                    Intent data = new Intent();
                    data.putExtra(resultKey, outputPath);
                    setResult(RESULT_OK, data);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }


    public class CompressOriTask extends AsyncTask<String, Void, Boolean> {
        public final MeltaZaPhotoCropActivity activity = MeltaZaPhotoCropActivity.this;
        public String oriPath;

        @Override
        public Boolean doInBackground(String... params) {
            boolean oriOk = false;
            if (params != null && params.length > 0) {
                oriPath = params[0];
                if (new File(tempPath).exists()) {
                    CommonUtils.deleteFileByPath(tempPath);
                }
                CommonUtils.createFile(tempPath);
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first decode only reads the image's width and height into options,
                    // without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(oriPath, options);
                    options.inSampleSize = 1;
                    int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                            getResources().getDisplayMetrics().heightPixels);
                    // Doubles inSampleSize while halving once more would still leave a side at
                    // least as long as the screen's longer side. For a 4000 by 3000 image on a
                    // 1080 by 1920 screen, 4000 / 2 = 2000 >= 1920 gives 2. Then 4000 / 4 = 1000
                    // and 3000 / 4 = 750 both fall short, so the image decodes at about 2000 by
                    // 1500.
                    while (options.outWidth / (options.inSampleSize * 2) >= maxSide
                            || options.outHeight / (options.inSampleSize * 2) >= maxSide) {
                        options.inSampleSize *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = null;
                    boolean decoded;
                    // Only exceptions or running out of memory mark failure here. A null from
                    // decodeFile still counts as decoded.
                    try {
                        bitmap = BitmapFactory.decodeFile(oriPath, options);
                        decoded = true;
                    } catch (Exception | OutOfMemoryError e) {
                        decoded = false;
                    }
                    // 解码成功后按图片方向旋转
                    if (decoded) {
                        int orientation = CommonUtils.getExifOrientation(oriPath);
                        // EXIF orientation 1 means the image is already upright, so no rotation is
                        // applied.
                        if (orientation != 1) {
                            bitmap = CommonUtils.rotateBitmap(bitmap, orientation, true);
                        }
                    }
                    oriBitmap = bitmap;
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                }

                oriOk = CommonUtils.isBitmapValid(oriBitmap);
            } else {
                MeltaZaLog.debug("CompressOriTask params = " + params);
            }
            return oriOk;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        public void onPostExecute(Boolean oriOk) {
            super.onPostExecute(oriOk);
            // On failure an error dialog is built from the photo-error layout, and the reference
            // is kept in errorDialog so that onDestroy can dismiss it.
            if (oriOk) {
                cropView.setBitmap(oriBitmap);
                loadingDialog.dismiss();
            } else {
                loadingDialog.dismiss();
                CommonDialog.Builder builder = new CommonDialog.Builder(MeltaZaPhotoCropActivity.this);
                LayoutInflater inflater = (LayoutInflater) builder.context.getSystemService(LAYOUT_INFLATER_SERVICE);
                CommonDialog dialog = new CommonDialog(builder.context, R.style.AccountMDDialog_Compat_Alert);
                View view = inflater.inflate(R.layout.meltaza_dialog_photo_error, null);
                view.findViewById(R.id.account_dialog_confirm_btn).setOnClickListener(new DismissClickListener(builder, dialog));
                dialog.setCancelable(builder.cancelable);
                dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
                dialog.setContentView(view);
                errorDialog = dialog;
                errorDialog.setOnDismissListener(new DismissListener(this));
                errorDialog.show();
            }
        }
    }
}
