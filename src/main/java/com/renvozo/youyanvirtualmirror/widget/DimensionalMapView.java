/*
 * Draws a radar chart centered in the view. It has a fading spoke from the center to each of
 * dimensionsCount evenly spaced points on a circle of the configured radius, ticksCount concentric
 * tick circles, a dot at each spoke end, and a closed polygon whose vertices sit along the spokes
 * at each entry's progress percentage. The polygon is filled and then stroked with gradients from
 * color-list resources. The constructor reads counts, radius and colors from XML attributes, and
 * onMeasure sizes a square around the radius. onDraw caches the spoke endpoints on first draw and
 * rebuilds the polygon only while the path is empty, which setProgressArray arranges by resetting
 * it.
 */
package com.renvozo.youyanvirtualmirror.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import app.common.util2.CommonUtils;
import app.core.mirror.Styleable;
import app.chart.marker.LabeledProgress;

/**
 * 多维度雷达图：背景刻度圆、维度连线、维度点及进度区域
 */
public final class DimensionalMapView extends View {

    private final Paint linePaint = new Paint();

    private final Paint fillPaint = new Paint();

    private final Paint dotPaint = new Paint();

    private final Matrix transform = new Matrix();

    private int ticksCount;

    private int dimensionsCount;

    private float radius;

    public float getRadius() {
        return radius;
    }

    private int dotsColor;

    @Nullable
    private LabeledProgress[] progressArray;

    /**
     * Fixed at 2dp in the constructor, so it is final while the colors stay attribute-driven.
     */
    private final float dotRadius;

    private int backgroundLineColor;

    /**
     * The background line color with alpha forced to zero, so each spoke gradient fades out toward
     * its end point.
     */
    private int gradientEndColor;

    private final Path path = new Path();

    /**
     * Null when the attribute does not reference an array, because loadColors returns null in that
     * case.
     */
    private int[] coverColors;

    private float[] coverPositions;

    private int[] borderColors;

    private float[] borderPositions;

    /**
     * Spoke end points in view coordinates, computed from the view size on the first draw and kept
     * afterwards.
     */
    @Nullable
    private PointF[] points;

