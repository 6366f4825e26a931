/*
 * Overlay view in which a set of pluggable renderers draws skin markings over an image that is
 * shown at a different size. Each renderer receives the view and the canvas. It calls mapPoint and
 * mapRect to turn image-fraction coordinates into view pixels. They go through a matrix that
 * onSizeChanged rebuilds from the image size, the view size and the face rectangle. Down and up
 * touches go to one static listener shared by every instance.
 */
package app.skin.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.log.Logger;
import app.media.FitCalculator;
import app.media.FitParameter;

/**
 * 展示肤质痘印痣斑等部位的装饰视图
 *
 */
public final class DecorationView extends View {

    // 图片的宽
    public final int imageWidth;
    // 图片的高
    public final int imageHeight;
    // 图片到视图的变换矩阵
    public final Matrix matrix;
    // 人脸区域
    public RectF faceRect;
    /*以下描述装饰视图的配置*/
    // 具体的装饰渲染器
    public DecorationRenderer[] decorationRenderers;
    // 装饰视图响应触摸事件
    public static TouchListener touchListener;

    public DecorationView(Context context, int imageWidth, int imageHeight) {
        super(context);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.matrix = new Matrix();
        // A software layer makes the canvas handed to renderers draw without hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    //置点
    public final void mapPoint(float[] point) {
        // Expects x and y as fractions of the image size. With a 1000x800 image, (0.5, 0.25)
        // becomes (500, 200) in image pixels, and the matrix then maps it into view pixels in
        // place.
        point[0] *= this.imageWidth;
        point[1] *= this.imageHeight;
        this.matrix.mapPoints(point);
    }

    /**
     * Same mapping as mapPoint, applied in place to each edge: left and right are scaled by width,
     * top and bottom by height. The result is the bounding box of the mapped corners.
     */
    public final void mapRect(RectF rectF) {
        rectF.left *= this.imageWidth;
        rectF.top *= this.imageHeight;
        rectF.right *= this.imageWidth;
        rectF.bottom *= this.imageHeight;
        this.matrix.mapRect(rectF);
    }

    // --------- setter & getter ---------

    public final DecorationRenderer[] getDecorationRenderers() {
        return decorationRenderers;
    }

    public final void setDecorationRenderers(DecorationRenderer[] decorationRenderers) {
        this.decorationRenderers = decorationRenderers;
    }

    public final RectF getFaceRect() {
        return faceRect;
    }

    public final void setFaceRect(RectF faceRect) {
        this.faceRect = faceRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 不同的Renderer实现不同的【渲染】效果
        final DecorationRenderer[] renderers = decorationRenderers;
        // Renderers draw in array order, so later entries paint over earlier ones. A null array
        // draws nothing.
        if (renderers != null) {
            for (DecorationRenderer renderer: renderers) {
                renderer.render(this, canvas);
            }
        }
    }
    // 初始化matrix对象，为图片做缩放得到最终展示细节
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.log("FaceDecorationView", "initImageMatrix " + this.imageWidth + " " + this.imageHeight + " " + this.getWidth() + " " +  this.getHeight());
        // faceRect is read only here, so a face rect set after the last size change has no effect
        // until the next one.
        FitParameter fitParameter = FitCalculator.calculateFit(this.imageWidth, this.imageHeight, this.getWidth(), this.getHeight(), faceRect);
        Logger.log("FaceDecorationView", "fitParameter  " + fitParameter.scaleX + " " + fitParameter.scaleY + " " + fitParameter.transX + " " + fitParameter.transY);
        // setScale followed by postTranslate gives view = image * scale + trans.
        this.matrix.setScale(fitParameter.scaleX, fitParameter.scaleY);
        this.matrix.postTranslate(fitParameter.transX, fitParameter.transY);
    }

    // 触摸事件的基本回调
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final DecorationRenderer[] renderers = this.decorationRenderers;
        // Clicks are reported as enabled only for a combined set of more than one renderer.
        boolean enableClick = renderers != null && renderers.length > 1;
        Integer action = event != null ? event.getAction() : null;
        // Only ACTION_DOWN and ACTION_UP reach the listener, which consumes the event by returning
        // true. Any other action, or an unconsumed event, falls through to View's own handling.
        if (action == null || action != MotionEvent.ACTION_DOWN) {
            if (action != null && action == MotionEvent.ACTION_UP) {
                TouchListener touchListener = DecorationView.touchListener;
                if (touchListener != null && touchListener.onTouch(event, enableClick)) {
                    return true;
                }
            }
        } else {
            TouchListener touchListener = DecorationView.touchListener;
            if (touchListener != null && touchListener.onTouch(event, enableClick)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    // 触摸事件监听
    public interface TouchListener {
        boolean onTouch(MotionEvent event, boolean enableClick);
    }

    // 渲染的接口
    public interface DecorationRenderer {
        void render(DecorationView view, Canvas canvas);
    }

}
