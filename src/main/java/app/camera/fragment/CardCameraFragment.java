/*
 * Card, passport and face capture screen on top of CameraFragment. The cardAction argument chooses
 * the camera facing, the title, whether the bottom bar shows and the extra rotation used when
 * cropping. The shutter button calls takePicture, which works out the JPEG rotation from device
 * and sensor orientation and asks the state camera for a picture. CropTask decodes the picture and
 * rotates, mirrors and crops it off the UI thread to the card frame, stores the bitmap in
 * PreviewBitmap.instance, and then opens the confirm activity or finishes the host. Two views, a
 * button and its label, toggle the torch through toggleTorch.
 */
package app.camera.fragment;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.account.camera.activity.AccountCameraConfirmActivity;
import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;
import com.renvozo.library.account.camera.widget.MeltaZaCardView;
import com.renvozo.library.account.util.MeltaZaLog;

import account.sdk.res.AccountIdRes;
import account.sdk.res.StringIds;
import camera.listener.CameraPreviewPresenter;
import app.common.util.CommonUtils;
import app.net.SnsUtils;
import camera.settings.PreviewBitmap;

import java.io.ByteArrayInputStream;

public class CardCameraFragment extends CameraFragment implements View.OnClickListener {
    /**
     * The frame overlay; its bounds set the crop in CropTask, and its scaled sizes and margins are
     * passed to the confirm activity.
     */
    public MeltaZaCardView cardView;
    public View coverView;
    /**
     * Cancelled and cleared in onDestroy.
     */
    public CardCameraFragment.CropTask cropTask;
    /**
     * Values used here: 3 sets the passport title, 4 hides the bottom bar, and 5 sets cameraFacing
     * to 0, hides the bottom bar, sets the face title and changes the crop rotation.
     */
    public int cardAction;
    /**
     * Starts true; onViewCreated makes the card view VISIBLE only when it is false.
     */
    public boolean cardVisible = true;
    public View torchButton;