    public DimensionalMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dotRadius = CommonUtils.dpToPx(context, 2f);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Without attributes, the counts, the radius and the colors keep their zero defaults and
        // the color arrays stay null.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs,
                    Styleable.DimensionalMapView,
                    defStyle, 0);

            this.ticksCount = a.getInt(Styleable.DimensionalMapView_ticks_count, 4);
            this.dimensionsCount = a.getInt(Styleable.DimensionalMapView_dimensions_count, 8);
            this.radius = a.getDimension(Styleable.DimensionalMapView_radius, 0f);
            backgroundLineColor = a.getColor(Styleable.DimensionalMapView_backgroundLineColor, 0);
            // For example, a line color of 0xFF336699 gives 0x00336699, the same color but fully
            // transparent.
            gradientEndColor = Color.argb(0, Color.red(backgroundLineColor), Color.green(backgroundLineColor), Color.blue(backgroundLineColor));
            coverColors = loadColors(a, Styleable.DimensionalMapView_pathCoverColorList);
            coverPositions = new float[]{0f, 1f};
            borderColors = loadColors(a, Styleable.DimensionalMapView_pathBorderColorList);
            // There are three stops here, and LinearGradient needs the border color list to have
            // the same length.
            borderPositions = new float[]{0f, 0.59f, 1f};
            dotsColor = a.getColor(Styleable.DimensionalMapView_dimensionPointsColor, 0);
            a.getColor(Styleable.DimensionalMapView_dimensionBackgroundColor, 0);// 背景阴影色，读取后未使用
            a.recycle();
        }
        linePaint.setAntiAlias(true);
        linePaint.setColor(backgroundLineColor);
        linePaint.setStrokeWidth(CommonUtils.dpToPx(context, 0.5f));
        linePaint.setStyle(Paint.Style.STROKE);

        fillPaint.setAntiAlias(true);


        dotPaint.setAntiAlias(true);
        dotPaint.setColor(dotsColor);

    }

    public DimensionalMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Nullable
    @ColorInt
    public int[] loadColors(@NonNull TypedArray a, int colorListResourceId) {
        // Returns null when the attribute holds no resource id. Otherwise it reads each entry of
        // the referenced array, and an entry that is not a color becomes transparent.
        int[] colors = null;
        int arrayId = a.getResourceId(colorListResourceId, 0);
        if (arrayId != 0) {
            TypedArray array = getContext().getResources().obtainTypedArray(arrayId);
            int size = array.length();
            colors = new int[size];
            Arrays.fill(colors, Color.TRANSPARENT);
            for (int i = 0; i < size; ++i) {
                colors[i] = array.getColor(i, Color.TRANSPARENT);
            }
            // The typed array is recycled only after every color has been copied out.
            array.recycle();
        }
        return colors;
    }

    public int getDimensionsCount() {
        return dimensionsCount;
    }

    @Nullable
    public LabeledProgress[] getProgressArray() {
        return progressArray;
    }

    @SuppressLint("Range")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (points == null) {
            // With dimensionsCount 8, angleStep is 45. The first point lies straight above the
            // center at (centerX, centerY - radius), and each later one is turned a further 45
            // degrees clockwise.
            points = new PointF[dimensionsCount];
            float centerX = (float) getWidth() / 2;
            float centerY = (float) getHeight() / 2;

            float angleStep = 360f / dimensionsCount;
            transform.reset();
            float[] point = new float[2];

            float angle = 0;
            for (int i = 0; i < dimensionsCount; i++) {
                point[0] = centerX;
                point[1] = centerY - radius;
                // setRotate replaces the whole matrix, so each point is rotated from the top
                // position rather than from the previous point.
                transform.setRotate(angle, centerX, centerY);
                transform.mapPoints(point);
                points[i] = new PointF(point[0], point[1]);
                angle += angleStep;
            }
        }
        // The polygon is rebuilt only after setProgressArray resets the path. The array needs at
        // least dimensionsCount entries, because each index up to dimensionsCount - 1 is read.
        if (path.isEmpty() && progressArray != null && progressArray.length != 0) {
            path.reset();
            transform.reset();

            float centerX = (float) getWidth() / 2;
            float centerY = (float) getHeight() / 2;

            float angleStep = 360f / dimensionsCount;

            float[] point = new float[2];

            float angle = 0;
            for (int i = 0; i < dimensionsCount; i++) {
                transform.setRotate(angle, centerX, centerY);
                point[0] = centerX;
                // Progress is on a 0 to 100 scale. A progress of 50 with a radius of 100px puts
                // the vertex 50px from the center along spoke i.
                point[1] = centerY - radius  * (progressArray[i].progress / 100.f);
                transform.mapPoints(point);
                if (i == 0) {
                    path.moveTo(point[0], point[1]);
                } else {
                    path.lineTo(point[0], point[1]);
                }
                angle += angleStep;
            }
            path.close();
        }
        float centerX = (float) getWidth() / 2;
        float centerY = (float) getHeight() / 2;


        for (int i = 0; i < dimensionsCount; i++) {
            // The gradient runs from the line color at the center to its transparent version at
            // the spoke end.
            Shader shader = new LinearGradient(centerX, centerY, points[i].x, points[i].y, new int[] {backgroundLineColor, gradientEndColor}, new float[] {0, 1}, Shader.TileMode.CLAMP);
            linePaint.setShader(shader);
            canvas.drawLine(centerX, centerY, points[i].x, points[i].y, linePaint);
        }
        // The shader is cleared so that the tick circles below draw in the plain line color.
        linePaint.setShader(null);

        float tickRange = radius * 1.0f;
        // With a radius of 120 and 4 ticks, the circles have radii 30, 60, 90 and 120, so the last
        // one passes through the spoke ends.
        float tickSize = tickRange / ticksCount;
        float tickRadius = tickSize;
        for (int i = 0; i < ticksCount; i++) {
            canvas.drawCircle(centerX, centerY, tickRadius, linePaint);
            tickRadius += tickSize;
        }

        for (int i = 0; i < dimensionsCount; i++) {
            canvas.drawCircle(points[i].x, points[i].y, dotRadius, dotPaint);
        }
        // The same paint first fills the polygon with the cover gradient and then strokes its
        // outline at 1.5dp with the border gradient. Both gradients run diagonally toward the
        // bottom-right corner.
        if (!path.isEmpty()) {
            fillPaint.setStyle(Paint.Style.FILL);
            // 渐变色
            fillPaint.setShader(new LinearGradient(getMeasuredWidth() / 4, getMeasuredWidth() / 4, getMeasuredWidth(), getMeasuredHeight(), coverColors, coverPositions, Shader.TileMode.CLAMP));
            canvas.drawPath(path, fillPaint);
            // 渐变色
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1.5f));
            fillPaint.setShader(new LinearGradient(getMeasuredWidth() / 4, getMeasuredWidth() / 4, getMeasuredWidth(), getMeasuredHeight(), borderColors, borderPositions, Shader.TileMode.CLAMP));
            canvas.drawPath(path, fillPaint);
        }

    }

    @SuppressLint("Range")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final float padding = CommonUtils.dpToPx(getContext(), 4f);

        // The measure specs are overridden. A radius of 100px plus 4dp of padding at density 2
        // (8px) gives a 208px square.
        int measuredWidth = (int) (radius * 2 + padding);
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

    public void setProgressArray(@Nullable LabeledProgress[] array) {
        // Clearing the path makes the next onDraw rebuild the polygon from the new array, and
        // invalidate schedules that draw.
        this.path.reset();
        this.progressArray = array;
        invalidate();
    }
}
