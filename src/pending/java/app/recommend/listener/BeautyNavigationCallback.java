/*
 * Holds a YmyyBeautyView and answers ARouter navigation callbacks, and only arrival does anything.
 * When the arrived route's path is "/H5/web", it serializes the view's tool list with Gson into
 * TempDataSpace.currentTag. It then stores the view's source and fixed bitmaps in TempDataSpace
 * under "sourcePhoto" and "fixedPhoto" with SaveType.FOREVER.
 */
package app.recommend.listener;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.google.gson.Gson;
import com.renvozo.rensarix.core.utils.TempDataSpace;
import com.renvozo.rensarix.mainpage.widget.recommend.view.YmyyBeautyView;

import app.log.Logger;

import java.lang.ref.SoftReference;

public final class BeautyNavigationCallback implements NavigationCallback {
    public final YmyyBeautyView beautyView;

    public BeautyNavigationCallback(YmyyBeautyView ymyyBeautyView) {
        this.beautyView = ymyyBeautyView;
    }

    /**
     * Lost, found and interrupted routes are ignored, and nothing is logged or stored for them.
     */
    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
        // Every arrival path is logged, whether or not it matches the check below.
        Logger.log(postcard.getPath());
        if ("/H5/web".equals(postcard.getPath())) {
            TempDataSpace tempDataSpace = TempDataSpace.INSTANCE;
            // The JSON string replaces whatever TempDataSpace.currentTag held before.
            String json = new Gson().toJson(this.beautyView.mToolList);
            TempDataSpace.currentTag = json;
            TempDataSpace tempDataSpace2 = TempDataSpace.INSTANCE;
            // SoftReference.get() yields null if the bitmap has already been reclaimed, and that
            // value is passed on as is.
            SoftReference<Bitmap> sourceImg = this.beautyView.mSourceImg;
            TempDataSpace.putTempData("sourcePhoto", sourceImg.get(), TempDataSpace.SaveType.FOREVER);
            TempDataSpace tempDataSpace3 = TempDataSpace.INSTANCE;
            SoftReference<Bitmap> fixedImg = this.beautyView.mFixedImg;
            TempDataSpace.putTempData("fixedPhoto", fixedImg.get(), TempDataSpace.SaveType.FOREVER);
        }
    }
}
