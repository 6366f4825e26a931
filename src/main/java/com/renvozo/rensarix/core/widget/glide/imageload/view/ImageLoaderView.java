/*
 * Extends ImageView with attribute-driven placeholder, scale type and rounding settings, and clips
 * the image to a circle, a uniformly rounded rectangle or a rectangle with per-corner radii. The
 * constructor reads the styled attributes, shows the placeholder when no android:src is given, and
 * fills cornerRadii from the per-corner attributes. On each draw with rounding active, onDraw
 * calls updateShader, which turns the current drawable into a bitmap, wraps it in a BitmapShader
 * positioned according to the actual image scale type, and sets it on the shared paint that then
 * fills the shape. A stroke border is drawn over the result when the border width is positive, and
 * a GifDrawable is started on attach and stopped on detach.
 */
package com.renvozo.rensarix.core.widget.glide.imageload.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.res.AppStyleable;
import app.res.ColorRes;
import app.common.util2.CommonUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;

@SuppressLint("AppCompatCustomView")
public class ImageLoaderView extends ImageView {
    /**
     * Color resource id; getResources().getDrawable turns it into a solid drawable when it is used
     * as the placeholder.
     */
    public static final int DEFAULT_PLACEHOLDER_COLOR = ColorRes.ymyy_core_color_f7f7f8;
    /**
     * Stays -1 when the fade duration attribute is absent.
     */
    public int fadeDuration = -1;

    public int failureImage = -1;

    public int placeholderImage = DEFAULT_PLACEHOLDER_COLOR;
    /**
     * Scale type codes default to 6 for all three; updateShader positions the shader differently
     * for actual types 0, 4, 5, 6, 7 and any other value.
     */
    public int placeholderScaleType = 6;
    public int failureScaleType = 6;
    public int actualImageScaleType = 6;

    public boolean roundAsCircle = false;
    /**
     * -1 turns uniform rounding off; any value of 0 or more enables it, and for 0 the border
     * branch draws a square-cornered outline.
     */
    public float roundCornerRadius = -1;
    public float roundingBorderWidth = 0;
    public int roundingBorderColor = 0;
    public float roundTopLeftRadius = 0;
    public float roundTopRightRadius = 0;
    public float roundBottomLeftRadius = 0;
    public float roundBottomRightRadius = 0;
    /**
     * shader, matrix and paint are reused across draws: updateShader builds a new shader, rewrites
     * matrix and sets the shader on paint.
     */
    public BitmapShader shader;
    public Matrix matrix;
    public Paint paint;

    /**
     * Radii as x/y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left; stays all zero unless a per-corner value is set.
     */
    public float[] cornerRadii = new float[8];