    public CardCameraFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because that call builds the camera settings from
        // cameraFacing.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Defaults to 1 when the key is missing; with no arguments at all, cardAction keeps
            // its default of 0.
            this.cardAction = arguments.getInt("ACCOUNT_CARD_ACTION", 1);
        }

        if (this.cardAction == 5) {
            this.cameraFacing = 0;
        }

        super.onCreate(savedInstanceState);
    }

    public void takePicture() {
        // A press while the camera is busy is ignored.
        if (!this.camera.isCameraBusy()) {
            // Without the torch flag no capture is attempted; the host is notified with null
            // instead.
            if (!this.torchEnabled) {
                CameraFragment.FragmentListener listener = this.listener;
                if (listener != null) {
                    listener.onSecurityProgramsResult(null);
                }
            } else {
                CameraPreviewPresenter presenter = (CameraPreviewPresenter)this.camera;
                // If the camera is busy or cannot take a picture, the failure is logged and
                // reported to the presenter.
                if (!presenter.isCameraBusy() && presenter.stateCamera.canTakePicture()) {
                    if (presenter.stateCamera.canTakePicture()) {
                        presenter.pendingRestart = false;
                        // The last orientation seen by the orientation listener is saved on the
                        // presenter as the capture orientation.
                        int orientation = presenter.orientationListener.lastOrientation;
                        presenter.orientation = orientation;
                        CameraInfoImpl cameraInfo = presenter.cameraInfo;
                        // JPEG rotation from the device orientation and the sensor orientation
                        int rotation = 0;
                        // An orientation of -1 leaves rotation at 0. Example: orientation 90 and
                        // sensor orientation 270 give (360-90+270)%360=180 for the front camera and
                        // (270+90)%360=0 for the back camera.
                        if (orientation != -1) {
                            if (cameraInfo.facing == MTCamera.Facing.FRONT) {
                                rotation = (360 - orientation + cameraInfo.orientation) % 360;
                            } else {
                                rotation = (cameraInfo.orientation + orientation) % 360;
                            }
                        }

                        presenter.stateCamera.takePicture(rotation, false, true);
                    }
                } else {
                    MeltaZaLog.warn("Current camera state is not allow to take jpeg picture.");
                    presenter.onTakePictureFailed();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background work, and a cancelled AsyncTask does not reach
        // onPostExecute, so no activity is started after destruction.
        if (this.cropTask != null) {
            this.cropTask.cancel(true);
            this.cropTask = null;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView cameraButton = (ImageView)view.findViewById(AccountIdRes.account_camera_take_iv);
        cameraButton.setOnClickListener(this);
        this.torchButton = view.findViewById(AccountIdRes.account_camera_torch_btn);
        // Starts unselected, matching a torch that is off.
        this.torchButton.setSelected(false);
        this.torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and its text label both run the same toggle.
                CardCameraFragment.toggleTorch(CardCameraFragment.this);
            }
        });
        view.findViewById(AccountIdRes.account_camera_torch_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardCameraFragment.toggleTorch(CardCameraFragment.this);
            }
        });
        ImageView cameraBack = (ImageView)view.findViewById(AccountIdRes.account_camera_back_iv);
        cameraBack.setOnClickListener(this);
        TextView cameraTitle = (TextView)view.findViewById(AccountIdRes.account_camera_title);
        if (this.cardAction == 3) {
            cameraTitle.setText(StringIds.meltaza_camera_passport);
        }

        this.cardView = (MeltaZaCardView)view.findViewById(AccountIdRes.account_camera_card_v);
        this.cardView.setAction(this.cardAction);
        if (!this.cardVisible) {
            this.cardView.setVisibility(View.VISIBLE);
        }

        this.coverView = view.findViewById(AccountIdRes.account_camera_cover_v);
        RelativeLayout bottomBar = (RelativeLayout)view.findViewById(AccountIdRes.account_camera_torch_rl);
        // Action 5 overrides the title set above and hides the bottom bar.
        if (this.cardAction == 5) {
            bottomBar.setVisibility(View.GONE);
            cameraTitle.setText(StringIds.meltaza_camera_face);
        }

        if (this.cardAction == 4) {
            bottomBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The shutter and back views share this listener and are told apart by id; back finishes
        // the host only while attached.
        if (v.getId() == AccountIdRes.account_camera_take_iv) {
            this.takePicture();
        } else if (v.getId() == AccountIdRes.account_camera_back_iv && this.getActivity() != null) {
            this.getActivity().finish();
        }

    }

    public static void startConfirmActivity(CardCameraFragment fragment) {
        if (fragment.getActivity() != null) {
            float w = 0.0F;
            float h = 0.0F;
            float top = 0.0F;
            float bottom = 0.0F;
            // Without a card view the four sizes stay 0; with no activity attached nothing is
            // started.
            if (fragment.cardView != null) {
                w = fragment.cardView.getScaledBmpWidth();
                h = fragment.cardView.getScaleBmpHeight();
                top = fragment.cardView.getCropPadding();
                bottom = fragment.cardView.getCropMarginBottom();
            }

            AccountCameraConfirmActivity.start(fragment.getActivity(), 0, fragment.cardAction, w, h, top, bottom, 1);
        }
    }

    /**
     * The torch changes only when the camera info reports flash support and the torch is enabled. Any mode
     * other than TORCH switches to TORCH, and TORCH switches to OFF.
     */
    public static void toggleTorch(CardCameraFragment meltaZaCameraFragment) {
        MTCamera.CameraContext cameraInfo = meltaZaCameraFragment.cameraInfo;
        boolean torchOn = false;
        if (cameraInfo != null) {
            CameraInfoImpl cameraInfoImpl = (CameraInfoImpl)cameraInfo;
            if (cameraInfoImpl.flashSupported && meltaZaCameraFragment.torchEnabled) {
                // Example: a current mode of OFF gives torchOn true and switches to TORCH; a
                // current mode of TORCH gives false and switches to OFF.
                torchOn = !MTCamera.FlashMode.TORCH.equals(cameraInfoImpl.flashMode);
                if (torchOn) {
                    meltaZaCameraFragment.camera.setFlashMode(MTCamera.FlashMode.TORCH);
                } else {
                    meltaZaCameraFragment.camera.setFlashMode(MTCamera.FlashMode.OFF);
                }
            }
        }

        // The button's selected state follows torchOn, so it is cleared whenever the torch is
        // unsupported, disabled or switched off.
        if (torchOn) {
            meltaZaCameraFragment.torchButton.setSelected(true);
        } else {
            meltaZaCameraFragment.torchButton.setSelected(false);
        }

    }

    /**
     * Crops the captured photo to the card frame off the UI thread. The result goes to
     * PreviewBitmap.instance.bitmap.
     */
    public class CropTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Holds the card view's bounds in view pixels from onPreExecute; doInBackground overwrites
         * it with the crop passed to cropBitmap.
         */
        public RectF cropRect;
        public MTCamera.PictureInfo photoData;

        /**
         * Only the picture data is stored.
         */
        public CropTask(MTCamera.PictureInfo photoData, MTCamera.CameraContext cameraInfo) {
            this.photoData = photoData;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the card view's bounds are read here rather
            // than in the background.
            this.cropRect = new RectF();
            this.cropRect.set((float)CardCameraFragment.this.cardView.getLeft(), (float)CardCameraFragment.this.cardView.getTop(), (float)CardCameraFragment.this.cardView.getRight(), (float)CardCameraFragment.this.cardView.getBottom());
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Bitmap finalBmp = null;

            try {
                Bitmap fileBmp = null;
                if (this.photoData.data != null) {
                    // The JPEG bytes are decoded with the bounds 720 and 1280; without data,
                    // fileBmp stays null.
                    fileBmp = CommonUtils.decodeScaledStream(new ByteArrayInputStream(this.photoData.data, 0, this.photoData.data.length), 720, 1280);
                }

                // Example: pictureRotation of 90 gives 180 for action 5 and 0 for the other actions.
                float rotateAngle = CardCameraFragment.this.cardAction == 5 ? 270 - ((CameraInfoImpl)CardCameraFragment.this.cameraInfo).pictureRotation : 90 - ((CameraInfoImpl)CardCameraFragment.this.cameraInfo).pictureRotation;
                int displayAngle = this.photoData.exifRotation;
                boolean needMirror = this.photoData.needMirror;
                RectF crop = this.photoData.cropRect;
                Bitmap cropBmp = null;
                // Rotation, mirroring and the first crop are skipped when the decoded bitmap is
                // missing or recycled, leaving cropBmp null.
                if (fileBmp != null && !fileBmp.isRecycled()) {
                    try {
                        // Order matters: rotate by the display angle, then mirror, then crop to
                        // photoData.cropRect.
                        Bitmap rotateBmp = SnsUtils.rotateBitmap(fileBmp, (float)displayAngle, true);
                        if (needMirror) {
                            rotateBmp = SnsUtils.mirrorBitmap(rotateBmp, true);
                        }

                        cropBmp = SnsUtils.cropBitmap(rotateBmp, crop, true);
                    } catch (Exception cropException) {
                        cropException.printStackTrace();
                    }
                }

                // A second rotation by rotateAngle, applied after the crop to photoData.cropRect.
                Bitmap rotatedBmp = SnsUtils.rotateBitmap(cropBmp, rotateAngle, true);
                int width = rotatedBmp.getWidth();
                int height = rotatedBmp.getHeight();
                // Example: a rotated bitmap 720 wide and 1280 tall, a card view 360 by 240 and a
                // margin of 100 give scale 2, top 100/1280/2 ≈ 0.039 and bottom 240·2/1280 =
                // 0.375, with left 0 and right 1; a card view of zero size falls back to 0, 0, 1,
                // 1.
                if (this.cropRect.width() != 0.0F && this.cropRect.height() != 0.0F) {
                    float scale = (float)width * 1.0F / this.cropRect.width();
                    float previewTop = CardCameraFragment.this.cardView.getCropMarginBottom();
                    float previewLeft = 0.0F;
                    float previewWidth = (float)height;
                    this.cropRect.set(previewLeft, previewTop / previewWidth / 2.0F, 1.0F, this.cropRect.height() * scale / previewWidth);
                } else {
                    this.cropRect.set(0.0F, 0.0F, 1.0F, 1.0F);
                }

                finalBmp = SnsUtils.cropBitmap(rotatedBmp, this.cropRect, true);
                // The shared holder is set only when every earlier step succeeded; any exception
                // before this leaves it unchanged.
                PreviewBitmap.instance.bitmap = finalBmp;
            } catch (Exception exception) {
                exception.printStackTrace();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }

            // The result is true only when the final bitmap passes CommonUtils.isBitmapValid, so a
            // null bitmap after any failure gives false.
            return CommonUtils.isBitmapValid(finalBmp);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A valid crop opens the confirm activity; otherwise the host activity is finished if
            // it is still attached.
            if (result) {
                CardCameraFragment.startConfirmActivity(CardCameraFragment.this);
            } else if (CardCameraFragment.this.getActivity() != null) {
                CardCameraFragment.this.getActivity().finish();
            }

        }
    }

}
