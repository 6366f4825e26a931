package collection;

import android.content.Context;
import android.os.Environment;

import com.renvozo.library.mtpicturecollection.Business;

import app.common.util.CommonUtils;
import app.common.util.PictureLog;

import java.io.File;

/**
 * MTPictureCollection global configuration class. Create instance of it with {@link Builder} class.
 *
 * <br/><b>Note: </b>These
 * configurations must be initialized before you work with MTPictureCollection.
 *
 * @see Builder
 */
public final class CollectionConfig {
    public final Context context;
    public String uid;
    public final boolean cacheRequested;
    public final int appId;
    public final File saveDir;
    public final File cacheDir;
    public final boolean debugMode;
    public boolean testMode;
    public String sceneFilter;
    public String tag;
    public boolean gdpr;
    public int retryCount;
    public int maxCount;
    public boolean cacheEnabled;
    public final Business business;
    /**
     * The business id, the scene and the picture source that every collected picture's info
     * carries (its gid is sceneFilter); the builder has no setters for them, so they stay unset
     * until the app assigns them on the built config.
     */
    public String bid;
    public int sceneId;
    public int picSource;

    /**
     * cacheRequested and debugMode are always false, saveDir is always null, and
     * retryCount and maxCount are always 0, whatever the builder holds.
     */
    public CollectionConfig(Builder builder) {
        context = builder.context;
        uid = builder.uid;
        cacheRequested = false;
        appId = builder.appId;
        saveDir = null;
        cacheDir = builder.cacheFile;
        // Building a config flips the global log switch as a side effect, so the last config built
        // decides logging.
        PictureLog.enabled = builder.logEnabled;
        debugMode = false;
        testMode = builder.cacheEnabled;
        sceneFilter = builder.sceneFilter;
        tag = builder.tag;
        cacheEnabled = builder.autoUpload;
        gdpr = builder.gdprCountry;
        retryCount = 0;
        maxCount = 0;
        business = builder.business;
    }

    /**
     * Build {@link CollectionConfig} object
     */
    public static class Builder {

        public final Context context;
        public String uid = null;
        public final int appId;
        public final int sdkFlags;
        public final String appKey;
        public File cacheFile;
        public String sceneFilter = null;
        public String tag = "";
        public boolean logEnabled = false;
        public boolean cacheEnabled = false;
        public boolean gdprCheck = true;
        public boolean autoUpload = true;
        public boolean gdprCountry = false;
        public boolean trackUsage = true;
        public Business business = Business.PIC_COLLECTION;

        /**
         * Creates a builder for the collection configuration.
         *
         * @param context android application context.
         */
        public Builder(Context context, int appId, int sdkFlags, String appKey) {
            // Keeps the application context so the config does not hold an Activity. A null
            // context throws here.
            this.context = context.getApplicationContext();
            this.appId = appId;
            this.sdkFlags = sdkFlags;
            this.appKey = appKey;
        }

        public CollectionConfig build() {
            // Without an explicit cacheFile, a fixed subdirectory of external storage is used. If
            // the storage lookup throws, the same subdirectory under /sdcard is used.
            if (cacheFile == null) {
                try {
                    cacheFile = new File(Environment.getExternalStorageDirectory().getPath(), "/meitu/mtpc");
                } catch (Throwable e) {
                    cacheFile = new File("/sdcard/", "/meitu/mtpc");
                }
            }

            boolean permission = CommonUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");

            // The absolute-path check runs only when read-storage permission is granted. Without
            // that permission the config is still built, and only an error is logged.
            if (permission) {
                if (!cacheFile.isAbsolute()) {
                    throw new IllegalArgumentException("DiskCache file path not a absolute path.");
                }

            } else {
                PictureLog.error("MTPictureCollectionConfig", "Application have not storage permission");
            }

            if (PictureLog.enabled) {
                PictureLog.debug("MTPictureCollectionConfig", "Config build success.");
            }
            return new CollectionConfig(this);
        }

    }
}
