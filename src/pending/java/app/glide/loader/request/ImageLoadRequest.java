package app.glide.loader.request;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.blur.GlideBlurTransformation;
import app.image.url.ImageUrlOptimizer;
import app.common.util2.CommonUtils;
import app.common.util.ScreenUtils;

import i.h.a.f;
import i.h.a.g;
import i.h.a.l.q.i_2;

import java.io.ByteArrayOutputStream;

public class ImageLoadRequest {
    public Context context;

    public RequestCallback callback;
    public String url;
    public int resourceId;
    public Uri uri;
    public byte[] data;
    public Bitmap bitmap;


    /**
     * -1 means no size. Width and height are only used when both are positive.
     */
    public int width = -1;
    public int height = -1;
    public int blurRadius = 0;
    /**
     * The blur divides the bitmap size by this, so it must stay at least 1.
     */
    public int blurSampling = 1;
    public float sizeMultiplier = 1.0F;

    public ImageLoadRequest(Context context) {
        this.context = context;
    }

    public ImageLoaderView imageView;

    public void load(ImageLoaderView imageView) {
        this.imageView = imageView;
        // With no loader configured, the call returns silently. With one whose context is null, it
        // throws.
        if (ImageLoadFactory.loaderConfig == null) {
            return;
        }

        if (((UrlSchemeChecker) ImageLoadFactory.loaderConfig).context == null) {
            throw new RuntimeException("没有初始化");
        }
        g requestManager = null;
        try {
            if (context != null) {
                // A finishing Activity gets no request manager, and then nothing is loaded.
                // Exceptions here are only logged.
                if (!(context instanceof Activity)) {
                    requestManager = i.h.a.b.f(context);
                } else if (!((Activity) context).isFinishing()) {
                    requestManager = i.h.a.b.f(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestManager != null) {
            f<Drawable> requestBuilder = null;

            // Source priority is url, then resourceId, uri, data, bitmap. With none set, an
            // empty-string model is loaded.
            if (url != null) {
                //判断是网络图片还是本地文件
                if (!((UrlSchemeChecker) ImageLoadFactory.loaderConfig).isLocalUrl(url)) {
                    //对图片地址做处理
                    String optimizeUrl;
                    // The optimizer gets the target size only when both sides are known, otherwise
                    // 0x0.
                    if (width > 0 && height > 0) {
                        optimizeUrl = ImageUrlOptimizer.getInstance().optimizeUrl(url, width, height, false);
                    } else {
                        optimizeUrl = ImageUrlOptimizer.getInstance().optimizeUrl(url, 0, 0, false);
                    }
                    requestBuilder = requestManager.k();
                    requestBuilder.Q(optimizeUrl);

                } else {
                    requestBuilder = requestManager.k();
                    requestBuilder.Q(url);

                }

            } else if (resourceId > 0) {
                requestBuilder = requestManager.k().O(resourceId);

            } else if (uri != null) {
                requestBuilder = requestManager.k();
                requestBuilder.K = uri;
                requestBuilder.O = true;

            } else if (data != null && data.length > 0) {
                requestBuilder = requestManager.n(data);

            } else if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so quality 100 has no effect. The bitmap is re-encoded and
                // loaded as bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                requestBuilder = requestManager.n(baos.toByteArray());

            } else {
                requestBuilder = requestManager.k();
                requestBuilder.K ="";
                requestBuilder.O = true;
            }
            // Only multipliers strictly between 0 and 1 are applied. Any other value leaves the
            // builder unchanged.
            if (sizeMultiplier > 0 && sizeMultiplier < 1) {
                if (sizeMultiplier < 0.0F || sizeMultiplier > 1.0F) {
                    throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
                }
                requestBuilder.M = sizeMultiplier;
            }

            if (requestBuilder != null) {
                i.h.a.p.d requestOption = new i.h.a.p.d();
                //placeholder 设置初始图
                requestOption.o(((UrlSchemeChecker) ImageLoadFactory.loaderConfig).context.getDrawable(this.imageView.getPlaceholderImage()));
                if (this.imageView.getPlaceholderScaleType() != 6) {
                    this.imageView.setScaleType(CommonUtils.getScaleType(this.imageView.getPlaceholderScaleType()));
                }
                // This is set after the placeholder type, so the actual image scale type wins when
                // both are set.
                if (this.imageView.getActualImageScaleType() != 6) {
                    this.imageView.setScaleType(CommonUtils.getScaleType(this.imageView.getActualImageScaleType()));
                }
            if (this.imageView.getFailureImage() != -1) {
                //placeholder 加载错误图
                requestOption.h(this.imageView.getFailureImage());
            }

            // A null url is not local, so this option applies only to local url sources.
            if (((UrlSchemeChecker) ImageLoadFactory.loaderConfig).isLocalUrl(url)) {
                requestOption.g(i_2.a);
            }

            if (width > 0 && height > 0) {
                requestOption.m(width, height);
            }
            // Blur runs only for a positive radius, with blurSampling as the downsampling factor.
            if (blurRadius > 0) {
                requestOption.w(new GlideBlurTransformation(blurRadius, blurSampling),true);
            }
            f<Drawable> loadBuilder = requestBuilder.b(requestOption);
            loadBuilder.L(new ImageLoadListener((UrlSchemeChecker) ImageLoadFactory.loaderConfig, this.imageView, this));
            //动画开关
            ImageLoaderView targetView = this.imageView;
            i.h.a.l.s.e.c transition = new i.h.a.l.s.e.c();
            // Without a positive fade duration, the transition gets no factory.
            if (targetView.getFadeDuration() > 0) {
                i.h.a.p.h.a factory = new i.h.a.p.h.a(targetView.getFadeDuration(), false);
                ScreenUtils.checkNotNull(factory, "Argument must not be null");
                transition.a = factory;
            }
            ScreenUtils.checkNotNull(transition, "Argument must not be null");
            loadBuilder.J = transition;
            loadBuilder.N = false;
            loadBuilder.K(imageView);
        }
        }
    }

    public interface RequestCallback {
        void onResult(Bitmap bitmap);

        void onError();
    }
}
