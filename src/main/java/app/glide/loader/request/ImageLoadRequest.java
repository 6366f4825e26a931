/*
 * Builds and starts one Glide load into an ImageLoaderView. Callers get a request from
 * ImageLoadFactory, fill its public source and option fields, then call load. load picks a
 * RequestManager from the context and uses the first source that is set. It then adds the
 * placeholder, error image, size, blur, listener and fade, and hands the request to Glide. The
 * shared loaderConfig must be a UrlSchemeChecker with its context set, because it provides the
 * local-URL check and the placeholder drawable.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.util.Preconditions;

import java.io.ByteArrayOutputStream;

public class ImageLoadRequest {
    public Context context;

    /**
     * Optional receiver of the loaded bitmap or the error, called through ImageLoadListener.
     */
    public RequestCallback callback;
    /**
     * Only one source is used, in this order: url, resourceId above 0, uri, non-empty data, then
     * bitmap.
     */
    public String url;
    public int resourceId;
    public Uri uri;
    public byte[] data;
    public Bitmap bitmap;


    /**
     * -1 means no size; both width and height must be positive before they affect URL optimisation
     * or the override size.
     */
    public int width = -1;
    public int height = -1;
    /**
     * 0 means no blur; any positive value adds a blur with blurSampling.
     */
    public int blurRadius = 0;
    public int blurSampling = 1;
    /**
     * Values strictly between 0 and 1 add a thumbnail request at that fraction of full size; 1 or
     * anything outside that range adds none.
     */
    public float sizeMultiplier = 1.0F;

    public ImageLoadRequest(Context context) {
        this.context = context;
    }

    public ImageLoaderView imageView;

    public void load(ImageLoaderView imageView) {
        this.imageView = imageView;
        // Without a config the call does nothing, but imageView is already stored.
        if (ImageLoadFactory.loaderConfig == null) {
            return;
        }

        // The config is cast to UrlSchemeChecker here, so any other implementation throws
        // ClassCastException.
        if (((UrlSchemeChecker) ImageLoadFactory.loaderConfig).context == null) {
            throw new RuntimeException("没有初始化");
        }
        RequestManager requestManager = null;
        try {
            if (context != null) {
                // A finishing Activity gets no manager, so the load is skipped instead of starting
                // against a dying screen.
                if (!(context instanceof Activity)) {
                    requestManager = Glide.with(context);
                } else if (!((Activity) context).isFinishing()) {
                    requestManager = Glide.with(context);
                }
            }
        } catch (Exception e) {
            // Errors from Glide.with are printed and swallowed; requestManager then stays null and
            // nothing is loaded.
            e.printStackTrace();
        }
        if (requestManager != null) {
            RequestBuilder<Drawable> requestBuilder = null;

            if (url != null) {
                //判断是网络图片还是本地文件
                if (!((UrlSchemeChecker) ImageLoadFactory.loaderConfig).isLocalUrl(url)) {
                    //对图片地址做处理
                    String optimizeUrl;
                    // Remote URLs go through the optimiser with the requested size, or 0,0 when
                    // either dimension is unset.
                    if (width > 0 && height > 0) {
                        optimizeUrl = ImageUrlOptimizer.getInstance().optimizeUrl(url, width, height, false);
                    } else {
                        optimizeUrl = ImageUrlOptimizer.getInstance().optimizeUrl(url, 0, 0, false);
                    }
                    requestBuilder = requestManager.asDrawable().load(optimizeUrl);

                } else {
                    requestBuilder = requestManager.asDrawable().load(url);

                }

            } else if (resourceId > 0) {
                requestBuilder = requestManager.asDrawable().load(resourceId);

            } else if (uri != null) {
                requestBuilder = requestManager.asDrawable().load(uri);

            } else if (data != null && data.length > 0) {
                requestBuilder = requestManager.load(data);

            } else if (bitmap != null) {
                // A Bitmap source is encoded to PNG bytes and loaded like the data source.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                requestBuilder = requestManager.load(baos.toByteArray());

            } else {
                // With no source set, an empty-string model still runs the options below, so the
                // placeholder and error settings still apply.
                requestBuilder = requestManager.asDrawable().load("");
            }
            if (sizeMultiplier > 0 && sizeMultiplier < 1) {
                if (sizeMultiplier < 0.0F || sizeMultiplier > 1.0F) {
                    throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
                }
                requestBuilder = requestBuilder.thumbnail(sizeMultiplier);
            }

            if (requestBuilder != null) {
                RequestOptions requestOption = new RequestOptions();
                //placeholder 设置初始图
                requestOption = requestOption.placeholder(((UrlSchemeChecker) ImageLoadFactory.loaderConfig).context.getDrawable(this.imageView.getPlaceholderImage()));
                // Scale types are set in order, so when both are not 6 the actual-image scale type
                // overrides the placeholder one at once.
                if (this.imageView.getPlaceholderScaleType() != 6) {
                    this.imageView.setScaleType(CommonUtils.getScaleType(this.imageView.getPlaceholderScaleType()));
                }
                if (this.imageView.getActualImageScaleType() != 6) {
                    this.imageView.setScaleType(CommonUtils.getScaleType(this.imageView.getActualImageScaleType()));
                }
            // A failure image of -1 means no error drawable is set.
            if (this.imageView.getFailureImage() != -1) {
                //placeholder 加载错误图
                requestOption = requestOption.error(this.imageView.getFailureImage());
            }

            // For sources other than url, url is null and the check is false, so only local URLs
            // get the ALL disk cache strategy.
            if (((UrlSchemeChecker) ImageLoadFactory.loaderConfig).isLocalUrl(url)) {
                requestOption = requestOption.diskCacheStrategy(DiskCacheStrategy.ALL);
            }

            // For example, width 200 and height 0 give no override, so Glide sizes the image from
            // the view.
            if (width > 0 && height > 0) {
                requestOption = requestOption.override(width, height);
            }
            if (blurRadius > 0) {
                requestOption = requestOption.transform(new GlideBlurTransformation(blurRadius, blurSampling));
            }
            RequestBuilder<Drawable> loadBuilder = requestBuilder.apply(requestOption);
            // The listener holds this request so it can reach callback when the load finishes.
            loadBuilder = loadBuilder.listener(new ImageLoadListener((UrlSchemeChecker) ImageLoadFactory.loaderConfig, this.imageView, this));
            //动画开关
            ImageLoaderView targetView = this.imageView;
            DrawableTransitionOptions transition = new DrawableTransitionOptions();
            if (targetView.getFadeDuration() > 0) {
                // With cross-fade disabled, the new image fades in over the placeholder and the
                // placeholder is not faded out.
                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(targetView.getFadeDuration()).setCrossFadeEnabled(false).build();
                Preconditions.checkNotNull(factory, "Argument must not be null");
                transition = transition.crossFade(factory);
            }
            Preconditions.checkNotNull(transition, "Argument must not be null");
            loadBuilder = loadBuilder.transition(transition);
            loadBuilder.into(imageView);
        }
        }
    }

    /**
     * Receives the result from ImageLoadListener: onResult gets the loaded image as a Bitmap, and
     * onError is called on load failure.
     */
    public interface RequestCallback {
        void onResult(Bitmap bitmap);

        void onError();
    }
}