    public ImageLoaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attrs nothing is read, no placeholder is set and the scale type is left to
     * ImageView.
     */
    public ImageLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.ymyy_ImageLoaderView);
            fadeDuration = a.getInt(AppStyleable.ymyy_ImageLoaderView_ymyy_loadFadeDuration, -1);
            failureImage = a.getResourceId(AppStyleable.ymyy_ImageLoaderView_ymyy_loadFailureImage, -1);
            placeholderImage = a.getResourceId(AppStyleable.ymyy_ImageLoaderView_ymyy_loadPlaceholderImage, DEFAULT_PLACEHOLDER_COLOR);
            placeholderScaleType = a.getInt(AppStyleable.ymyy_ImageLoaderView_ymyy_loadPlaceholderImageScaleType, 6);
            failureScaleType = a.getInt(AppStyleable.ymyy_ImageLoaderView_ymyy_loadFailureImageScaleType, 6);
            actualImageScaleType = a.getInt(AppStyleable.ymyy_ImageLoaderView_ymyy_loadActualImageScaleType, 6);

            roundAsCircle = a.getBoolean(AppStyleable.ymyy_ImageLoaderView_ymyy_loadRoundAsCircle, false);
            roundCornerRadius = a.getDimension(AppStyleable.ymyy_ImageLoaderView_ymyy_loadRoundedCornerRadius, -1);
            roundingBorderWidth = a.getDimension(AppStyleable.ymyy_ImageLoaderView_ymyy_loadRoundingBorderWidth, 0);
            roundingBorderColor = a.getColor(AppStyleable.ymyy_ImageLoaderView_ymyy_loadRoundingBorderColor, 0);
            roundTopLeftRadius = a.getDimension(AppStyleable.ymyy_ImageLoaderView_ymyy_loadRoundTopLeft, 0);
            roundTopRightRadius = a.getDimension(AppStyleable.ymyy_ImageLoaderView_ymyy_loadRoundTopRight, 0);
            roundBottomLeftRadius = a.getDimension(AppStyleable.ymyy_ImageLoaderView_ymyy_loadRoundBottomLeft, 0);
            roundBottomRightRadius = a.getDimension(AppStyleable.ymyy_ImageLoaderView_ymyy_loadRoundBottomRight, 0);

            // Reads the raw android:src value; 0 means no resource reference was given, so the
            // placeholder drawable is shown until an image is set.
            int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
            if (resId == 0) {
                setImageDrawable(getResources().getDrawable(placeholderImage));
            }

            // The placeholder scale type wins whenever it differs from the default 6; otherwise
            // the actual image scale type is applied to the ImageView itself.
            if (placeholderScaleType != 6) {
                setScaleType(CommonUtils.getScaleType(placeholderScaleType));
            } else {
                setScaleType(CommonUtils.getScaleType(actualImageScaleType));
            }

            // Recycled only after every attribute read, since a TypedArray must not be read once
            // returned to the pool.
            a.recycle();
        }

        // Anti-aliasing smooths the shape edges and bitmap filtering smooths the scaled shader
        // image.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        matrix = new Matrix();

        // Fills cornerRadii from the attributes. The per-corner setters update their own pairs.
        if (roundTopLeftRadius != 0 || roundTopRightRadius != 0 || roundBottomLeftRadius != 0 || roundBottomRightRadius != 0) {
            cornerRadii[1] = cornerRadii[0] = roundTopLeftRadius;
            cornerRadii[3] = cornerRadii[2] = roundTopRightRadius;
            cornerRadii[5] = cornerRadii[4] = roundBottomRightRadius;
            cornerRadii[7] = cornerRadii[6] = roundBottomLeftRadius;
        }
    }

    /**
     * Returns with paint untouched, keeping any earlier shader, when there is no drawable or no
     * bitmap can be made from it.
     */
    public final void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A non-bitmap drawable without an intrinsic size, such as a solid color, is drawn at
            // the view's size; if that is 0 too, as before the first layout, no bitmap is made.
            int bitmapWidth = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
            int bitmapHeight = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();

            if (bitmapWidth > 0 && bitmapHeight > 0) {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
                drawable.draw(canvas);
            }
        }

        if (bitmap == null) {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        int drawableWidth = bitmap.getWidth();
        int drawableHeight = bitmap.getHeight();
        // Content area inside the padding; the scaling below targets this area, while onDraw fills
        // shapes from 0,0 to the full view size.
        int vWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int vHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // true when the bitmap already matches the content area
        boolean fits = (drawableWidth < 0 || vWidth == drawableWidth)
                && (drawableHeight < 0 || vHeight == drawableHeight);
        // A non-positive bitmap size or scale type 0 goes to the stretch branch below.
        if (!(drawableWidth <= 0 || drawableHeight <= 0 || actualImageScaleType == 0)) {
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);

            if (actualImageScaleType == 7) {
                // The shader keeps no local matrix: the canvas already carries the view's own
                // transform.
            } else if (!fits) {
                // Type 4 centers without scaling: a 60x40 bitmap in a 100x100 area is shifted by
                // (20, 30); a larger bitmap gets negative offsets and is cropped.
                if (actualImageScaleType == 4) {
                    matrix.setTranslate(Math.round((vWidth - drawableWidth) * 0.5f), Math.round((vHeight - drawableHeight) * 0.5f));
                    shader.setLocalMatrix(matrix);
                } else if (actualImageScaleType == 6) {
                    float scale;
                    float dx = 0;
                    float dy = 0;
                    // Type 6 covers the area and crops the overflow; comparing cross products
                    // avoids division. A 200x100 bitmap in 100x100 gives 20000 > 10000, so scale =
                    // 100/100 = 1 and dx = (100 - 200) / 2 = -50, cropping 50 px on each side.
                    if (drawableWidth * vHeight > vWidth * drawableHeight) {
                        scale = (float) vHeight / (float) drawableHeight;
                        dx = (vWidth - drawableWidth * scale) * 0.5f;
                    } else {
                        scale = (float) vWidth / (float) drawableWidth;
                        dy = (vHeight - drawableHeight * scale) * 0.5f;
                    }

                    matrix.setScale(scale, scale);
                    matrix.postTranslate(Math.round(dx), Math.round(dy));
                    shader.setLocalMatrix(matrix);
                } else if (actualImageScaleType == 5) {
                    // Type 5 shrinks only when the bitmap is larger than the area, then centers:
                    // 200x100 into 100x100 gives scale = min(0.5, 1.0) = 0.5, dx = 0, dy =
                    // round((100 - 50) / 2) = 25.
                    float scale = 1.0f;
                    if (drawableWidth > vWidth || drawableHeight > vHeight) {
                        scale = Math.min((float) vWidth / (float) drawableWidth, (float) vHeight / (float) drawableHeight);
                    }
                    float dx = Math.round((vWidth - drawableWidth * scale) * 0.5f);
                    float dy = Math.round((vHeight - drawableHeight * scale) * 0.5f);
                    matrix.setScale(scale, scale);
                    matrix.postTranslate(dx, dy);
                    shader.setLocalMatrix(matrix);
                } else {
                    // Any other type scales from the top-left by the larger of the view-to-bitmap
                    // ratios, using the full view size rather than the padded area; a 50x100
                    // bitmap in a 100x100 view gets max(2, 1) = 2.
                    float scaleToWidth = bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight() ? 1.0f : Math.max(1.0f * getWidth() / (float) bitmap.getWidth(), 1.0f * getHeight() / (float) bitmap.getHeight());

                    matrix.setScale(scaleToWidth, scaleToWidth);

                    shader.setLocalMatrix(matrix);
                }
            }

        } else {
            // Stretch branch: separate x and y scales fill the content area exactly, so a 50x25
            // bitmap in 100x100 gets scales (2, 4).
            drawable.setBounds(0, 0, vWidth, vHeight);

            matrix.setScale((float) vWidth / (float) drawableWidth, (float) vHeight / (float) drawableHeight);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
    }


    public int getActualImageScaleType() {
        return actualImageScaleType;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }


    public int getFailureImage() {
        return failureImage;
    }

    public int getFailureScaleType() {
        return failureScaleType;
    }

    public int getPlaceholderImage() {
        return placeholderImage;
    }

    public int getPlaceholderScaleType() {
        return placeholderScaleType;
    }

    public float getRoundCornerRadius() {
        return roundCornerRadius;
    }

    public int getRoundingBorderColor() {
        return roundingBorderColor;
    }

    public float getRoundingBorderWidth() {
        return roundingBorderWidth;
    }

    /**
     * Read by updateShader on each rounded draw; the ImageView scale type chosen in the
     * constructor is not changed here.
     */
    public void setActualImageScaleType(int actualImageScaleType) {
        this.actualImageScaleType = actualImageScaleType;
    }

    public void setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
    }


    public void setFailureImage(int failureImage) {
        this.failureImage = failureImage;
    }

    public void setFailureScaleType(int failureScaleType) {
        this.failureScaleType = failureScaleType;
    }

    public void setPlaceholderImage(int placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    public void setPlaceholderScaleType(int placeholderScaleType) {
        this.placeholderScaleType = placeholderScaleType;
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
    }

    public void setRoundCornerRadius(float roundCornerRadius) {
        this.roundCornerRadius = roundCornerRadius;
    }

    public void setRoundingBorderColor(int roundingBorderColor) {
        this.roundingBorderColor = roundingBorderColor;
    }

    public void setRoundingBorderWidth(float roundingBorderWidth) {
        this.roundingBorderWidth = roundingBorderWidth;
    }

    /**
     * Each per-corner setter updates its field and its x/y pair in cornerRadii, unlike the
     * constructor, which fills the array only when some radius is non-zero; passing 0 clears that
     * corner.
     */
    public void setmRoundBottomLeftRadius(float mRoundBottomLeftRadius) {
        this.roundBottomLeftRadius = mRoundBottomLeftRadius;
        cornerRadii[7] = cornerRadii[6] = mRoundBottomLeftRadius;
    }

    public void setmRoundBottomRightRadius(float mRoundBottomRightRadius) {
        this.roundBottomRightRadius = mRoundBottomRightRadius;
        cornerRadii[5] = cornerRadii[4] = mRoundBottomRightRadius;
    }

    public void setmRoundTopLeftRadius(float mRoundTopLeftRadius) {
        this.roundTopLeftRadius = mRoundTopLeftRadius;
        cornerRadii[1] = cornerRadii[0] = mRoundTopLeftRadius;
    }

    public void setmRoundTopRightRadius(float mRoundTopRightRadius) {
        this.roundTopRightRadius = mRoundTopRightRadius;
        cornerRadii[3] = cornerRadii[2] = mRoundTopRightRadius;
    }

    /**
     * Returns a new stroke paint on each call, or null when the border width is 0 or negative so
     * that onDraw skips the border.
     */
    private Paint getBorderPath() {
        Paint borderPathPaint = null;
        if (roundingBorderWidth > 0) {
            borderPathPaint = new Paint();
            borderPathPaint.setStyle(Paint.Style.STROKE);
            borderPathPaint.setStrokeWidth(roundingBorderWidth);
            borderPathPaint.setColor(roundingBorderColor);
            borderPathPaint.setAntiAlias(true);
            borderPathPaint.setFilterBitmap(true);
        }

        return borderPathPaint;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Drawable drawable = getDrawable();
        // GIF drawables are started on attach and stopped on detach, so they only run while
        // the view is in a window.
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Drawable drawable = getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();

        // With no drawable there is nothing for a shader to sample, so ImageView draws as usual
        // and no border is drawn.
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        // Any rounding setting sends drawing through the shader; precedence is circle, then
        // uniform radius, then per-corner radii.
        if (roundAsCircle || roundCornerRadius != -1 || roundTopLeftRadius != 0 || roundTopRightRadius != 0 || roundBottomLeftRadius != 0 || roundBottomRightRadius != 0) {
            if (roundAsCircle) {
                updateShader();
                // The circle's diameter is the shorter side and it sits at the top-left: a 100x60
                // view gives limit 30 and a circle centered at (30, 30).
                int limit = Math.min(getWidth(), getHeight()) / 2;
                canvas.drawCircle(limit, limit, limit, paint);
            } else if (roundCornerRadius != -1) {
                updateShader();

                RectF oval = new RectF(0, 0, getWidth(), getHeight());
                canvas.drawRoundRect(oval, roundCornerRadius, roundCornerRadius, paint);
            } else if (roundTopLeftRadius != 0 || roundTopRightRadius != 0 || roundBottomLeftRadius != 0 || roundBottomRightRadius != 0) {
                updateShader();

                Path rectPath = new Path();
                RectF rect = new RectF(0, 0, getWidth(), getHeight());
                // Uses cornerRadii, which only the constructor and the per-corner setters fill.
                rectPath.addRoundRect(rect, cornerRadii, Path.Direction.CCW);

                canvas.drawPath(rectPath, paint);
            }
        } else {
            // Without rounding ImageView draws normally, and the border below can still apply.
            super.onDraw(canvas);
        }


        // The border is drawn after the image so it lies on top.
        Paint borderPaint = getBorderPath();
        if (borderPaint != null) {
            if (roundAsCircle) {
                int limit = Math.min(getWidth(), getHeight()) / 2;
                // A stroke is centered on its path, so shrinking the radius by half the width
                // keeps it inside the circle: width 4 and limit 30 give radius 28, so the stroke
                // spans 26 to 30.
                canvas.drawCircle(limit, limit, limit - roundingBorderWidth / 2, borderPaint);
            } else {
                // The rectangle is inset by half the stroke width for the same reason; with
                // neither a uniform radius nor per-corner radii, no border is drawn.
                RectF rect = new RectF(roundingBorderWidth / 2, roundingBorderWidth / 2, getWidth() - roundingBorderWidth / 2, getHeight() - roundingBorderWidth / 2);
                if (roundCornerRadius >= 0) {
                    canvas.drawRoundRect(rect, roundCornerRadius, roundCornerRadius, borderPaint);
                } else if (roundTopLeftRadius != 0 || roundTopRightRadius != 0 || roundBottomLeftRadius != 0 || roundBottomRightRadius != 0) {
                    Path rectPath = new Path();
                    rectPath.addRoundRect(rect, cornerRadii, Path.Direction.CCW);
                    canvas.drawPath(rectPath, borderPaint);
                }
            }
        }
    }
}
