/*
 * Shows the photo from the shared PreviewBitmap instance in a crop view, inside a clip box whose
 * shape depends on the card action passed through the Intent. On confirm, it crops the photo and
 * saves it as a JPEG at the SDK camera crop path. The holder is expected to contain the photo
 * already; if it is not valid, the view gets no bitmap and confirming saves nothing. Confirming
 * reads the crop rectangle, scale and matrix from the view and hands them to a CropSaveTask on the
 * thread pool. The task shows a loading dialog, draws and saves the crop, sets RESULT_OK on
 * success and finishes. The photo is recycled when the screen ends.
 */
package com.renvozo.library.account.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.photocrop.widget.MeltaZaPhotoCropView;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.AccountStyleRes;
import account.sdk.res.StringIds;
import camera.settings.PreviewBitmap;
import app.sdk.helper.SdkHelper;
import app.account.widget.LoadingDialog;
import app.common.util.CommonUtils;

import java.io.File;

public class AccountCameraConfirmActivity extends MeltaZaBaseCameraActivity implements View.OnClickListener {
    /**
     * Intent extra keys shared by start and onCreate; the card action key is the same string
     * MeltaZaCameraActivity uses.
     */
    private static final String EXTRA_CARD_HEIGHT = "ACCOUNT_CARD_HEIGHT";
    private static final String EXTRA_CROP_WIDTH = "ACCOUNT_CROP_WIDTH";
    private static final String EXTRA_CROP_HEIGHT = "ACCOUNT_CROP_HEIGHT";
    private static final String EXTRA_CROP_PADDING = "ACCOUNT_CROP_PADDING";
    private static final String EXTRA_CROP_MARGIN_BOTTOM = "ACCOUNT_CROP_MARGIN_BOTTOM";
    private static final String EXTRA_CARD_ACTION = "ACCOUNT_CARD_ACTION";
    public MeltaZaPhotoCropView cropView;
    public PreviewBitmap photoHolder;
    public int cardHeight;
    public int cardAction;
    public float cropWidth;
    public float cropHeight;
    public float cropPadding;
    public LoadingDialog loadingDialog;
    public CropSaveTask cropTask;


    public AccountCameraConfirmActivity() {
        cardHeight = 0;
    }

