/*
 * Turns one engine result into the analysis screen's next step. onResult checks for at least one
 * face and a skin result, has LordaZoMapper fill the report parts, then packs
 * MirrorReportController's report into a MirrorDetectJobResult whose JSON becomes the activity's
 * tipText. When that JSON exists, the raw results go into DetectStateHolder, the face result is
 * saved unless a save already started, and the captured bitmap is handed to the main bridge. A
 * failed check on the faces, the report or its JSON ends the screen through finishWithTip with the
 * face-recognition message and returns.
 */
package ui.analyze.callback;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.youyanvirtualmirror.data.detect.MirrorDetectJobResult;
import com.renvozo.youyanvirtualmirror.data.detect.MirrorReportController;
import com.renvozo.youyanvirtualmirror.data.detect.face.FaceReport;
import com.renvozo.youyanvirtualmirror.data.detect.skin.LordaZo;
import com.renvozo.youyanvirtualmirror.data.report.AiDetectEntity;
import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity;
import com.renvozo.youyanvirtualmirror.ui.analyze.viewmodel.DetectAnalyzeViewModel;

import ai.engine.manager.AiEngineManager;
import ai.engine.manager.DetectStateHolder;
import app.core.AppManager;
import app.media.BitmapSaveTask;
import app.media.SharedState;
import app.media.LordaZoMapper;

import java.util.Random;

/**
 * AI检测结果回调
 */
public final class DetectResultCallback implements AiEngineManager.EngineListener {
    /**
     * Activity whose fields and view model this callback reads and writes, and on which it calls
     * finishWithTip to end the screen.
     */
    public final AnalyzeActivity activity;

    public DetectResultCallback(AnalyzeActivity analyzeActivity) {
        this.activity = analyzeActivity;
    }

    @Override
    public void onStart() {
        this.activity.finishWithTip("无法识别面部五官，请重新拍摄或上传照片");
    }

