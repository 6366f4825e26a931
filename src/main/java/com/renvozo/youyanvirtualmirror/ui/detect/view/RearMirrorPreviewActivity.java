/*
 * Shows the captured photo held in DetectStateHolder.bitmap, runs face detection on it once in
 * onCreate, and adapts the screen to the outcome. The outcome goes into detectState: 0 when a face
 * is found and its visibility values pass FaceLandmarkChecker, 1 when the engine returns no result
 * or no face, and 2 when the widest face fails that check. State 0 offers going on to
 * AnalyzeActivity through tvSkin plus a separate tvAgain button; states 1 and 2 show an error tip
 * and set tvSkin to the ymyy_rear_mirror_take_phone_anew text. Both buttons call
 * DetectRetry.restart(), and a missing or recycled bitmap calls it at once.
 */
package com.renvozo.youyanvirtualmirror.ui.detect.view;

import com.blankj.utilcode.util.ScreenUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.youyanvirtualmirror.data.detect.skin.AudioTipsEnum;
import com.renvozo.youyanvirtualmirror.ui.MirrorBaseActivity;
import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity;

import app.load.state.LoadViewModel;
import com.renvozo.youyanvirtualmirror.R;
import app.animres.LayoutRes;
import app.animres.StringResourceIds;
import app.animres.ViewIds;
import app.media.AudioTipsPlayer;
import ai.engine.manager.AiEngineManager;
import ai.engine.manager.DetectStateHolder;
import ai.engine.manager.FaceLandmarkChecker;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RearMirrorPreviewActivity extends MirrorBaseActivity implements View.OnClickListener {
    /**
     * Id-to-view cache for this class's findViewCached, separate from the inherited viewCache.
     */
    public HashMap previewViewCache;
    /**
     * Bound in onCreate; the null checks below throw UninitializedPropertyAccessException if a
     * view field is read before that.
     */
    public TextView tvSkin;
    public TextView tvAgain;
    public ImageLoaderView ivBitmap;
    public AppCompatImageView ivErrorTip;
    public TextView tvErrorTip;
    public AppCompatImageView ivErrorArrow;
    /**
     * Detection outcome set in onCreate (0, 1 or 2); it stays at its default 0 when the bitmap is
     * missing or recycled, because that path skips detection.
     */
    public int detectState;

    @Override
    public BaseViewModel createViewModel() {
        return new LoadViewModel();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.ymyy_activity_rear_mirror_preview;
    }

    /**
     * tvSkin goes on to analysis only in state 0, yet calls DetectRetry.restart() in every state;
     * tvAgain only calls restart.
     */
    @Override
    public void onClick(View view) {
        // Every field is read through a local copy with a null check; once onCreate has run, these
        // checks pass, because listeners are attached only after all view fields are set.
        TextView textView = this.tvSkin;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSkin");
            throw null;
        } else if (Intrinsics.areEqual(view, textView)) {
            if (this.detectState == 0) {
                Intrinsics.checkNotNullParameter(this, "activity");
                Intent intent = new Intent(this, AnalyzeActivity.class);
                intent.putExtra("camera_direction", 2);
                startActivity(intent);
                // Zero resources for both enter and exit animations, so the switch to
                // AnalyzeActivity is not animated.
                overridePendingTransition(0, 0);
            }
            // Runs after startActivity in state 0, and alone in states 1 and 2.
            DetectRetry.restart();
        } else {
            TextView textView2 = this.tvAgain;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvAgain");
                throw null;
            } else if (Intrinsics.areEqual(view, textView2)) {
                DetectRetry.restart();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // i holds the outcome being built; i2 starts at 2 and drops to 0 only when the landmark
        // check passes.
        int i;
        int i2 = 2;
        super.onCreate(bundle);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // Sets the decor view's system UI flags, then a status bar color of 0, an ARGB value with
        // zero alpha and therefore transparent.
        decorView.setSystemUiVisibility(1280);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        window2.setStatusBarColor(0);
        // Each lookup is checked right away, so a layout missing one of these ids fails here with
        // a NullPointerException instead of later.
        View findViewById = findViewById(ViewIds.iv_bitmap);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.iv_bitmap)");
        this.ivBitmap = (ImageLoaderView) findViewById;
        View findViewById2 = findViewById(ViewIds.tv_error_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_error_tip)");
        this.tvErrorTip = (TextView) findViewById2;
        View findViewById3 = findViewById(ViewIds.iv_error_arrow);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.iv_error_arrow)");
        this.ivErrorArrow = (AppCompatImageView) findViewById3;
        View findViewById4 = findViewById(ViewIds.tv_skin);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tv_skin)");
        this.tvSkin = (TextView) findViewById4;
        View findViewById5 = findViewById(ViewIds.iv_error_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.iv_error_tip)");
        this.ivErrorTip = (AppCompatImageView) findViewById5;
        View findViewById6 = findViewById(ViewIds.tv_again);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.tv_again)");
        this.tvAgain = (TextView) findViewById6;
        // The static photo is read once for the null and recycled checks and for display; the
        // engine call below reads the static field again.
        Bitmap bitmap = DetectStateHolder.bitmap;
        // A recycled bitmap is handled like a missing one, since it can no longer be drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            // Scale the preview height to the screen aspect ratio minus the horizontal margins
            int screenWidth = ScreenUtils.getScreenWidth();
            // Height is H * (W - 2m) / W. Example: W 1080, H 2340 and m 180 px give 2340 / (1080 /
            // 720) = 1560 px. If W equals 2m, the inner float division by zero yields Infinity and
            // the height becomes 0.
            float screenHeight = (((float) ScreenUtils.getScreenHeight()) / (((float) screenWidth) / ((float) (screenWidth - (getResources().getDimensionPixelOffset(R.dimen.dp_60) * 2)))));
            ImageView imageView = this.ivBitmap;
            if (imageView != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Edits the existing params object; setLayoutParams below applies it and requests
                // a new layout.
                layoutParams.height = (int) screenHeight;
                ImageView imageView2 = this.ivBitmap;
                if (imageView2 != null) {
                    imageView2.setLayoutParams(layoutParams);
                    ImageView imageView3 = this.ivBitmap;
                    if (imageView3 != null) {
                        imageView3.setImageBitmap(bitmap);
                        AiEngineManager aiEngineManager = AiEngineManager.INSTANCE;
                        // The engine runs synchronously inside onCreate, with a frame built from
                        // the bitmap and the option value 110.
                        MTAiEngineResult runEngine = aiEngineManager.runEngine(aiEngineManager.createFrame(DetectStateHolder.bitmap), 110);
                        // A null result, faceResult or faces array, or an empty faces array, each
                        // lead to state 1.
                        if (runEngine != null) {
                            MTFaceResult mTFaceResult = runEngine.faceResult;
                            if (mTFaceResult != null) {
                                MTFace[] mTFaceArr = mTFaceResult.faces;
                                if (mTFaceArr != null) {
                                    Intrinsics.checkNotNullExpressionValue(mTFaceArr, "result.faceResult.faces");
                                    // i first serves as a has-faces flag (0 means at least one
                                    // face) and is replaced by the final outcome below.
                                    if (mTFaceArr.length != 0) {
                                        i = 0;
                                    } else {
                                        i = 1;
                                    }
                                    if (i == 0) {
                                        // Pick the face with the widest bounds
                                        float f = 0.0f;
                                        // faces[0] is the fallback when no face has non-null
                                        // bounds wider than 0.
                                        MTFace mTFace = runEngine.faceResult.faces[0];
                                        Intrinsics.checkNotNullExpressionValue(mTFace, "result.faceResult.faces[0]");
                                        MTFace[] mTFaceArr2 = runEngine.faceResult.faces;
                                        Intrinsics.checkNotNullExpressionValue(mTFaceArr2, "result.faceResult.faces");
                                        int length = mTFaceArr2.length;
                                        // The strict greater-than keeps the earlier face on ties.
                                        // Example: widths 120, 300, 300 select index 1.
                                        for (int i3 = 0; i3 < length; i3++) {
                                            MTFace mTFace2 = runEngine.faceResult.faces[i3];
                                            Intrinsics.checkNotNullExpressionValue(mTFace2, "result.faceResult.faces[i]");
                                            RectF rectF = mTFace2.faceBounds;
                                            if (rectF != null && rectF.width() > f) {
                                                f = rectF.width();
                                                mTFace = mTFace2;
                                            }
                                        }
                                        // The chosen face's visibility array must be non-null, or
                                        // checkNotNullExpressionValue throws.
                                        float[] fArr = mTFace.visibility;
                                        Intrinsics.checkNotNullExpressionValue(fArr, "maxFace.visibility");
                                        // Passing sets the outcome to 0; failing leaves i2 at 2.
                                        if (FaceLandmarkChecker.isValidLandmarks(ArraysKt.asList(fArr))) {
                                            i2 = 0;
                                        }
                                        i = i2;
                                    } else {
                                        i = 1;
                                    }
                                } else {
                                    i = 1;
                                }
                            } else {
                                i = 1;
                            }
                        } else {
                            i = 1;
                        }
                        // Stored before the UI is updated, so onClick can branch on it.
                        this.detectState = i;
                        if (i != 0) {
                            if (i != 1) {
                                // State 2 shows the tip with the
                                // ymyy_rear_mirror_error_shelter_tip text, the arrow and the error
                                // icon, sets tvSkin to the retake text and hides tvAgain. Only 0,
                                // 1 and 2 are produced, so the three branches cover every outcome.
                                if (i == 2) {
                                    TextView textView = this.tvErrorTip;
                                    if (textView != null) {
                                        textView.setVisibility(View.VISIBLE);
                                        TextView textView2 = this.tvErrorTip;
                                        if (textView2 != null) {
                                            textView2.setText(getString(StringResourceIds.ymyy_rear_mirror_error_shelter_tip));
                                            AppCompatImageView appCompatImageView = this.ivErrorArrow;
                                            if (appCompatImageView != null) {
                                                appCompatImageView.setVisibility(View.VISIBLE);
                                                TextView textView3 = this.tvSkin;
                                                if (textView3 != null) {
                                                    textView3.setText(getString(StringResourceIds.ymyy_rear_mirror_take_phone_anew));
                                                    AppCompatImageView appCompatImageView2 = this.ivErrorTip;
                                                    if (appCompatImageView2 != null) {
                                                        appCompatImageView2.setVisibility(View.VISIBLE);
                                                        TextView textView4 = this.tvAgain;
                                                        if (textView4 != null) {
                                                            textView4.setVisibility(View.GONE);
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("tvAgain");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("ivErrorTip");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("tvSkin");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("ivErrorArrow");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvErrorTip");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvErrorTip");
                                        throw null;
                                    }
                                }
                            } else {
                                // State 1 sets the same views as state 2, except that the tip uses
                                // the ymyy_rear_mirror_error_discern_face_tip text.
                                TextView textView5 = this.tvErrorTip;
                                if (textView5 != null) {
                                    textView5.setVisibility(View.VISIBLE);
                                    TextView textView6 = this.tvErrorTip;
                                    if (textView6 != null) {
                                        textView6.setText(getString(StringResourceIds.ymyy_rear_mirror_error_discern_face_tip));
                                        AppCompatImageView appCompatImageView3 = this.ivErrorArrow;
                                        if (appCompatImageView3 != null) {
                                            appCompatImageView3.setVisibility(View.VISIBLE);
                                            TextView textView7 = this.tvSkin;
                                            if (textView7 != null) {
                                                textView7.setText(getString(StringResourceIds.ymyy_rear_mirror_take_phone_anew));
                                                AppCompatImageView appCompatImageView4 = this.ivErrorTip;
                                                if (appCompatImageView4 != null) {
                                                    appCompatImageView4.setVisibility(View.VISIBLE);
                                                    TextView textView8 = this.tvAgain;
                                                    if (textView8 != null) {
                                                        textView8.setVisibility(View.GONE);
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("tvAgain");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("ivErrorTip");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("tvSkin");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivErrorArrow");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvErrorTip");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvErrorTip");
                                    throw null;
                                }
                            }
                        } else {
                            // In state 0 the COMMIT_PHOTO audio tip plays only when
                            // DetectStateHolder.tipShown is set; the error views are then hidden,
                            // tvSkin shows the skin text and tvAgain appears.
                            if (DetectStateHolder.tipShown) {
                                AudioTipsPlayer.INSTANCE.play(this, AudioTipsEnum.COMMIT_PHOTO);
                            }
                            TextView textView9 = this.tvErrorTip;
                            if (textView9 != null) {
                                textView9.setVisibility(View.GONE);
                                AppCompatImageView appCompatImageView5 = this.ivErrorArrow;
                                if (appCompatImageView5 != null) {
                                    appCompatImageView5.setVisibility(View.GONE);
                                    TextView textView10 = this.tvSkin;
                                    if (textView10 != null) {
                                        textView10.setText(getString(StringResourceIds.ymyy_rear_mirror_skin));
                                        AppCompatImageView appCompatImageView6 = this.ivErrorTip;
                                        if (appCompatImageView6 != null) {
                                            appCompatImageView6.setVisibility(View.GONE);
                                            TextView textView11 = this.tvAgain;
                                            if (textView11 != null) {
                                                textView11.setVisibility(View.VISIBLE);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("tvAgain");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivErrorTip");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvSkin");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ivErrorArrow");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvErrorTip");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ivBitmap");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ivBitmap");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivBitmap");
                throw null;
            }
        } else {
            // No usable photo, so restart without detection; the click listeners below are still
            // attached.
            DetectRetry.restart();
        }
        // Listeners are attached on every path, including the missing-bitmap path, and only after
        // the views are bound.
        TextView textView12 = this.tvSkin;
        if (textView12 != null) {
            textView12.setOnClickListener(this);
            TextView textView13 = this.tvAgain;
            if (textView13 != null) {
                textView13.setOnClickListener(this);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvAgain");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvSkin");
            throw null;
        }
    }

    @Override
    public View findViewCached(int id) {
        // Same memoizing lookup as the parent's, but backed by previewViewCache.
        if (this.previewViewCache == null) {
            this.previewViewCache = new HashMap();
        }
        View view = (View) this.previewViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.previewViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