    /**
     * A requestCode of 0 or below starts the screen without waiting for a result, so the caller
     * then never sees RESULT_OK. A cropWidth or cropHeight of 0 makes actions 4 and 5 fall back to
     * a fixed clip box ratio.
     */
    public static void start(Activity activity, int cardHeight, int cardAction, float cropWidth, float cropHeight, float cropPadding, float cropMarginBottom, int requestCode) {
        Intent intent = new Intent(activity, AccountCameraConfirmActivity.class);
        intent.putExtra(EXTRA_CARD_HEIGHT, cardHeight);
        intent.putExtra(EXTRA_CROP_WIDTH, cropWidth);
        intent.putExtra(EXTRA_CROP_HEIGHT, cropHeight);
        intent.putExtra(EXTRA_CROP_PADDING, cropPadding);
        intent.putExtra(EXTRA_CROP_MARGIN_BOTTOM, cropMarginBottom);
        intent.putExtra(EXTRA_CARD_ACTION, cardAction);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when isFastClickInterval reports a click inside the 500 ms window, so a
        // quick double tap on complete does not start a second crop task.
        if (BaseMeltaZaActivity.isFastClickInterval(500L)) {
            return;
        }
        int id = view.getId();
        if (id == AccountIdRes.account_camera_back_iv) {
            finish();
        } else if (id == AccountIdRes.meltaza_camera_confirm_back) {
            finish();
        } else if (id == AccountIdRes.meltaza_camera_confirm_complete && cropView != null) {
            // The crop geometry is read here on the main thread, so the background task works from
            // these values instead of touching the view.
            cropTask = new CropSaveTask(cropView.getCropRect(), cropView.getBitmapScale(), cropView.getBitmapMatrix());
            cropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountLayoutRes.meltaza_camera_confirm_activity);
        cardHeight = getIntent().getIntExtra(EXTRA_CARD_HEIGHT, 0);
        cropWidth = getIntent().getFloatExtra(EXTRA_CROP_WIDTH, 0f);
        cropHeight = getIntent().getFloatExtra(EXTRA_CROP_HEIGHT, 0f);
        cropPadding = getIntent().getFloatExtra(EXTRA_CROP_PADDING, 0f);
        getIntent().getFloatExtra(EXTRA_CROP_MARGIN_BOTTOM, 0f);
        // Without the extra the card action defaults to 1, which matches none of the branches
        // below, so the clip box keeps the view's own settings.
        cardAction = getIntent().getIntExtra(EXTRA_CARD_ACTION, 1);
        ((ImageView) findViewById(AccountIdRes.account_camera_back_iv)).setOnClickListener(this);
        ((TextView) findViewById(AccountIdRes.meltaza_camera_confirm_back)).setOnClickListener(this);
        ((TextView) findViewById(AccountIdRes.meltaza_camera_confirm_complete)).setOnClickListener(this);
        TextView textView = (TextView) findViewById(AccountIdRes.account_camera_title);
        cropView = (MeltaZaPhotoCropView) findViewById(AccountIdRes.account_camera_confirm_card_v);
        photoHolder = PreviewBitmap.instance;
        // Action 3 sets the passport title and a fixed ratio. Actions 4 and 5 run the same steps:
        // no corner radius, and the caller's width over height as the ratio, e.g. 300 by 200 gives
        // 1.5.
        if (3 == cardAction) {
            textView.setText(StringIds.meltaza_camera_passport);
            cropView.setClipBoxRatio(1.4219409f);
        } else if (4 == cardAction) {
            cropView.setClipBoxRadius(0f);
            if (0f != cropWidth && 0f != cropHeight) {
                cropView.setClipBoxRatio(cropWidth / cropHeight);
            } else {
                cropView.setClipBoxRatio(0.8368263f);
            }
            if (0f != cropPadding) {
                // Padding is truncated to whole pixels, so 12.7 becomes 12.
                cropView.setClipBoxPadding((int) cropPadding);
            }
        } else if (5 == cardAction) {
            cropView.setClipBoxRadius(0f);
            if (0f != cropWidth && 0f != cropHeight) {
                cropView.setClipBoxRatio(cropWidth / cropHeight);
            } else {
                cropView.setClipBoxRatio(0.8368263f);
            }
            if (0f != cropPadding) {
                cropView.setClipBoxPadding((int) cropPadding);
            }
        }
        // An invalid bitmap leaves the view empty; doInBackground then returns false and the
        // screen finishes without RESULT_OK.
        if (CommonUtils.isBitmapValid(photoHolder.bitmap)) {
            cropView.setBitmap(photoHolder.bitmap);
        }
        // A positive card height replaces the crop view's layout height in pixels; the cast
        // requires the view to sit in a RelativeLayout.
        if (cardHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
            layoutParams.height = cardHeight;
            cropView.setLayoutParams(layoutParams);
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Back can cancel the dialog but touching outside cannot; the window is fixed at 153 by
        // 101 dp and centered.
        LoadingDialog loadingDialog = new LoadingDialog(this, AccountStyleRes.meltaza_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(inflater.inflate(AccountLayoutRes.meltaza_loading_layout, null));
        android.view.WindowManager.LayoutParams attributes = loadingDialog.getWindow().getAttributes();
        attributes.dimAmount = 0f;
        attributes.width = CommonUtils.dpToPixelInt(153f);
        attributes.height = CommonUtils.dpToPixelInt(101f);
        loadingDialog.getWindow().setAttributes(attributes);
        // FLAG_DIM_BEHIND dims nothing here because dimAmount is 0.
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean taskRunning = false;
        if (cropTask != null) {
            // cancel(true) returns false once the task has already completed, so no onCancelled
            // will follow and the photo is recycled directly below.
            taskRunning = cropTask.cancel(true);
            cropTask = null;
        }
        // Recycles and clears the shared holder's bitmap, so the captured photo is not reused once
        // this screen is gone. A running crop task does this in onCancelled once it has stopped.
        if (!taskRunning) {
            recyclePhoto();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void recyclePhoto() {
        // Clearing the shared field after recycling means later readers of PreviewBitmap.instance
        // see no bitmap rather than a recycled one.
        if (photoHolder != null) {
            CommonUtils.recycleBitmap(photoHolder.bitmap);
            photoHolder.bitmap = null;
        }
    }

    /**
     * An inner class, so it reaches the activity's photoHolder, loadingDialog, setResult and
     * finish; it uses the raw AsyncTask type, so its result is a Boolean passed as Object.
     */
    public class CropSaveTask extends AsyncTask {
        public RectF cropRect;
        public Matrix matrix;
        public float scale = 1.0f;

        public CropSaveTask(RectF cropRect, float scale, Matrix matrix) {
            this.cropRect = cropRect;
            this.matrix = matrix;
            this.scale = scale;
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            // A missing rectangle or matrix, or a photo that is no longer valid, ends the task
            // with FALSE before anything is allocated.
            if (cropRect == null || matrix == null || !CommonUtils.isBitmapValid(photoHolder.bitmap)) {
                return Boolean.FALSE;
            }
            int cropWidth = (int) cropRect.width();
            int cropHeight = (int) cropRect.height();
            // limit the output width to 720px, keeping the aspect ratio
            if (cropWidth > 720) {
                // Example: a 1080 by 675 crop rectangle gives 720 / 1080 × 675 + 0.5 = 450.5,
                // truncated to 450, so the output is 720 by 450.
                cropHeight = (int) (((720.0f / cropRect.width()) * cropRect.height()) + 0.5f);
                cropWidth = 720;
            }
            Bitmap bitmapCrooped = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
            Canvas cvs = new Canvas(bitmapCrooped);
            Matrix matrix = new Matrix();
            matrix.reset();
            // Starts from the view's bitmap scale alone; the view matrix kept in the field is used
            // only to find the on-screen offset below.
            matrix.postScale(scale, scale);
            RectF bitmapRect = new RectF();
            // Mapping an empty rectangle at the origin through the view matrix gives where the
            // bitmap's top-left corner lands on screen. Translating by that point minus the crop
            // corner moves the crop area to the canvas origin.
            this.matrix.mapRect(bitmapRect);
            matrix.postTranslate(bitmapRect.left - cropRect.left, bitmapRect.top - cropRect.top);
            // Applies the same 720 px reduction as the output size, after the translation, so the
            // crop's corner stays at the canvas origin.
            if (cropRect.width() > 720.0f) {
                float scaleRate = 720.0f / cropRect.width();
                matrix.postScale(scaleRate, scaleRate);
            }
            cvs.drawBitmap(photoHolder.bitmap, matrix, null);


            boolean flag;

            if (CommonUtils.isBitmapValid(bitmapCrooped)) {
                String cropPath = SdkHelper.getCameraCropPath();
                File file = new File(cropPath);
                // An earlier crop at the same path is deleted before the new file is created and
                // written.
                if (file.exists()) {
                    CommonUtils.deleteFileByPath(cropPath);
                }
                CommonUtils.createFile(cropPath);
                flag = CommonUtils.saveBitmap(bitmapCrooped, cropPath, Bitmap.CompressFormat.JPEG);
            } else {
                flag = false;
            }
            return flag;

        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The dialog is closed and the screen finishes either way. RESULT_OK is
            // set only on a successful save.
            loadingDialog.dismiss();
            // doInBackground returns a Boolean on each path, so this cast holds.
            if (((Boolean) o).booleanValue()) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is up for the whole
            // crop and save.
            loadingDialog.show();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // onPostExecute is not called after a cancel, so the dialog here is left for onDestroy
            // to dismiss.
            recyclePhoto();
        }

    }

}