    @Override
    public void onResult(MTAiEngineResult result) {
        // Logs the milliseconds elapsed since startTimeMillis, measured with uptimeMillis, which
        // stops counting during deep sleep.
        StringBuilder sb = new StringBuilder();
        sb.append("皮肤检测完成--->");
        sb.append(SystemClock.uptimeMillis() - this.activity.startTimeMillis);
        com.blankj.utilcode.util.LogUtils.d(sb.toString());
        // Cleared before any check, so a rejected result also marks detection as no longer
        // running.
        DetectStateHolder.detectRunning = false;
        MTFaceResult mTFaceResult = result.faceResult;
        // Falls through to the final finishWithTip when the face result or its faces array is null
        // or the array is empty; only a result with at least one face continues.
        if (mTFaceResult != null) {
            MTFace[] mTFaceArr = mTFaceResult.faces;
            if (mTFaceArr != null) {
                if (!(mTFaceArr.length == 0)) {
                    MirrorDetectJobResult mirrorDetectJobResult;
                    // Without a skin result no mapper runs and the job result stays null, which
                    // the LordaZo check below turns into the face-recognition tip.
                    if (result.skinResult == null) {
                        mirrorDetectJobResult = null;
                    } else {
                        // Each part of the report is filled independently; a failing part is only logged
                        try {
                            LordaZoMapper.detectBlackHead(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.fillEyeBags(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectAcne(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectCrowFeet(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectForeheadWrinkle(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectNasolabialFolds(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectSpots(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectAcnePoints(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectNevus(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectSkinTone(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectPore(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectPandaEye(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectSensitivity(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectShine(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.detectSkinType(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        try {
                            LordaZoMapper.fillFaceReport(LordaZoMapper.INSTANCE, result);
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                        // Built after every mapper call, even when some of them threw; its fields
                        // are copied from MirrorReportController's root class rather than from the
                        // mapper calls.
                        mirrorDetectJobResult = new MirrorDetectJobResult();
                        mirrorDetectJobResult.setFace(result.faceResult);
                        mirrorDetectJobResult.setFr(MirrorReportController.INSTANCE.getRootClass().getFaceFeatures());
                        mirrorDetectJobResult.setPicId(MirrorReportController.INSTANCE.getRootClass().getPicId());
                        LordaZo lordaZo = MirrorReportController.INSTANCE.getRootClass().getLordaZo();
                        // A null LordaZo or FaceReport becomes a null field instead of a JSON
                        // object; only a null LordaZo is rejected below.
                        mirrorDetectJobResult.setLordaZo(lordaZo != null ? lordaZo.toJsonObject() : null);
                        FaceReport faceReport = MirrorReportController.INSTANCE.getRootClass().getFaceReport();
                        mirrorDetectJobResult.setFaceReport(faceReport != null ? faceReport.toJsonObject(false) : null);
                    }
                    // Rejects both a missing skin result, where the job result is null, and a
                    // report without LordaZo.
                    if ((mirrorDetectJobResult != null ? mirrorDetectJobResult.getLordaZo() : null) == null) {
                        this.activity.finishWithTip("无法识别面部五官，请重新拍摄或上传照片");
                        return;
                    }
                    AnalyzeActivity analyzeActivity = this.activity;
                    // The JSON is written with the activity's cameraDirection and kept in tipText
                    // for the save paths below.
                    analyzeActivity.tipText = mirrorDetectJobResult.toJson(analyzeActivity.cameraDirection);
                    // TextUtils.isEmpty treats null and "" alike, so a null JSON also ends the
                    // screen.
                    if (TextUtils.isEmpty(this.activity.tipText)) {
                        this.activity.finishWithTip("无法识别面部五官，请重新拍摄或上传照片");
                        return;
                    }
                    // The raw face and skin results are published in DetectStateHolder only after
                    // the report JSON passed both checks.
                    AiDetectEntity aiDetectEntity = new AiDetectEntity();
                    aiDetectEntity.setFaceResult(result.faceResult);
                    aiDetectEntity.setSkinResult(result.skinResult);
                    DetectStateHolder.detectEntity = aiDetectEntity;
                    AnalyzeActivity analyzeActivity2 = this.activity;
                    // ImageUploadCallback sets faceSaveStarted to true just before it saves the
                    // picture, so a result arriving after a successful upload skips this whole
                    // save block.
                    if (!((DetectAnalyzeViewModel) analyzeActivity2.getViewModel()).getFaceSaveStarted()) {
                        AppManager.MainBridge mainBridge = AppManager.bridge;
                        // A missing bridge counts as logged out. Logged-in users upload the bitmap
                        // first; ImageUploadCallback saves the picture, then the analysis screen the
                        // JSON. Others save the JSON directly.
                        if (mainBridge != null ? mainBridge.isLoggedIn() : false) {
                            Bitmap bitmap = DetectStateHolder.bitmap;
                            // Logged in but no captured bitmap: the screen ends with the network
                            // tip, yet the method still runs on to the bitmap handoff below.
                            if (bitmap == null) {
                                analyzeActivity2.finishWithTip("网络请求超时，请检查网络环境");
                            } else {
                                ImageUploadCallback imageUploadCallback = new ImageUploadCallback(analyzeActivity2);
                                // BitmapSaveTask runs on ThreadUtils' cached pool, off the current
                                // thread, and gets ImageUploadCallback as its listener.
                                ThreadUtils.getCachedPool().execute(new BitmapSaveTask(bitmap, "aaa", imageUploadCallback));
                            }
                        } else {
                            DetectAnalyzeViewModel detectAnalyzeViewModel = (DetectAnalyzeViewModel) analyzeActivity2.getViewModel();
                            String tipText = analyzeActivity2.tipText;
                            // Creates the shared id once when empty: the current millis as text
                            // followed by a random digit times 10000, so millis 1234 with digit 3
                            // give "123430000" and with digit 0 give "12340". ImageUploadCallback
                            // uses the same rule, so whichever path runs first fixes the value.
                            if (SharedState.text.length() == 0) {
                                SharedState.text = String.valueOf(System.currentTimeMillis()) + new Random().nextInt(10) * 10000;
                            }
                            // The logged-out save sends the report JSON with the shared id and,
                            // unlike the upload path, does not set faceSaveStarted here.
                            detectAnalyzeViewModel.saveFaceResult(1, "", "1,2", "2", tipText, SharedState.text);
                        }
                    }
                    // Runs after either save branch, whatever it did, and reads the bitmap again
                    // from DetectStateHolder.
                    Bitmap bitmap2 = DetectStateHolder.bitmap;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("collectionAnalysisResult.bitmap = ");
                    sb2.append(bitmap2);
                    sb2.append(", sceneId = ");
                    sb2.append(18);
                    com.blankj.utilcode.util.LogUtils.d(sb2.toString());
                    if (bitmap2 != null) {
                        try {
                            AppManager.MainBridge mainBridge2 = AppManager.bridge;
                            // A missing bridge skips the handoff without notice; an exception from
                            // saveImage is only logged and does not stop the method.
                            if (mainBridge2 != null) {
                                mainBridge2.saveImage("rensarix", bitmap2, 18);
                            }
                        } catch (Exception e) {
                            com.blankj.utilcode.util.LogUtils.e(e);
                        }
                    }
                    return;
                }
            }
        }
        // Reached only when no face was found in the result.
        this.activity.finishWithTip("无法识别面部五官，请重新拍摄或上传照片");
    }
}
