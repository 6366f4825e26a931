/*
 * An ImageView that reads its look from styled XML attributes and draws itself clipped to a circle
 * or a rounded rectangle, with an optional border. initAttributes fills the fields once at
 * construction. onDraw clips the canvas first, lets ImageView draw the image into the clipped
 * area, then strokes the border with a Paint that is built on first use. The placeholder, failure
 * and fade settings are only stored here and exposed through getters for code that loads images
 * into this view.
 */
package com.renvozo.rensarix.core.widget.glide.image.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.res.AppStyleable;

@SuppressLint("AppCompatCustomView")
public class SpaxImageView extends ImageView {

    public static final  ScaleType        defaultActualScaleType      = ScaleType.CENTER_CROP;
    public static final  ScaleType        defaultPlaceholderScaleType = ScaleType.CENTER_INSIDE;
    public static final  ScaleType        defaultFailureScaleType     = defaultPlaceholderScaleType;
    /**
     * A value of -1 in fadeDuration, failureImage or placeholderImage means the attribute was
     * absent from the XML.
     */
    public               int              fadeDuration                = -1;
    public               int              failureImage                = -1;
    public               int              placeholderImage            = -1;
    public               ScaleType        actualImageScaleType        = defaultActualScaleType;
    public               ScaleType        placeHolderImageScaleType   = defaultPlaceholderScaleType;
    public               ScaleType        failureImageScaleType       = defaultFailureScaleType;
    public               boolean          roundAsCircle               = false;
    public               int              roundingBorderColor         = Color.WHITE;
    public               float            roundingBorderWidth         = 0;
    public               float            roundedCornerRadius         = 0;
    public               Paint            borderPaint                 = null;

    public SpaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SpaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Maps the XML enum index to a ScaleType, 0 through 6 in the order below. The value -1,
     * returned when the attribute is absent, or any other value yields defaultTyep. Example: index
     * 5 gives CENTER_INSIDE.
     */
    public static ScaleType parseScaleType(TypedArray typedArray, int res, ScaleType defaultTyep) {
        int scaleTypeIndex = typedArray.getInt(res, -1);
        switch (scaleTypeIndex) {
            case 0:
                return ScaleType.FIT_XY;
            case 1:
                return ScaleType.FIT_START;
            case 2:
                return ScaleType.FIT_CENTER;
            case 3:
                return ScaleType.FIT_END;
            case 4:
                return ScaleType.CENTER;
            case 5:
                return ScaleType.CENTER_INSIDE;
            case 6:
                return ScaleType.CENTER_CROP;
            default:
                return defaultTyep;
        }
    }

    /**
     * Builds the border Paint on the first call only when roundingBorderWidth is positive, and
     * returns null otherwise. Once built the Paint is cached, so later changes to the width or
     * color do not reach it.
     */
    private Paint getBorderPath() {
        if (roundingBorderWidth > 0 && borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            // The stroke is centered on the outline, so half of it lies outside the clipped area
            // or the view's bounds, and doubling it leaves roundingBorderWidth visible. Example: a
            // width of 3px gives a 6px stroke, of which 3px shows.
            borderPaint.setStrokeWidth(roundingBorderWidth * 2);
            borderPaint.setColor(roundingBorderColor);
            borderPaint.setAntiAlias(true);
        }
        return borderPaint;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleable.ymyy_SpaxImageView);
        fadeDuration = typedArray.getInt(AppStyleable.ymyy_SpaxImageView_ymyy_img_fadeDuration, -1);
        failureImage = typedArray.getResourceId(AppStyleable.ymyy_SpaxImageView_ymyy_img_failureImage, -1);
        placeholderImage = typedArray.getResourceId(AppStyleable.ymyy_SpaxImageView_ymyy_img_placeholderImage, -1);
        roundAsCircle = typedArray.getBoolean(AppStyleable.ymyy_SpaxImageView_ymyy_img_roundAsCircle, false);
        roundingBorderColor = typedArray.getColor(AppStyleable.ymyy_SpaxImageView_ymyy_img_roundingBorderColor, Color.WHITE);
        roundingBorderWidth = typedArray.getDimension(AppStyleable.ymyy_SpaxImageView_ymyy_img_roundingBorderWidth, 0);
        roundedCornerRadius = typedArray.getDimension(AppStyleable.ymyy_SpaxImageView_ymyy_img_roundedCornerRadius, 0);
        actualImageScaleType = parseScaleType(typedArray, AppStyleable.ymyy_SpaxImageView_ymyy_img_actualImageScaleType, defaultActualScaleType);
        placeHolderImageScaleType = parseScaleType(typedArray, AppStyleable.ymyy_SpaxImageView_ymyy_img_placeholderImageScaleType, defaultPlaceholderScaleType);
        failureImageScaleType = parseScaleType(typedArray, AppStyleable.ymyy_SpaxImageView_ymyy_img_failureImageScaleType, defaultFailureScaleType);
        // The TypedArray must be recycled after all reads, so no attribute may be read past this
        // line.
        typedArray.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event.getX();
                event.getY();
                break;
            case MotionEvent.ACTION_UP:
                event.getX();
                event.getY();
                break;
        }
        // Every event is passed to ImageView unchanged, so touch handling is that of ImageView.
        return super.dispatchTouchEvent(event);
    }

    public ScaleType getActualImageScaleType() {
        return actualImageScaleType;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public void setFailureImage(int failureImage) {
        this.failureImage = failureImage;
    }

    public int getFailureImage() {
        return failureImage;
    }

    public ScaleType getFailureImageScaleType() {
        return failureImageScaleType;
    }

    public ScaleType getPlaceHolderImageScaleType() {
        return placeHolderImageScaleType;
    }

    public void setPlaceholderImage(int placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    public int getPlaceholderImage() {
        return placeholderImage;
    }

    public float getRoundedCornerRadius() {
        return roundedCornerRadius;
    }

    public int getRoundingBorderColor() {
        return roundingBorderColor;
    }

    public float getRoundingBorderWidth() {
        return roundingBorderWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        //先裁剪
        if (roundAsCircle) {
            Path path = new Path();
            // Integer division of the shorter side gives the radius, and the circle is centered at
            // (radius, radius), so it touches the left and top edges. Example: a 200×100 view gets
            // radius 50 centered at (50, 50), and the right 100 pixels fall outside the clip.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            path.addCircle(radius, radius, radius, Path.Direction.CW);
            // The clip stays in force for the rest of onDraw, so it also trims the border drawn
            // below.
            canvas.clipPath(path);
        } else if (roundedCornerRadius != 0) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            path.addRoundRect(rectF, roundedCornerRadius, roundedCornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        //再绘制
        super.onDraw(canvas);
        //画边框
        Paint paint = getBorderPath();
        if (paint != null) {
            if (roundAsCircle) {
                int radius = Math.min(getWidth(), getHeight()) / 2;
                canvas.drawCircle(radius, radius, radius, paint);
            } else {
                RectF rectF = new RectF(0, 0, getWidth(), getHeight());
                canvas.drawRoundRect(rectF, roundedCornerRadius, roundedCornerRadius, paint);
            }
        }
    }
}
