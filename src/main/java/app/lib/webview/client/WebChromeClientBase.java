package app.lib.webview.client;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.renvozo.webview.core.CommonWebView;

import java.io.File;

/**
 * Base chrome client of the app's web views. A page's file input opens a chooser (gallery or
 * camera); the screen's onActivityResult hands the picked file to the callback held here
 * (request 693: one file, 694: several), or the camera's file at cameraFilePath.
 */
public class WebChromeClientBase extends WebChromeClient {
    /** The web view that uses this client (CommonWebView sets it). */
    public CommonWebView webView;
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessages;
    /** Where the camera writes its picture for the current chooser; null without a camera. */
    public String cameraFilePath;

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        uploadMessages = callback;
        String[] types = params == null ? null : params.getAcceptTypes();
        boolean isVideo = types != null && types.length > 0 && types[0] != null && types[0].startsWith("video");
        showFileChooser(694, null, isVideo);
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        setFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        setFullscreen(false);
    }

    /** A page's video enters or leaves full screen: the window's status bar hides or shows. */
    public void setFullscreen(boolean fullscreen) {
        Activity activity = webView == null ? null : findActivity(webView.getContext());
        if (activity == null) {
            return;
        }
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Opens the gallery (images, or videos when isVideo) with the camera as a second choice; the
     * result comes back to the screen under requestCode. message is the chooser's title.
     */
    public void showFileChooser(int requestCode, String message, boolean isVideo) {
        Activity activity = webView == null ? null : findActivity(webView.getContext());
        if (activity == null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(isVideo ? "video/*" : "image/*");
        Intent chooser = Intent.createChooser(pick, message);
        cameraFilePath = null;
        String authority = CommonWebView.getAppProviderAuthority();
        if (authority != null) {
            File file = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg"));
            Intent camera = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, file));
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraFilePath = file.getPath();
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        activity.startActivityForResult(chooser, requestCode);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
