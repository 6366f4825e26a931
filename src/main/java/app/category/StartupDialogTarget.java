/*
 * Receives the downloaded startup banner image file. When the check on the main activity passes,
 * it builds a centered popup dialog, loads the first banner's image into it, attaches the close
 * and banner tap handlers, and queues it with DialogManager. The queue is then asked to show a
 * popup if it is idle.
 */
package app.category;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ui.base.ViewIds;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.dialog.queue.DialogManager;
import app.ui.base.LayoutRes;
import app.ui.base.StyleRes;
import app.ui.popup.banner.BannerPopup;
import app.ui.popup.banner.DismissClickListener;
import app.ui.popup.banner.BannerClickListener;

import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.youyanapp.ui.main.view.MainActivity;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * 启动弹窗图片加载目标
 */
public final class StartupDialogTarget extends SimpleTarget<File> {
    /**
     * The observer that requested the image, which supplies the main activity used for the check
     * and the popup.
     */
    public final MainActivity.StartupDialogObserver host;
    /**
     * Banner data for the popup. Its first entry supplies the image URL.
     */
    public final BannerListEntity banner;

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        File file = resource;
        LogUtils.d("onResourceReady--startUpDialog---resource-->" + file);
        // Nothing is built unless isOtherActivityOnTop returns true for the main activity, and
        // otherwise the file is only logged.
        if (MainActivity.isOtherActivityOnTop(this.host.mainActivity)) {
            MainActivity activity = this.host.mainActivity;
            BannerPopup popup = new BannerPopup(activity);
            // The layout is inflated with a null parent, so it stays detached until it becomes the
            // dialog's content.
            View view = LayoutInflater.from(popup.context).inflate(LayoutRes.ymyy_startup_dialog, null);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(mCon…up_dialog, null\n        )");
            // Despite its name, rootView holds the close view found by id, and tapping it runs
            // DismissClickListener.
            popup.rootView = view.findViewById(ViewIds.iv_startup_dialog_close);
            popup.imageView = (ImageLoaderView) view.findViewById(ViewIds.iv_startup_dialog_img);
            View closeView;
            if (popup.rootView != null) {
                closeView = popup.rootView;
                if (closeView != null) {
                    closeView.setOnClickListener((View.OnClickListener)(new DismissClickListener(popup)));
                }
            }

            Context context = popup.context;
            // throwNpe raises a NullPointerException, so a popup without a context stops here
            // before any dialog is created.
            if (context == null) {
                Intrinsics.throwNpe();
            }

            int dialogStyle = StyleRes.ymyy_commonDialogStyle;
            popup.dialog = new Dialog(context, dialogStyle);
            Dialog dialog = popup.dialog;
            if (dialog == null) {
                Intrinsics.throwNpe();
            }

            dialog.setContentView(view);
            dialog = popup.dialog;
            if (dialog == null) {
                Intrinsics.throwNpe();
            }

            Window window = dialog.getWindow();
            if (window == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkNotNullExpressionValue(window, "mDialog!!.window!!");
            // With zero x and y offsets, the dialog sits exactly centered.
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
            BannerListEntity data = this.banner;
            Intrinsics.checkNotNullParameter(data, "data");

            // Failures in image loading or click wiring, such as get(0) on an empty banner list,
            // are logged, and the popup is still queued, possibly without an image.
            try {
                popup.bannerList = data;
                ImageLoadRequest request = ImageLoadFactory.createRequest(popup.context);
                // Only the first banner is shown: with three banners, the image comes from index
                // 0.
                request.url = data.getBanner_list().get(0).getSource_url();
                request.load(popup.imageView);
                ImageView imageView = popup.imageView;
                if (imageView != null) {
                    imageView.setOnClickListener((View.OnClickListener)(new BannerClickListener(popup, data)));
                }
            } catch (Exception exception) {
                LogUtils.e(exception);
            }

            // Enqueuing comes before showIfIdle so that the queue already holds this popup when it
            // decides what to show.
            DialogManager.INSTANCE.enqueue(popup);
            DialogManager.INSTANCE.showIfIdle();
        }

    }

    public StartupDialogTarget(MainActivity.StartupDialogObserver host, BannerListEntity banner) {
        super();
        this.host = host;
        this.banner = banner;
    }
}
